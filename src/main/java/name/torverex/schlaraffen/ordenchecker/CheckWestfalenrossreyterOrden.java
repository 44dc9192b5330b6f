/*
 * Sets up the Westfalenroßreyterorden checker through AOrdenChecker's constructor with its key,
 * start date, two stage names and the record name "Kontrolliste"; all checks are inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWestfalenrossreyterOrden extends AOrdenChecker {

    public static final String NAME = "Westfalenroßreyterorden";

    public CheckWestfalenrossreyterOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "westfalenrossreyterorden", new Uhudatum(7, 10, 133), new String[]{"Westfalenroßreyter", "Rittmeister vom Westfalenroß"}, "Kontrolliste", false, true);
    }

}
