/*
 * Configures the Austria friendship order entirely through the base constructor. It passes a start
 * date of 1.1.112, one empty Stufe label, no proof document, the two base flags and six trailing
 * Reych numbers.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckAustriaFreundschaftsOrden extends AOrdenChecker {
    public final static String NAME = "Austria-Freundschaftsorden";

    public CheckAustriaFreundschaftsOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "austria_freundschaftsorden", new Uhudatum(1, 1, 112), new String[]{""}, null, false, true, 355, 366, 371, 392, 394, 422);
    }
}
