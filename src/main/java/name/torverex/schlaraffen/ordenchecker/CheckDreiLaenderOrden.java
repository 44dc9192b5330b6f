/*
 * Configures the three-country order only through the base constructor. It passes a start date of
 * 1.10.129, no Stufe labels, the proof document name and the two base flags, and inherits all
 * counting and display logic from AOrdenChecker.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckDreiLaenderOrden extends AOrdenChecker {
    public final static String NAME = "Drei-Länder-Orden";

    public CheckDreiLaenderOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "drei_laender_orden", new Uhudatum(1, 10, 129),
                new String[]{},
                "Eynrittsbestätigungen", false, true);
    }
}
