/*
 * Robolectric tests of the date rules: which days SchlaraffenKalender marks for Sippungstag rules,
 * Uhudatum parsing, text and Jahrung, and reading a Sippungsfolge text with
 * ItemDetailView.loadSippungenFromStream. The calendar test inflates the view once and reuses it
 * for every rule, reading back the backgrounds of its day cells.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

/**
 * The date rules the calendar and the Sippungsfolge rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class KalenderRegelnTest {

    /** December a.U. 167 (2026) begins on a Tuesday; its Mondays are ISO weeks 50-53. */
    @Test
    public void monatsansichtMarkiertDieSippungstageJederRegel() {
        // Set for this test before the activity is built and cleared again at its end.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the view is inflated so the inflated view can resolve the app's
        // theme attributes.
        activity.setTheme(R.style.AppTheme);
        String[][] regeln = {
                {"3", "2 9 16 23 30"},  // every Wednesday
                {"7", "6 13 20 27"},    // every Sunday
                {"49", "7"},            // 1st Monday, in the second row of the month
                {"83", "16"},           // 3rd Wednesday
                {"115", "30"},          // 5th Wednesday
                {"161", "28"},          // last Monday, the 4th
                {"163", "30"},          // last Wednesday, the 5th
                {"17", "7 21"},         // 14-tägig by the Mondays of the month: 1st and 3rd
                {"33", "14 28"},        // 2nd and 4th
                {"129", "14 28"},       // 14-tägig by odd calendar weeks
                {"145", "7 21"},        // by even calendar weeks
                {"53,85", "4 18"},      // 1st and 3rd Friday
        };
        SchlaraffenKalender kalender = (SchlaraffenKalender) LayoutInflater.from(activity)
                .inflate(R.layout.schlaraffen_kalender_view, null);
        for (String[] regel : regeln) {
            // Every number in the rule becomes "20:00", so "53,85" gives "20:00,20:00", one start
            // time for each part.
            String zeiten = regel[0].replaceAll("[0-9]+", "20:00");
            kalender.setSippungsfolge(new Sippungsfolge(168, 4, "", ""), new HashMap<>(),
                    SippungsTag.createNewFromString(regel[0], zeiten));
            // Setting the date after each rule redraws December 167 with that rule; the rule text
            // is the assertion's message.
            kalender.setDate(1, 12, 167);
            assertEquals(regel[0], regel[1], sippungstage(activity, kalender));
        }
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void uhudatumUndJahrung() {
        Uhudatum datum = Uhudatum.fromString("7.10.2026 20:00");
        // "7.10.2026 20:00" prints as 07.10.167. and falls in Jahrung 168 with the flag true, 167
        // with it false.
        assertEquals("07.10.167.", datum.toString());
        assertEquals(168, Uhudatum.getUhuJahrung(datum, true));
        assertEquals(167, Uhudatum.getUhuJahrung(datum, false));
        // Month 9 of year 167 still belongs to Jahrung 167 with the flag true.
        assertEquals(167, Uhudatum.getUhuJahrung(9, 167, true));
        // A date without a year gives null.
        assertNull(Uhudatum.fromString("7.10."));
        // From December 167 the Winterung began 01.10.167.; from March 167 it began 01.10.166.
        assertEquals("01.10.167.", Uhudatum.getStartWinterung(true, 167, 12).toString());
        assertEquals("01.10.166.", Uhudatum.getStartWinterung(true, 167, 3).toString());
        assertEquals("01.05.168.", Uhudatum.getStartSommerung(true, 167, 12).toString());
        // The key has day and month with two digits and the year with three.
        assertEquals("05.03.005", Sippungsfolge.getKey(5, 3, 5));
        // A space between day and month is read as a dot.
        assertEquals("7.10.167", Sippungsfolge.getUhuDatum("7 10.167"));
        assertEquals("7.10", Sippungsfolge.getUhuDatum("7.10"));
        assertEquals("9:05", SippungsTag.createNewFromString("3", "9:05")[0].getSippungsbeginn());
        // The name is built from the schlaraffen.web property, falling back to the same default
        // used here.
        assertEquals(System.getProperty("schlaraffen.web", "https://data.example")
                + "/APParillo/Sippungsfolgen/168/4_a.U.167_168.txt", ItemDetailFragment.getSippungsfolgeName(4, 168));
    }

    @Test
    public void sippungsfolgeLesen() {
        Reych reych = new Reych(true, AllSchlaraffia.TYPE.REYCH, new SippungsTag[0], 0, 4, 1, "Reltitia", "Relteheim",
                "Neuort", "", "44444", "www.relte.example", 50.28, 9.03, null, null, 2, 8);
        // Header: Reych number, Jahrung, the Allgemeines text, then a blank line.
        String kopf = "4\n168\nAllgemeines\n\n";
        HashMap<String, Sippung> sippungen = new HashMap<>();
        // Rows are tab-separated: number, date, times, title; a literal \n splits off the Zusatz,
        // and a leading ¦ marks the Sippung as cancelled.
        Sippungsfolge folge = ItemDetailView.loadSippungenFromStream(sippungen, lies(kopf
                + "401\t07.10.167.\t20:00 - 23:00\tEröffnung\\nMit Gästen\n"
                + "\t30.12.167.\t\t¦Jahresausklang\n"), reych, 168);
        assertEquals("Allgemeines\n", folge.getAllgemeines());
        // Sippungen are keyed by their date without the trailing dot.
        Sippung erste = sippungen.get("07.10.167");
        assertEquals("401 20:00 - 23:00 Eröffnung / Mit Gästen", erste.getSippungsNr() + " " + erste.getVonBis()
                + " " + erste.getTitel() + " / " + erste.getZusatz());
        Sippung termin = sippungen.get("30.12.167");
        assertEquals("|Jahresausklang|true", termin.getSippungsNr() + "|" + termin.getTitel() + "|" + termin.isEntfaellt());
        // Null when the Jahrung (169) or the Reych number (8) does not match the request, or when
        // the header has no blank line.
        assertNull(ItemDetailView.loadSippungenFromStream(new HashMap<>(), lies(kopf), reych, 169));
        assertNull(ItemDetailView.loadSippungenFromStream(new HashMap<>(), lies("8\n168\nA\n\n"), reych, 168));
        assertNull(ItemDetailView.loadSippungenFromStream(new HashMap<>(), lies("4\n168\nA\n"), reych, 168));
    }

    private static BufferedReader lies(String text) {
        return new BufferedReader(new StringReader(text));
    }

    /** The days drawn as Sippungstag. */
    private static String sippungstage(Activity activity, SchlaraffenKalender kalender) {
        StringBuilder tage = new StringBuilder();
        // Cells day1 to day42 cover six weeks; a cell counts when its background was made from
        // tag_sippungstag, and the result lists their texts separated by spaces.
        for (int i = 1; i <= 42; i++) {
            TextView tag = kalender.findViewById(activity.getResources().getIdentifier("day" + i, "id", activity.getPackageName()));
            if (tag.getBackground() != null && Shadows.shadowOf(tag.getBackground()).getCreatedFromResId() == R.drawable.tag_sippungstag)
                tage.append(' ').append(tag.getText());
        }
        return tage.toString().trim();
    }
}
