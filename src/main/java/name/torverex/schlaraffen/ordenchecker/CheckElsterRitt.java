/*
 * Declares the ElsterRitt checker. It only passes fixed settings to AOrdenChecker: the key
 * "elster_ritt", a Uhudatum, no Stufe names and null as the text argument. All checking is
 * inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckElsterRitt extends AOrdenChecker {
    public static final String NAME = "ElsterRitt";

    public CheckElsterRitt(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "elster_ritt", new Uhudatum(1, 10, 137), new String[0], null, false, true);
    }
}
