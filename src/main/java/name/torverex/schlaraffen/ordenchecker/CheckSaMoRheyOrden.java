/*
 * Defines the checker for the SaMoRhey order, which configures AOrdenChecker through its
 * constructor only.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSaMoRheyOrden extends AOrdenChecker {

    public static final String NAME = "SaMoRhey Orden";

    public CheckSaMoRheyOrden(Context context, ABenutzer benutzer,
                             EinrittOrdenDbHelper ordendbhelper,
                             EinrittDbHelper einritteDbHelper){
        // Passes Einrittpass as the sheet name and an empty level-name array, so this order has no
        // named levels.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "samorhey_orden", new Uhudatum(1, 10, 137),
                new String[0], "Einrittpass", false, true);
    }

}
