/*
 * Defines the checker for Ritter von Zähringen, which supplies a long list of level names to
 * AOrdenChecker and otherwise relies entirely on inherited rules.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckRitterVonZaehringen extends AOrdenChecker {

    /**
     * Holds thirteen names. The first four are Zähringen ranks, the next three are further titles
     * and the last six are Flotte der schönen Aurelia ranks. They are handed to the superclass in
     * exactly this order, so inserting or reordering entries shifts every later level.
     */
    private static final String[] STUFEN_NAMEN = new String[] {
            "Ritter von Zähringen", "Edler von Zähringen",
            "Graf von Zähringen", "Herzog von Zähringen",
            "Orden zum Zähringer Löwen", "Damenhaarschweifträger",
            "Stiftsherr v.u.z. Cordula", "Moses der Flotte der schönen Aurelia",
            "Leichtmatrose der Flotte der schönen Aurelia",
            "Maat der Flotte der schönen Aurelia",
            "Steuermann der Flotte der schönen Aurelia",
            "Leutnant der Flotte der schönen Aurelia",
            "OberLeutnant der Flotte der schönen Aurelia"};

    public final static String NAME = "Ritter von Zähringen";

    public CheckRitterVonZaehringen(Context context, ABenutzer benutzer,
                              EinrittOrdenDbHelper ordendbhelper,
                              EinrittDbHelper einritteDbHelper){
        // Uses the same Uhudatum(1, 10, 137) as several sibling checkers, and null instead of a
        // sheet name.
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "ritter_von_zaehringen", new Uhudatum(1, 10, 137),
                STUFEN_NAMEN, null, false, true);
    }

}
