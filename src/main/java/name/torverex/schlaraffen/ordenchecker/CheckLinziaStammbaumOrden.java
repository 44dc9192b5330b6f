/*
 * Checks the Linzia-Stammbaum-Orden. Members of Reych 13 follow their own rule: at least one Reych
 * needs ten or more Einritte, and every Reych in the first group needs at least one. Members of
 * all other Reychs use the inherited check.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckLinziaStammbaumOrden extends AOrdenChecker {
    public static final String NAME = "Linzia-Stammbaum-Orden";

    public CheckLinziaStammbaumOrden(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "linzia_stammbaum_orden",
                new Uhudatum(1, 10, 137),
                new String[0],
                null,
                false,
                true);
    }

    @Override
    public boolean isAbgeschlossen(int which, EinrittReych[] alleReyche) {
        // Only members of Reych 13 reach the special rule below.
        if (benutzer.getAktuellesReych() != 13)
            return super.isAbgeschlossen(which, alleReyche);

        EinrittReych[] einritte = getFilterReyche(alleReyche, reyche, true);

        boolean ten = false;
        int count = 0, zehnCount = 0;
        int[] hits = new int[reyche[0].length];
        for(int i = 0; i < reyche[0].length; i++) {
            hits[i] = countEinrittReych(einritte, reyche[0][i], false);
            // zehnCount counts the Reychs with at least one Einritt, not those with ten.
            if (hits[i] > 0) zehnCount++;
            if (count < hits[i]) count = hits[i];
            if (hits[i] >= 10) ten = true;
        }

        // ohne ein Reych mit mindestens 10 Einritten: false,
        // sonst: alle Reyche besucht
        if (!ten)
            return false;
        // For example, with 5 Reychs where one has 12 Einritte and all have at least one, the
        // result is true. With one Reych unvisited, it is false.
        return zehnCount >= reyche[0].length;
    }
}
