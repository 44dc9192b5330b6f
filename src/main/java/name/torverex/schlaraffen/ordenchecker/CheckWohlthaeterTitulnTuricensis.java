/*
 * Checks the three-stage Wohlthäter-Tituln Turicensis order, whose completion comes from stored
 * state rather than counted visits. isAbgeschlossen asks EinrittOrdenDbHelper whether the given
 * stage is marked complete under this order's name. onlyUserCanCheck returns true.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWohlthaeterTitulnTuricensis extends AOrdenChecker {

    public static final String NAME = "Wohlthäter-Tituln Turicensis";
    private static final String[] STUFEN_NAME = new String[]{"Wohlthäter der Armen", "Hochherziger Förderer der Kunstinstitute", "Heldenhafter Wohlthäter des Stadtsäckels"};

    public CheckWohlthaeterTitulnTuricensis(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "wohlthaeter_tituln_turicensis", new Uhudatum(1, 10, 137), STUFEN_NAME, null, false, true);
    }

    /**
     * The visits passed in are ignored, so new visits alone never change the result.
     */
    @Override
    public boolean isAbgeschlossen(int i, EinrittReych[] reyche) {
        // True once stage i is stored as complete for this order's name.
        return einrittOrdenDbHelper.isOrdenComplete(i, getName());
    }

    /**
     * Always true for this order.
     */
    @Override
    public boolean onlyUserCanCheck() {
        return true;
    }
}
