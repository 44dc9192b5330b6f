package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittOrdenReych;
import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/*
 * NAME: Orden der Korsaren
 * STUFEN: Galeerist, Fährmann, Lotse, Schiffer, Pirat, Räuberhauptmann, Galionsfigur
 */
class CheckOrdenDerKorsaren extends AOrdenChecker {
    public static final String NAME = "Orden der Korsaren";

    private final static String[] STUFEN_NAMEN = new String[] {
            "Galeerist vom Lacus potamicus",
            "Fährmann vom Lacus potamicus",
            "Lotse vom Lacus potamicus",
            "Schiffer vom Lacus potamicus",
            "Pirat vom Lacus potamicus",
            "Räuberhauptmann zur See vom Lacus potamicus",
            "Galionsfigur vom Lacus potamicus"
    };

    /**
     * The Reyche with more Einritte than the Stufe; set by isAbgeschlossen and read by setSections
     * afterwards.
     */
    private int countMax;

    public CheckOrdenDerKorsaren(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "orden_der_korsaren",
                new Uhudatum(1, 10, 137),
                STUFEN_NAMEN,
                null,
                false,
                true);
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter adapter, ArrayList<Reych> reyche, int stufe,  String[] sectionNames) {
        // Refreshes countMax for the shown Stufe before it is shown against the 7 Reyche needed.
        isAbgeschlossen(stufe);

        adapter.addSection(SECTION_NAME, reyche);
        setSectionCount(checkable, SECTION_NAME, stufe, countMax, 7);
    }

    @Override
    public boolean isAbgeschlossen(int which, EinrittReych[] alleReyche) {
        EinrittReych[] einritte = getFilterReyche(alleReyche, reyche, true);

        int[] hits = new int[reyche[0].length];
        for(int i = 0; i < reyche[0].length; i++) {
            for(EinrittReych e : einritte) {
                if (reyche[0][i] == e.getReychNummer()) {
                    // Stored order records add their count, plain visits add one each.
                    if (e instanceof EinrittOrdenReych)
                        hits[i] += ((EinrittOrdenReych)e).count;
                    else
                        hits[i]++;
                }
            }
        }

        countMax = 0;
        int countAll = 0;
        // For example, level 2 needs 21 visits in total, spread over at least 7 Reyche that each
        // have more than 2.
        int notwendig = 7 * (which + 1);
        for(int i = 0; i < reyche[0].length; i++) {
            if (hits[i] > which) {
                countAll += hits[i];
                countMax++;
            }
        }

        // Rückgabe "abgeschlossen" falls:
        // -mindestens 7 Reyche mit mehr als which Einritten
        // -und deren Einritte zusammen mindestens 7 * (which + 1)
        return countMax >= 7 && countAll >= notwendig;
    }
}
