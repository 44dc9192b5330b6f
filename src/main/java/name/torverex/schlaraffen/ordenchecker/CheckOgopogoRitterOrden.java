/*
 * Sets up the Ogopogo Ritter with no level names and "Faltblatt" as its document. Every check and
 * display step is inherited unchanged from AOrdenChecker.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckOgopogoRitterOrden extends AOrdenChecker {
    public static final String NAME = "Ogopogo Ritter";

    public CheckOgopogoRitterOrden(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "ogopogo_ritter",
                new Uhudatum(1, 10, 135),
                new String[0],
                "Faltblatt",
                false,
                true);
    }
}
