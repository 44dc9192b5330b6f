/*
 * Sets up the Pfalz-Saar-Trierischer Freundschaftsorden with no level names and "Kontrollkarte" as
 * its document. It adds no overrides, so all checking and display comes from AOrdenChecker.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckPfalzSaarTrierischerFreundschaftsorden extends AOrdenChecker {
    public static final String NAME = "Pfalz-Saar-Trierischer Freundschaftsorden";

    public CheckPfalzSaarTrierischerFreundschaftsorden(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "pfalz_saar_trierischer_freundschaftsorden",
                new Uhudatum(1, 10, 137),
                new String[0],
                "Kontrollkarte",
                false,
                true);
    }
}
