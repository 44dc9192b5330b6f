/*
 * Decides the Freundschaftsorden der Wiener Reyche from Einritte in Reyche 24, 296 and 375 on the
 * fixed dates listed for each. getFilterReyche keeps only Einritte on a listed date and adds an
 * empty placeholder for any of the three Reyche with none. isAbgeschlossen compares each Reych's
 * matches with the Stufe and records in counter how many Reyche pass. setSections then shows
 * counter against the number of configured Reyche. The three Stufen are Bronze, Silber and Gold.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.EinrittOrdenReych;
import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckFreundschaftsOrdenDerWienerReyche extends AOrdenChecker {
    public static final String NAME = "Freundschaftsorden der Wiener Reyche";
    /**
     * Dates, written day.month.year, on which an Einritt in Reych 24 counts; ALL_296 and ALL_375
     * below serve Reyche 296 and 375 the same way.
     */
    private static final String[] ALL_24 = new String[]{"25.01.142",
            "29.01.145",
            "18.01.148",
            "11.02.151",
            "24.01.154",
            "04.02.157",
            "14.02.160"};
    private static final String[] ALL_296 = new String[]{"24.01.141",
            "17.02.144",
            "13.02.147",
            "26.01.150",
            "23.01.153",
            "26.01.156",
            "29.01.159",
            "17.01.163"};
    private static final String[] ALL_375 = new String[]{"23.01.143",
            "26.01.146",
            "23.01.149",
            "19.01.152",
            "22.01.155",
            "18.01.158",
            "22.01.161"};
    /**
     * How many of the three Reyche have more Einritte on their dates than the Stufe; set by
     * isAbgeschlossen and read by setSections, so isAbgeschlossen must run first.
     */
    private int counter;

    public CheckFreundschaftsOrdenDerWienerReyche(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "freundschaftsorden_der_wiener_reyche", new Uhudatum(7, 4, 140),
                new String[]{"Wiener Freundschaftsorden in Bronze", "Wiener Freundschaftsorden in Silber", "Wiener Freundschaftsorden in Gold"},
                "Kontrollkarte", false, true);
    }

    /**
     * Returns true if each of the three Reyche has a checkDate count greater than stufe. For
     * example, with stufe 0, a Reych with zero matching dates makes this false.
     */
    @Override
    public boolean isAbgeschlossen(int stufe, EinrittReych[] einrittReyches) {
        // Reset because counter is a field kept between calls; without it a second call would add
        // to the previous result.
        counter = 0;
        einrittReyches = getFilterReyche(einrittReyches, reyche, true);
        // A Reych passes only with more than stufe matches: at stufe 1 a checkDate result of 2
        // passes and a result of 1 does not.
        counter += checkDate(ALL_24, einrittReyches, 24) > stufe ? 1 : 0;
        counter += checkDate(ALL_296, einrittReyches, 296) > stufe ? 1 : 0;
        counter += checkDate(ALL_375, einrittReyches, 375) > stufe ? 1 : 0;
        // All three must pass; counter stays set for setSections whatever the result.
        return counter == 3;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter adapter, ArrayList<Reych> alleOrdensReyches, int stufe, String[] prefixes) {
        // Called for its side effect of filling counter for the shown Stufe before it is shown.
        isAbgeschlossen(stufe);
        adapter.addSection(SECTION_NAME, alleOrdensReyches);
        // Shows counter, the number of passing Reyche, out of reyche[0].length.
        setSectionCount(checkable, SECTION_NAME, stufe, counter, reyche[0].length);
    }

    @Override
    public EinrittReych[] getFilterReyche(EinrittReych[] einritte, boolean showNichtEingeritten) {
        // Objects.requireNonNull throws NullPointerException if AllSchlaraffia knows no Reych for
        // one of these numbers, so the placeholders below are never built from null.
        Reych reych24 = Objects.requireNonNull(AllSchlaraffia.getByReychNummer(24));
        Reych reych296 = Objects.requireNonNull(AllSchlaraffia.getByReychNummer(296));
        Reych reych375 = Objects.requireNonNull(AllSchlaraffia.getByReychNummer(375));
        ArrayList<EinrittReych> filtered = new ArrayList<>();
        // One flag per Reych, in the order 24, 296, 375, set once any Einritt there falls on a
        // listed date.
        boolean[] abgeschlossen = new boolean[3];
        // Einritte of other Reyche and those on unlisted dates are dropped; every matching Einritt
        // is kept, so one Reych can appear several times.
        for (EinrittReych einritt : einritte) {
            if (einritt.getReychNummer() == 24) {
                if (checkDate(ALL_24, einritt.datum)) {
                    filtered.add(einritt);
                    abgeschlossen[0] = true;
                }
            } else if (einritt.getReychNummer() == 296) {
                if (checkDate(ALL_296, einritt.datum)) {
                    filtered.add(einritt);
                    abgeschlossen[1] = true;
                }
            } else if (einritt.getReychNummer() == 375) {
                if (checkDate(ALL_375, einritt.datum)) {
                    filtered.add(einritt);
                    abgeschlossen[2] = true;
                }
            }
        }
        // A Reych without a match gets an EinrittOrdenReych with no entries and 0, so each of the
        // three still appears; for example, one matching Einritt in 24 and nothing else yields
        // that Einritt plus placeholders for 296 and 375.
        if (!abgeschlossen[0]) {
            filtered.add(new EinrittOrdenReych(reych24, new String[0], 0));
        }
        if (!abgeschlossen[1]) {
            filtered.add(new EinrittOrdenReych(reych296, new String[0], 0));
        }
        if (!abgeschlossen[2]) {
            filtered.add(new EinrittOrdenReych(reych375, new String[0], 0));
        }
        EinrittReych[] erg = new EinrittReych[filtered.size()];
        filtered.toArray(erg);
        // The result follows the natural ordering of EinrittReych, not the order in which entries
        // were added.
        Arrays.sort(erg);
        return erg;
    }
}
