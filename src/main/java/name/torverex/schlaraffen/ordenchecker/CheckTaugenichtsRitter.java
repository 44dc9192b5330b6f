/*
 * Defines the checker for the Taugenichts-Ritter order, which configures AOrdenChecker through its
 * constructor only.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckTaugenichtsRitter extends AOrdenChecker {

    public final static String NAME = "Taugenichts-Ritter";

    public CheckTaugenichtsRitter(Context context, ABenutzer benutzer,
                                 EinrittOrdenDbHelper ordendbhelper,
                                 EinrittDbHelper einritteDbHelper){
        // Passes Taugenichts-Pass as the sheet name and an empty level-name array, so the order
        // has no named levels.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "taugenichts_ritter", new Uhudatum(1, 10, 137),
                new String[0], "Taugenichts-Pass", false, true);
    }

}
