/*
 * Sets up the Welfia's Stammbaum-Reytter checker through AOrdenChecker's constructor with its key,
 * start date, no stage names and the record name "Ausrittsbogen"; everything else is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWelfiaStammbaumReytter extends AOrdenChecker {

    public static final String NAME = "Welfia’s Stammbaum-Reytter";

    public CheckWelfiaStammbaumReytter(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "welfia_stammbaum_reytter", new Uhudatum(1, 10, 137), new String[]{}, "Ausrittsbogen", false, true);
    }

}
