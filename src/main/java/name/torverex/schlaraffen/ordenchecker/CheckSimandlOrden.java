/*
 * Defines the checker for the Simandl order, which gives AOrdenChecker five level names and keeps
 * every inherited rule.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSimandlOrden extends AOrdenChecker {

    /**
     * Holds five names, running from Simandl-Ritter up to Marschall. The superclass receives them
     * in this order, so reordering entries changes which level each name labels.
     */
    private final static String[] STUFEN_NAMEN =
            new String[] {"Simandl-Ritter", "Ober-Simandl-Ritter",
                    "Senior der Simandl-Ritter", "General der Simandl-Ritter",
                    "Marschall der Simandl-Ritter"};

    public static final String NAME = "Simandl Ordens";

    public CheckSimandlOrden(Context context, ABenutzer benutzer,
                              EinrittOrdenDbHelper ordendbhelper,
                              EinrittDbHelper einritteDbHelper){
        // Passes Uhudatum(28, 10, 106) and null in the sheet-name position.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "simandl_ordens", new Uhudatum(28, 10, 106),
                STUFEN_NAMEN, null, false, true);
    }

}
