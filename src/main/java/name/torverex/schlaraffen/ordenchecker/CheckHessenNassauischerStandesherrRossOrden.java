/*
 * Declares the Hessen - Nassauischer Standesherr zu Ross checker. It only passes fixed settings to
 * AOrdenChecker: the key "hessen_nassauischer_standesherr_zu_ross", a Uhudatum, no Stufe names and
 * the text "Urkunde". Everything else is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckHessenNassauischerStandesherrRossOrden extends AOrdenChecker {
    public static final String NAME = "Hessen - Nassauischer Standesherr zu Ross";

    public CheckHessenNassauischerStandesherrRossOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "hessen_nassauischer_standesherr_zu_ross", new Uhudatum(1, 10, 137),
                new String[0], "Urkunde", false, true);
    }
}
