/*
 * Defines the checker for the Schlammbeiser-Ritterorden, which gives AOrdenChecker nine level
 * names and overrides nothing else.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSchlammbeiserRitterorden extends AOrdenChecker {

    /**
     * Holds nine names, running from Helfer to Ordens-Ritter mit Stern. They are passed in this
     * order, so an entry's position is the level it names in the superclass.
     */
    private final static String[] STUFEN_NAMEN = {
            "Schlammbeiser-Helfer", "Schlammbeiser Lehrling", "Schlammbeiser Geselle",
            "Schlammbeiser Obergeselle", "Schlammbeiser Altgeselle", "Schlammbeiser Meister",
            "Schlammbeiser Obermeister", "Schlammbeiser Ordens-Ritter",
            "Schlammbeiser Ordens-Ritter mit Stern"};

    public static final String NAME = "Schlammbeiser-Ritterorden";

    public CheckSchlammbeiserRitterorden(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        // Passes null instead of a sheet name, together with the shared Uhudatum(1, 10, 137) and
        // the flags false and true.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "schlammbeiser_ritterorden", new Uhudatum(1, 10, 137),
                STUFEN_NAMEN, null, false, true);
    }

}
