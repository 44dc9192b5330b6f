/*
 * Declares the Florett Orden checker. It hands AOrdenChecker the key "florett_orden", a Uhudatum
 * of (1, 10, 159), no Stufe names and null as the text argument. All checking logic is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckFlorettOrden extends AOrdenChecker {
    public static final String NAME = "Florett Orden";

    public CheckFlorettOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "florett_orden", new Uhudatum(1, 10, 159),
                new String[0], null, false, true);
    }
}
