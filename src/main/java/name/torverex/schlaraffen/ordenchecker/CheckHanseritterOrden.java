package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Three named stages with no card title.
 */
class CheckHanseritterOrden extends AOrdenChecker {
    public static final String NAME = "Hanseritter";

    public CheckHanseritterOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        // The name order gives stage indexes 0 to 2.
        super(context, benutzer, eoDbH, eDbH, NAME, "hanseritter", new Uhudatum(1, 10, 146),
                new String[]{"Hanseatischer Ratssendbote", "Lübischer Hansegraf", "Hanseritter"}, null, false, true);
    }
}
