/*
 * Defines the checker for the Suerländer Kronenritter order, which only fills in AOrdenChecker's
 * constructor arguments and overrides no rule.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSuerlaenderKronenritterOrden extends AOrdenChecker {

    public final static String NAME = "Suerländer Kronenritter – Orden";

    public CheckSuerlaenderKronenritterOrden(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        // Passes an empty level-name array, so the order has no named levels, and null in the
        // sheet-name position.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "suerlaender_kronenritter_orden", new Uhudatum(1, 10, 137),
                new String[0], null, false, true);
    }

}
