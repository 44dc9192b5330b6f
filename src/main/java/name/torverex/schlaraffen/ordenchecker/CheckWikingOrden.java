/*
 * Sets up the Wiking Orden checker through AOrdenChecker's constructor with its key, start date,
 * no stage names and no record name; all behaviour is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWikingOrden extends AOrdenChecker {

    public static final String NAME = "Wiking Orden";

    public CheckWikingOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "wiking_orden", new Uhudatum(27, 1, 75), new String[]{}, null, false, true);
    }

}
