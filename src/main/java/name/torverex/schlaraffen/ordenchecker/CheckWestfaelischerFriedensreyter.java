/*
 * Checks the Westfälischer Friedensreyter order, which has two stages and the record name
 * "Kontrolliste". It overrides the visits needed per Reych, while the overall goal keeps the base
 * class rule.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWestfaelischerFriedensreyter extends AOrdenChecker {

    public static final String NAME = "Westfälischer- Friedensreyter";

    public CheckWestfaelischerFriedensreyter(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "westfaelischer_friedensreyter", new Uhudatum(1, 10, 139), new String[]{"Pacifechs", "Friedensreyter"}, "Kontrolliste", false, true);
    }

    @Override
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal, all Reyche.
        if (reychsNummer == 0) return super.getErforderlicheEinritte(reychsNummer, sektion, stufe);
        // Each single Reych needs one visit more than the stage index: one at stage 0, two at
        // stage 1.
        return stufe + 1;
    }

}
