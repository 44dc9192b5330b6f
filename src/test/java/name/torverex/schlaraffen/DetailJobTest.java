/*
 * Robolectric tests that open the detail screen of Reych 4 by tapping its row in the list. They
 * then drive its month calendar, its calendar-entry, mail and web intents, and its editable
 * Sippungsfolge. Helpers jump to a date by typing an Uhudatum into the go-to field, poll the main
 * looper until data loaded in the background is drawn, and read the 42 day cells of the month view
 * by their background drawable. Both tests end by building a fresh detail activity with the web
 * property pointed at a closed local port, so what it shows must come from the database or the
 * local file.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import name.torverex.schlaraffen.sqlite.SippungenDbHelper;

/**
 * Jobs 4 and 5: the detail of Reych 4 opened from its list row, its calendar, intents and Sippungsfolge
 * (stand-in: Reych 4, Uhujahrung 168, 14-tägig on Wednesdays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DetailJobTest {
    /**
     * The schlaraffen.web property as it was before the test. zurueck puts it back after the tests
     * point it at an unreachable address.
     */
    private final String web = System.getProperty("schlaraffen.web");

    @Before
    public void spinnerWieAufDemGeraet() {
        // Robolectric's own spinner fires onItemSelected on every setSelection, also for the same position.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void zurueck() {
        // The flag is a JVM-wide system property, so it is cleared here to keep it from reaching
        // tests in other classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        if (web != null)
            System.setProperty("schlaraffen.web", web);
        else
            System.clearProperty("schlaraffen.web");
        // properties is static and shared by all tests. sippungsfolgeBearbeiten sets the list view
        // to "1", so it goes back to "0" here. The null check covers a test that failed before the
        // list activity created the properties.
        if (ItemListActivity.properties != null)
            ItemListActivity.properties.setProperty(AppProperties.PROP_LISTEN_ANSICHT, "0");
    }

    @Test
    public void reychDetailMitKalender() throws Exception {
        ItemDetailActivity detail = oeffneReych4();
        assertEquals("Reltitia", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        // No Stammrolle package is installed here, so its button stays GONE.
        // sippungsfolgeBearbeiten installs one first and expects VISIBLE.
        assertEquals(View.GONE, detail.findViewById(R.id.showStammrolle).getVisibility());
        geheZu(detail, "07.10.167.");
        // The Sippung for the chosen date loads off the main thread, so the test polls until
        // number 401 is drawn before it reads the calendar.
        warte(() -> "401".equals(nummer(detail)));
        assertEquals("Oktober a.U. 167", text(detail, R.id.mond_uhujahr));
        // Day 7 carries one combined drawable for "current date and Sippung day". Day 21, the next
        // fortnightly Wednesday, has only the Sippung drawable.
        assertEquals("7=tag_aktuelles_datum_sippungstag 21=tag_sippungstag", markierteTage(detail));
        assertEquals("20:00 - 23:00", text(detail, R.id.sippungs_zeitraum));

        detail.findViewById(R.id.create_calendar_entry_button).performClick();
        // Runs the work the click posted, so the calendar intent has been started before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent eintrag = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, eintrag.getAction());
        // The begin time must be 20:00 on the matching day in the system default zone, as epoch
        // millis. The expected value is built with the same zone, so the check holds whatever zone
        // the test runs in.
        assertEquals(LocalDateTime.of(2026, 10, 7, 20, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                eintrag.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertTrue(eintrag.getStringExtra(CalendarContract.Events.TITLE).contains("401-Eröffnungssippung"));

        detail.findViewById(R.id.sendEmailButton).performClick();
        // The mail intent arrives wrapped in a chooser, so the intent itself is taken from the
        // chooser's EXTRA_INTENT.
        Intent epost = Shadows.shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", epost.getDataString());
        assertEquals("K004@uhupost.org", epost.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Tapping the detail body starts an ACTION_VIEW intent.
        detail.findViewById(R.id.item_detail).performClick();
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(detail).getNextStartedActivity().getAction());

        // 04.11. is cancelled in the Sippungsfolge: only the 18th is a Sippung in November.
        detail.findViewById(R.id.next_month).performClick();
        assertEquals("November a.U. 167", text(detail, R.id.mond_uhujahr));
        // The 7th keeps only the current-date drawable, because there is no Sippung on it in
        // November. The 18th is marked, and the cancelled 4th shows no marker.
        assertEquals("7=tag_aktuelles_datum 18=tag_sippungstag", markierteTage(detail));

        // The calendar-entry button is dragged; the next detail screen shows it at the same place.
        View knopf = detail.findViewById(R.id.create_calendar_entry_button);
        // Down at x 300, then move and up at x 100, all at y 400: a drag of 200 pixels to the
        // left.
        for (int aktion : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            knopf.dispatchTouchEvent(MotionEvent.obtain(0, 0, aktion, aktion == MotionEvent.ACTION_DOWN ? 300 : 100, 400, 0));
        // After the drag the button sits at x 88, within half a pixel. The reopened screen below
        // must show the same x, which proves the position is stored.
        assertEquals(88, knopf.getX(), 0.5f);

        // Read again from Sippungsfolge.db, with the web out of reach.
        System.setProperty("schlaraffen.web", "http://127.0.0.1:9");
        // The intent is built by hand with the extras the list row would set, so the screen opens
        // directly on 21.10.167.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("ARG_REYCH_NUMMER", 4).putExtra("ARG_ITEM_DATE", "21.10.167.");
        ItemDetailActivity wieder = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // With the web unreachable, this title of the 21.10 Sippung can only have come from
        // Sippungsfolge.db.
        assertEquals("Die Kunst des Reimens", ((SippungsfolgeZeile) wieder.findViewById(R.id.sippungs_titel)).getText().toString());
        assertEquals("20:00 - 23:00", text(wieder, R.id.sippungs_zeitraum));
        assertEquals(88, wieder.findViewById(R.id.create_calendar_entry_button).getX(), 0.5f);
        // y is compared with the dragged button's own y rather than with a fixed number.
        assertEquals(knopf.getY(), wieder.findViewById(R.id.create_calendar_entry_button).getY(), 0.5f);
    }

    @Test
    public void sippungsfolgeBearbeiten() throws Exception {
        // Registers a minimal package with the shadow package manager so that the detail screen
        // finds the Stammrolle app and shows its button.
        PackageInfo stammrolle = new PackageInfo();
        stammrolle.packageName = "name.torverex.stammrolle";
        stammrolle.applicationInfo = new ApplicationInfo();
        stammrolle.applicationInfo.packageName = stammrolle.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(stammrolle);
        ItemDetailActivity detail = oeffneReych4();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.showStammrolle).getVisibility());
        geheZu(detail, "21.10.167.");
        warte(() -> "402".equals(nummer(detail)));
        // A long click on the sync button writes the Sippungsfolge to a text file in the external
        // files dir and makes the share button visible.
        detail.findViewById(R.id.syncButton).performLongClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shareButton).getVisibility());
        // The file name is the Reych number followed by the Uhu years 167 to 168 of the Jahrung.
        File datei = new File(detail.getExternalFilesDir(null), "4_a.U.167_168.txt");
        assertTrue(datei.exists());

        detail.findViewById(R.id.sippungEntfaellt).performClick();
        // Marking the 21st as cancelled takes away its Sippung marker and leaves only the
        // current-date one. The 7th now has the Sippung marker without the current-date one,
        // because the test jumped to the 21st.
        assertEquals("7=tag_sippungstag 21=tag_aktuelles_datum", markierteTage(detail));
        ((SippungsfolgeZeile) detail.findViewById(R.id.sippungs_titel)).setText("Die Kunst des Dichtens");
        ((View) detail.findViewById(R.id.sippungs_nummer)).findViewById(R.id.zeile_speichern).performClick();
        // Fills the map for Jahrung 168, keyed by dates without the trailing dot, such as
        // "21.10.167".
        HashMap<String, Sippung> gespeichert = new HashMap<>();
        new SippungenDbHelper(detail).readSippungsfolgeWithSippungen(4, gespeichert, 168);
        assertEquals("Die Kunst des Dichtens", gespeichert.get("21.10.167").getTitel());
        // The new title and the cancelled flag are saved in the same Sippung, and the time range
        // is kept.
        assertTrue(gespeichert.get("21.10.167").isEntfaellt());
        assertEquals("20:00 - 23:00", gespeichert.get("21.10.167").getVonBis());
        // The file is updated as well. It has one tab-separated line per Sippung: number, date
        // with trailing dot, time range, then the title with a ¦ in front of it and a literal
        // backslash-n before the line end.
        assertTrue(new String(Files.readAllBytes(datei.toPath()), "UTF-8")
                .contains("\n402\t21.10.167.\t20:00 - 23:00\t¦Die Kunst des Dichtens\\n\n"));

        detail.findViewById(R.id.shareButton).performClick();
        Intent teilen = Shadows.shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, teilen.getAction());
        // The file is shared through the app's content provider authority, not as a file path.
        assertEquals("content://name.torverex.schlaraffen.provider/files/4_a.U.167_168.txt",
                teilen.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Without the database and the web, the list view shows the Sippungsfolge of the local file
        // once the Uhujahr is chosen.
        detail.deleteSippungsfolge(168, AllSchlaraffia.getByReychNummer(4));
        // The database rows for Jahrung 168 are gone and the web is unreachable. The local text
        // file written by the long click is therefore the only source left.
        System.setProperty("schlaraffen.web", "http://127.0.0.1:9");
        // The shared list-view property is switched so that the detail screen shows its
        // Sippungsfolge in sippungs_liste, which is read below.
        ItemListActivity.properties.setProperty(AppProperties.PROP_LISTEN_ANSICHT, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("ARG_REYCH_NUMMER", 4).putExtra("ARG_ITEM_DATE", "07.10.166.");
        ItemDetailActivity lokal = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        ((UhujahrSpinner) lokal.findViewById(R.id.uhujahr_select)).setSelection(167);
        // Runs the work the Uhujahr selection posted, so the list rows are bound.
        ShadowLooper.idleMainLooper();
        RecyclerView liste = lokal.findViewById(R.id.sippungs_liste);
        StringBuilder zeilen = new StringBuilder();
        for (int i = 0; i < liste.getChildCount(); i++)
            zeilen.append(text(liste.getChildAt(i), R.id.sippungs_nummer_spalte)).append(' ')
                    .append(text(liste.getChildAt(i), R.id.sippungs_datum_spalte)).append(' ')
                    .append(text(liste.getChildAt(i), R.id.sippungs_thema_spalte)).append('\n');
        // Between 401 and 404 there is no row for 402, marked cancelled above, and none for the
        // cancelled 04.11.
        assertTrue(zeilen.toString().startsWith("401 07.10.167 Eröffnungssippung\n404 18.11.167 Laternenritt\n"));
        // A Sippung without a number shows its weekday "(Mi)" in the number column, as the 30.12
        // Jahresausklang does here.
        assertTrue(zeilen.toString().contains("(Mi) 30.12.167 Jahresausklang\n"));

        // Delete asks for confirmation. The positive button of the latest dialog confirms it.
        lokal.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming removes the local file, and the screen starts another activity.
        assertFalse(datei.exists());
        assertNotNull(Shadows.shadowOf(lokal).getNextStartedActivity());
    }

    /**
     * Finishes the test app's setup, starts the list, and clicks each laid-out row tagged with
     * Reych 4. The detail activity is built from the intent that click started, so it gets exactly
     * the extras the list passes.
     */
    private static ItemDetailActivity oeffneReych4() {
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        ItemListActivity liste = TestApp.start();
        RecyclerView reyche = liste.findViewById(R.id.item_list);
        for (int i = 0; i < reyche.getChildCount(); i++) {
            View zeile = reyche.getChildAt(i);
            if (zeile.getTag() instanceof Reych && ((Reych) zeile.getTag()).getReychNummer() == 4)
                zeile.performClick();
        }
        // If no laid-out row carries Reych 4, nothing was started and this intent is null.
        Intent intent = Shadows.shadowOf(liste).getNextStartedActivity();
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    private static void geheZu(ItemDetailActivity detail, String datum) {
        // Tapping the date header opens the go-to field. IME_ACTION_DONE then submits the typed
        // Uhudatum as the keyboard's Done key would.
        detail.findViewById(R.id.uhudatum_layout).performClick();
        EditText eingabe = detail.findViewById(R.id.editTextGeheZuUhudatum);
        eingabe.setText(datum);
        eingabe.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The Sippungsnummer the detail screen shows, once the main thread has drawn what was loaded. */
    private static String nummer(ItemDetailActivity detail) {
        return ((SippungsfolgeZeile) detail.findViewById(R.id.sippungs_nummer)).getText().toString();
    }

    /**
     * Polls up to 200 times, 50 ms apart, which is about 10 seconds. Each round drains the main
     * looper so results posted from background threads are applied. The final assert fails the
     * test if the condition never held.
     */
    private static void warte(BooleanSupplier bedingung) throws InterruptedException {
        for (int i = 0; i < 200 && !bedingung.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(bedingung.getAsBoolean());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so the View overload also serves the whole screen.
     */
    private static String text(ItemDetailActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The days of the month view that have a background, with the drawable's name. */
    private static String markierteTage(ItemDetailActivity activity) {
        StringBuilder tage = new StringBuilder();
        View kalender = activity.findViewById(R.id.kalendar);
        // The month view has 42 cells, six rows of seven, with ids day1 to day42 looked up by
        // name.
        for (int i = 1; i <= 42; i++) {
            TextView tag = kalender.findViewById(activity.getResources().getIdentifier("day" + i, "id", activity.getPackageName()));
            // Only cells with a background count. Robolectric's shadow of the drawable gives the
            // resource id it was made from, and that id gives the entry name.
            if (tag.getBackground() != null)
                tage.append(' ').append(tag.getText()).append('=').append(activity.getResources()
                        .getResourceEntryName(Shadows.shadowOf(tag.getBackground()).getCreatedFromResId()));
        }
        // Pairs come out in cell order, each with a space in front, such as "
        // 7=tag_aktuelles_datum 18=tag_sippungstag". trim drops the first space, and with no
        // marked day the result is empty.
        return tage.toString().trim();
    }
}
