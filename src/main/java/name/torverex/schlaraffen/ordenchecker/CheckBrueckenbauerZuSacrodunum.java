/*
 * Configures the Sacrodunum bridge-builder order through the base constructor alone. It passes a
 * start date of 2.10.155, four Stufe labels from the patch and wooden bridge up to the gold Rhine
 * end piece, the proof document name and the two base flags.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckBrueckenbauerZuSacrodunum extends AOrdenChecker {

    public final static String NAME = "Brückenbauer zu Sacrodunum";

    public CheckBrueckenbauerZuSacrodunum(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "brueckenbauer_zu_sacrodunum", new Uhudatum(2, 10, 155),
                new String[]{"Aufnäher und Holzbrücke", "Rhein-Anfangsstück (bronze)", "Rhein-Mittelstück (silber)", "Rhein-Abschlussstück (gold)"},
                "Eynrittsliste", false, true);
    }
}
