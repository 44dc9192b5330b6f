package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Empty stage names, and only the listed Reych numbers count.
 */
class CheckDeutscherFreundschaftsOrden extends AOrdenChecker {
    public final static String NAME = "Deutscher Freundschaftsorden";

    public CheckDeutscherFreundschaftsOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "deutscher_freundschaftsorden", new Uhudatum(8, 11, 145), new String[]{}, "Ausrittliste", false, true, 383, 385, 407, 416, 418, 419);
    }
}
