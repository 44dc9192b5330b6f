package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/*
 * NAME: Kreuz des Südens
 * STUFEN: Klasse 2 (2/3), Klasse 1 (alle Schlaraffia-Reyche)
 */
class CheckKreuzDesSuedens extends AOrdenChecker {
    public static final String NAME = "Kreuz des Südens";

    public CheckKreuzDesSuedens(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "kreuz_des_suedens",
                new Uhudatum(30, 3, 128),
                new String[] { "Klasse 2 in Silber", "Klasse 1 in Gold" },
                null,
                false,
                true);
    }

    /**
     * Same two-thirds rule as the Kolumbusorden, but the limit is taken from the filtered list
     * reyche[0], not from reychsnummern.
     */
    @Override
    public boolean isAbgeschlossen(int which, EinrittReych[] alleReyche) {
        EinrittReych[] einritte = getFilterReyche(alleReyche, reyche, true);

        int[] hits = new int[reyche[0].length];
        for(int i = 0; i < reyche[0].length; i++) {
            hits[i] = countEinrittReych(einritte, reyche[0][i], false);
        }

        int count = 0;
        for(int i = 0; i < reyche[0].length; i++) {
            if (hits[i] > 0) count++;
        }

        // For example, with 10 Reyche, level 0 needs 20 / 3 = 6 distinct visits and level 1 needs
        // all 10.
        int max = reyche[0].length;
        if (which == 0)
            return count >= (max * 2 / 3);
        else
            return count >= max;
    }

    @Override
    public int countSection(EinrittReych[] reyche, int[] sektion, int erfordlicheReychsMults) {
        // Each Reych counts once, however many Einritte it has; the passed multiplier is replaced.
        return super.countSection(reyche, sektion, 1);
    }

    @Override
    public int getErfordelicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal: two thirds of the Reyche for level 0, all of them above.
        if (reychsNummer != 0) return super.getErfordelicheEinritte(reychsNummer, sektion, stufe);
        return stufe == 0 ? reyche[0].length * 2 / 3 : reyche[0].length;
    }
}
