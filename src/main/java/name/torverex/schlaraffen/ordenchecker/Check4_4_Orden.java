/*
 * Configures the 4/4 order only through the AOrdenChecker constructor. It passes an internal key,
 * a start date of 1.10.159, three Stufe labels (Bronze, Silber, Gold), the proof document name and
 * two flags, and overrides nothing.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class Check4_4_Orden extends AOrdenChecker {
    public final static String NAME = "4/4 – Orden";

    public Check4_4_Orden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "4_4_orden", new Uhudatum(1, 10, 159),
                new String[]{"Bronze\n2/4 Mohnzuzler der 4/4\n","Silber\n3/4 Spargeltarzan der 4/4\n", "Gold\nECHTER 4/4 Ritter\n"},
                "Einrittskarte", false, true);
    }
}
