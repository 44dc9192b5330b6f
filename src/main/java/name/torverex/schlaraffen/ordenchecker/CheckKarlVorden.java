/*
 * Declares the Karl V Orden checker with the two Stufen Silber and Gold. It only passes fixed
 * settings to AOrdenChecker, so its checking is inherited.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckKarlVorden extends AOrdenChecker {
    public static final String NAME = "Karl V Orden";

    public CheckKarlVorden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "karl_v_orden", new Uhudatum(10, 10, 138),
                new String[]{"Silber", "Gold"}, null, false, true);
    }
}
