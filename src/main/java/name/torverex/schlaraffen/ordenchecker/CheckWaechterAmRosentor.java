/*
 * Checks the Wächter am Rosentor order, which offers stages up to Junker. Completion depends on
 * the user's current Reych. If it is 339, the result is true while at most three visits are given.
 * Otherwise it is true while at most two of the given visits are to Reych 339.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWaechterAmRosentor extends AOrdenChecker {

    public static final String NAME = "Wächter am Rosentor";

    public CheckWaechterAmRosentor(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "waechter_am_rosentor", new Uhudatum(1, 10, 137), new String[]{}, null, false, true);
    }

    @Override
    public ABenutzer.Stufe getMaximalBenutzerStufe() {
        return ABenutzer.Stufe.Junker;
    }

    @Override
    public boolean isAbgeschlossen(int s, EinrittReych[] reyche) {
        // The visits are used as passed in, with no filtering, so the length counts every entry.
        if(benutzer.getAktuellesReych() == 339)
            return reyche.length <= 3;
        else {
            int reychs = 0;
            for(EinrittReych reych : reyche) {
                if(reych.getReychNummer() == 339)
                    reychs++;
            }

            return reychs <= 2;
        }
    }
}
