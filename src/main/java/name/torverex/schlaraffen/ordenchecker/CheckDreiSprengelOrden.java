/*
 * Declares the Drei Sprengel Orden checker. It only passes fixed settings to AOrdenChecker: its
 * name, the key "drei_sprengel_orden", a Uhudatum, no Stufe names and the text
 * "Drei-Sprengel-Pass". All checking is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckDreiSprengelOrden extends AOrdenChecker {
    public static final String NAME = "Drei Sprengel Orden";

    public CheckDreiSprengelOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "drei_sprengel_orden", new Uhudatum(1, 10, 137),
                new String[0], "Drei-Sprengel-Pass", false, true);
    }
}
