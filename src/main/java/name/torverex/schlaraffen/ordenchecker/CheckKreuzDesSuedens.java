package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/*
 * NAME: Kreuz des Südens
 * STUFEN: Klasse 2 (2/3), Klasse 1 (alle Schlaraffia-Reyche)
 * ANMERKUNG: dieselbe Regel wie der Kolumbusorden, auf den Reychen der Südhalbkugel
 */
class CheckKreuzDesSuedens extends CheckKolumbusorden {
    public static final String NAME = "Kreuz des Südens";

    public CheckKreuzDesSuedens(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(context, aktuellerBenutzer, db, einrittDb, NAME, "kreuz_des_suedens", new Uhudatum(30, 3, 128),
                new String[] { "Klasse 2 in Silber", "Klasse 1 in Gold" }, null);
    }
}
