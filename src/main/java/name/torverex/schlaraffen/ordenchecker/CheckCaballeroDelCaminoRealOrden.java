/*
 * Configures the Caballero del Camino Real order only through the AOrdenChecker constructor. It
 * passes a start date of 1.1.138, a single Stufe label equal to the order name, the proof document
 * name and the two base flags.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckCaballeroDelCaminoRealOrden extends AOrdenChecker {

    public final static String NAME = "Caballero del Camino Real";

    public CheckCaballeroDelCaminoRealOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "caballero_del_camino_real", new Uhudatum(1, 1, 138),
                new String[]{"Caballero del Camino Real"},
                "Einrittzettel", false, true);
    }
}
