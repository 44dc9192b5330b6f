package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Single-level order with one named stage and a "Geleitbrief" card.
 */
class CheckGenealogieOrden extends AOrdenChecker {
    public static final String NAME = "Genealogie-Orden";

    public CheckGenealogieOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        // The stage name keeps its quotation marks as shown.
        super(context, benutzer, eoDbH, eDbH, NAME, "genealogie_orden", new Uhudatum(1, 10, 157),
                new String[]{"„Verdienter, ehrenwerter Genealogie- Ritter.“"}, "Geleitbrief", false, true);
    }
}
