/*
 * Defines the checker for Ritter von der Eisenwurzen, which only sets constructor arguments on
 * AOrdenChecker and overrides no behaviour.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckRitterVonDerEisenwurzen extends AOrdenChecker {

    public static final String NAME = "Ritter von der Eisenwurzen";

    public CheckRitterVonDerEisenwurzen(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        // Passes Einrittliste as the sheet name and an empty level array, so this order has no
        // named levels.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "ritter_von_der_eisenwurzen", new Uhudatum(1, 10, 137),
                new String[0], "Einrittliste", false, true);
    }

}
