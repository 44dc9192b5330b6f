/*
 * Defines the checker for Ritter der lustigen Eicht, which only configures AOrdenChecker through
 * its constructor and overrides no rule.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckRitterDerLustigenEicht extends AOrdenChecker {

    public final static String NAME = "Ritter der lustigen Eicht";

    public CheckRitterDerLustigenEicht(Context context, ABenutzer benutzer,
                                  EinrittOrdenDbHelper ordendbhelper,
                                  EinrittDbHelper einritteDbHelper){
        // The empty name array means this order has no named levels, and the null takes the place
        // of a sheet name.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "ritter_der_lustigen_eicht", new Uhudatum(15, 11, 152),
                new String[0], null, false, true);
    }

}
