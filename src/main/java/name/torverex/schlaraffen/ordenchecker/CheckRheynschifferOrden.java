/*
 * Defines the Rheynschiffer order checker, which adds nothing to AOrdenChecker except its
 * constructor arguments: name, key, a Uhudatum and seven level names.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckRheynschifferOrden extends AOrdenChecker {

    private static final String[] STUFEN_NAMEN = new String[] {
            "Steuermann der Rheynschiffer", "Plankenschrubber",
            "Deckmaat", "Lotse",
            "Deckoffizier", "Gallionsfigur", "Klabautermann"};

    public final static String NAME = "Rheynschiffer";

    public CheckRheynschifferOrden(Context context, ABenutzer benutzer,
                              EinrittOrdenDbHelper ordendbhelper,
                              EinrittDbHelper einritteDbHelper){
        // Passes null where some checkers pass a sheet name such as Einrittliste, followed by the
        // flags false and true.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "rheynschiffer", new Uhudatum(1, 5, 156),
                STUFEN_NAMEN, null, false, true);
    }

}
