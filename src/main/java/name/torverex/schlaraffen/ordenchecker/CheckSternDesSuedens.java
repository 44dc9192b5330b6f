/*
 * Defines the checker for the Stern des Südens order, which sets only constructor arguments on
 * AOrdenChecker.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSternDesSuedens extends AOrdenChecker {

    public final static String NAME = "Stern des Südens";

    public CheckSternDesSuedens(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        // Passes Uhudatum(6, 12, 104), an empty level-name array and null instead of a sheet name.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "stern_des_suedens", new Uhudatum(6, 12, 104),
                new String[0], null, false, true);
    }

}
