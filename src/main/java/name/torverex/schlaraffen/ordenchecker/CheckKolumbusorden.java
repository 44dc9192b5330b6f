package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/*
 * NAME: Kolumbusorden
 * STUFEN: Klasse 2, Klasse 1
 * ANMERKUNG: 2/3 = Klasse 2, alle Schlaraffia-Reyche = Klasse 1
 */
class CheckKolumbusorden extends AOrdenChecker {
    public static final String NAME = "Kolumbusorden";
    /**
     * Integer division rounds down: with 31 Reych numbers this is 62 / 3 = 20.
     */
    private final int count2 = reychsnummern.length * 2 / 3;
    private final int count1 = reychsnummern.length;

    public CheckKolumbusorden(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        this(context, aktuellerBenutzer, db, einrittDb, NAME, "kolumbusorden", new Uhudatum(1, 10, 137),
                new String[] { "Klasse 2", "Klasse 1" }, null);
    }

    /**
     * For an Orden with the same rule on the Reyche of its own text, such as the Kreuz des Südens,
     * or with its own goals, such as the Stern des Hochmeisters.
     */
    CheckKolumbusorden(Context context, ABenutzer aktuellerBenutzer, EinrittOrdenDbHelper db, EinrittDbHelper einrittDb,
            String name, String resName, Uhudatum moeglichSeit, String[] stufenNamen, String dokument) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                name,
                resName,
                moeglichSeit,
                stufenNamen,
                dokument,
                false,
                true);

        // Fills the placeholders in the description text with the computed counts, so they follow
        // the length of reychsnummern.
        this.beschreibung = this.beschreibung.replace("?1", count1 + "");
        this.beschreibung = this.beschreibung.replace("?2", count2 + "");
    }

    @Override
    public boolean isAbgeschlossen(int which, EinrittReych[] alleReyche) {
        // Only Reyche listed in the first group are counted, and each one at most once, no matter
        // how many visits it has.
        EinrittReych[] einritte = getFilterReyche(alleReyche, reyche, true);

        int[] hits = new int[reyche[0].length];
        for(int i = 0; i < reyche[0].length; i++) {
            hits[i] = countEinrittReych(einritte, reyche[0][i], false);
        }

        int count = 0;
        for(int i = 0; i < reyche[0].length; i++) {
            if (hits[i] > 0) count++;
        }

        // Level 0 needs two thirds of the count1 total, any other level needs all of it; the
        // summary shows the same goal.
        return count >= getErforderlicheEinritte(0, 0, which);
    }

    @Override
    public int countSection(EinrittReych[] reyche, int[] sektion, int erfordlicheReychsMults) {
        // Each Reych counts once, however many Einritte it has; the passed multiplier is replaced.
        return super.countSection(reyche, sektion, 1);
    }

    @Override
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal: count2 Reyche for Klasse 2, all count1 for Klasse 1.
        if (reychsNummer != 0) return super.getErforderlicheEinritte(reychsNummer, sektion, stufe);
        return stufe == 0 ? count2 : count1;
    }
}
