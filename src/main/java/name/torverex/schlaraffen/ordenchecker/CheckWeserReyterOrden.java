/*
 * Sets up the Weser-Reyter-Orden checker through AOrdenChecker's constructor with its key, start
 * date, no stage names and no record name; all behaviour is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWeserReyterOrden extends AOrdenChecker {

    public static final String NAME = "Weser-Reyter-Orden";

    public CheckWeserReyterOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "weser_reyter_orden", new Uhudatum(1, 10, 137), new String[]{}, null, false, true);
    }

}
