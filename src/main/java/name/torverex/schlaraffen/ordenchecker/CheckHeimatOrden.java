package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Single-level order with no stages and no card title.
 */
class CheckHeimatOrden extends AOrdenChecker {
    public static final String NAME = "Heimatorden";

    public CheckHeimatOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        // It uses the same flags and Uhudatum as several siblings.
        super(context, benutzer, eoDbH, eDbH, NAME, "heimatorden", new Uhudatum(1, 10, 137), new String[0], null, false, true);
    }
}
