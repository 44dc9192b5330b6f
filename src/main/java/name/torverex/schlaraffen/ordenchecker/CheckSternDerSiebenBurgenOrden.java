/*
 * Defines the checker for the Stern der sieben Burgen order, which gives AOrdenChecker seven level
 * names and the sheet name Einrittpass, and inherits all counting rules.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSternDerSiebenBurgenOrden extends AOrdenChecker {

    /**
     * Holds seven names in ascending order, with the order's own title last. They are passed in
     * this order, so an entry's position equals its level in the superclass.
     */
    private static final String[] STUFEN_NAMEN = new String[] {
            "Eremit vom engen Stein", "Pferdetränker von Münchenstein",
            "Steigbügelhalter des Ritters Hugo des Dritten",
            "Kronenpolierer der Grafen von Frohburg",
            "Thronwarmhalter des Herzog Rudolf IV. von Habsburg",
            "Letzter Edelknecht und Schildträger der Franken von Pfeffingen",
            "Stern der sieben Burgen"};

    public static final String NAME = "Stern der sieben Burgen";

    public CheckSternDerSiebenBurgenOrden(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        // Passes Einrittpass as the sheet name, followed by the flags false and true shared with
        // sibling checkers.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "stern_der_sieben_burgen", new Uhudatum(1, 10, 137),
                STUFEN_NAMEN, "Einrittpass", false, true);
    }

}
