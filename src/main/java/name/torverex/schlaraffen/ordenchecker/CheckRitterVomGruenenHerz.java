/*
 * Defines the checker for Ritter vom Grünen Herz, which configures AOrdenChecker through its
 * constructor only and keeps every inherited rule.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckRitterVomGruenenHerz extends AOrdenChecker {

    public final static String NAME = "Ritter vom Grünen Herz";

    public CheckRitterVomGruenenHerz(Context context, ABenutzer benutzer,
                                     EinrittOrdenDbHelper ordendbhelper,
                                     EinrittDbHelper einritteDbHelper){
        // Passes no level names and null instead of a sheet name, with the same false and true
        // flags as its sibling checkers.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "ritter_vom_gruenen_herz", new Uhudatum(1, 2, 150),
                new String[0], null, false, true);
    }

}
