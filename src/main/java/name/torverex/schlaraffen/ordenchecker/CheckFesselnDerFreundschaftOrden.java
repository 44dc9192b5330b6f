/*
 * Declares the Fesseln der Freundschaft checker. It only passes fixed settings to AOrdenChecker:
 * the key "fesseln_der_freundschaft", a Uhudatum, no Stufe names and the text "Eynrittskarte".
 * Every check comes from the base class.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckFesselnDerFreundschaftOrden extends AOrdenChecker {
    public static final String NAME = "Fesseln der Freundschaft";

    public CheckFesselnDerFreundschaftOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "fesseln_der_freundschaft", new Uhudatum(1, 10, 137),
                new String[0], "Eynrittskarte", false, true);
    }
}
