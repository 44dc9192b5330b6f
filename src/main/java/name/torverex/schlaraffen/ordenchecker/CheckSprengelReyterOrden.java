/*
 * Defines the checker for the Sprengel Reyter order, which only fills in AOrdenChecker's
 * constructor arguments and overrides no rule.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSprengelReyterOrden extends AOrdenChecker {

    public static final String NAME = "Sprengel Reyter Orden";

    public CheckSprengelReyterOrden(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        // Passes an empty level-name array, so there are no named levels, and null where other
        // checkers name a sheet.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "sprengel_reyter_orden", new Uhudatum(1, 10, 137),
                new String[0], null, false, true);
    }

}
