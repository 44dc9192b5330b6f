/*
 * Defines the checker for the Stern des Ostens order, which only passes fixed constructor
 * arguments to AOrdenChecker.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSternDesOstens extends AOrdenChecker {

    public final static String NAME = "Stern des Ostens";

    public CheckSternDesOstens(Context context, ABenutzer benutzer,
                                 EinrittOrdenDbHelper ordendbhelper,
                                 EinrittDbHelper einritteDbHelper){
        // Passes no level names and null in the sheet-name position, followed by the flags false
        // and true.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "stern_des_ostens", new Uhudatum(1, 10, 137),
                new String[0], null, false, true);
    }

}
