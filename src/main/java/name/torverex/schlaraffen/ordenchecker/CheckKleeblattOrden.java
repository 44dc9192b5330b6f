/*
 * Gives the Kleeblattorden its three level names, which depend on the user's current Reych.
 * Members of Reych 400 get the plain titles. Members of Reychs more than 300 away from 400 get the
 * "Ehren-" titles, and all others get the "Auxiliar-" titles. All checking logic is inherited from
 * AOrdenChecker, and the constructor passes no level names of its own.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckKleeblattOrden extends AOrdenChecker {
    public static final String NAME = "Kleeblattorden";

    public CheckKleeblattOrden(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "kleeblattorden",
                new Uhudatum(14, 12, 133),
                new String[0],
                "Legionärspass",
                false,
                true);
    }

    /**
     * Returns the same string that the constructor passes to super as the resource name.
     */
    @Override
    public String getResourceFilename() {
        return "kleeblattorden";
    }

    // Stufenname hängt vom eigenen Reych bzw. der Entfernung zu Reych 400 ab
    @Override
    public String getOrdenStufenName(int which) {
        // The exact Reych test runs before the distance test, so a member of 400 always gets the
        // plain titles.
        if (benutzer.getAktuellesReych() == 400) {
            if (which == 0) {
                return "Centurio der Kleeblattlegion";
            } else if (which == 1) {
                return "Praefect der Kleeblattlegion";
            } else if (which == 2) {
                return "Tribun der Kleeblattlegion";
            }
        } else if (AllSchlaraffia.getDistance(400, benutzer.getAktuellesReych()) > 300) {
            // The comparison is strict, so a Reych exactly 300 away still gets the Auxiliar
            // titles.
            if (which == 0) {
                return "Ehren-Centurio der Kleeblattlegion";
            } else if (which == 1) {
                return "Ehren-Praefect der Kleeblattlegion";
            } else if (which == 2) {
                return "Ehren-Tribun der Kleeblattlegion";
            }
        } else {
            // This branch covers every Reych other than 400 that lies at most 300 away from it.
            if (which == 0) {
                return "Auxiliar-Centurio der Kleeblattlegion";
            } else if (which == 1) {
                return "Auxiliar-Praefect der Kleeblattlegion";
            } else if (which == 2) {
                return "Auxiliar-Tribun der Kleeblattlegion";
            }
        }
        // Any level outside 0 to 2 falls through to an empty name in every branch.
        return "";
    }

    /**
     * Three levels, matching the three names that each branch of getOrdenStufenName offers for
     * which 0 to 2.
     */
    @Override
    public int getAnzahlOrdenStufen() {
        return 3;
    }
}
