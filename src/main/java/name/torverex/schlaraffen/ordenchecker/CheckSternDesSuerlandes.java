/*
 * Defines the checker for the Stern des Suerlandes order, which gives AOrdenChecker two level
 * names and the sheet name Urkunden-Blatt.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSternDesSuerlandes extends AOrdenChecker {

    /**
     * The trailing comma is allowed by Java's array initializer and adds no element, so the array
     * holds exactly two names.
     */
    private static final String[] STUFEN_NAMEN = new String[] {
            "Stern des Suerlandes", "Suerländer Sternreyter (Titul)",};

    public final static String NAME = "Stern des Suerlandes";

    public CheckSternDesSuerlandes(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        // Passes Urkunden-Blatt where some siblings pass null.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "stern_des_suerlandes", new Uhudatum(1, 10, 137),
                STUFEN_NAMEN, "Urkunden-Blatt", false, true);
    }

}
