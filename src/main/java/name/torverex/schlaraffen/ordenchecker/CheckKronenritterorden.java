/*
 * Checks the Kronenritterorden, which is complete once every Reych in the first Reych group has at
 * least one Einritt. The description text receives the total number of Reychs in place of its
 * placeholder.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckKronenritterorden extends AOrdenChecker {
    public static final String NAME = "Kronenritterorden";

    public CheckKronenritterorden(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "kronenritterorden",
                new Uhudatum(1, 10, 121),
                new String[0],
                null,
                false,
                true);

        // We don't use the "stufen" function here
        beschreibung = beschreibung.replace("?1", reychsnummern.length + "");
    }

    @Override
    public boolean isAbgeschlossen(int which, EinrittReych[] alleReyche) {
        EinrittReych[] einritte = getFilterReyche(alleReyche, reyche, true);

        // Counts distinct visited Reychs in reyche[0], not Einritte. For example, with 12 Reychs
        // of which 11 were visited, count is 11 and the result is false.
        int count = 0;
        for(int reychnummer: reyche[0]) {
            // Each Reych counts once, however many visits it has.
            if (countEinrittReych(einritte, reychnummer, false) > 0) {
                count++;
            }
        }

        // unabhängig von which: alle Reyche mindestens einmal besucht
        return count >= reyche[0].length;
    }
}
