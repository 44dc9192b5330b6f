/*
 * Sets up the Quellreych Ahne with five named levels and "Quellpass" as its document. The checking
 * rules themselves are inherited from AOrdenChecker.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/*
 * NAME: Quellreych Ahne
 * STUFEN: Hopfenträger, Mälzmeister, Würzkoch, Praxator, Quellritter
 */
class CheckQuellreychAhne extends AOrdenChecker {
    public static final String NAME = "Quellreych Ahne";

    /**
     * The array order gives the level order, from Hopfenträger at index 0 to Quellritter at index
     * 4.
     */
    private final static String[] STUFEN_NAMEN = new String[] {
            "Hopfenträger",
            "Mälzmeister",
            "Würzkoch",
            "Praxator",
            "Quellritter"
    };

    public CheckQuellreychAhne(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "quellreych_ahne",
                new Uhudatum(1, 10, 137),
                STUFEN_NAMEN,
                "Quellpass",
                false,
                true);
    }
}
