package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/*
 * The Kolumbusorden's rule, each Reych counted once, with the fixed goals 22 and 44.
 */
class CheckSternDesHochmeisters extends CheckKolumbusorden {

    private final static String[] STUFEN_NAMEN;

    static {
        // The level names carry the thresholds 22 and 44 also used in getErforderlicheEinritte;
        // change them together.
        STUFEN_NAMEN = new String[] {
                "erste Stufe (22 Einritte)", "zweite Stufe (44 Einritte)"};
    }


    public final static String NAME = "Stern des Hochmeisters";

    public CheckSternDesHochmeisters(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "stern_des_hochmeisters", new Uhudatum(1, 10, 137),
                STUFEN_NAMEN, "Nachweisblatt");
    }

    @Override
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal: 44 different reyche from level 1 on, else 22.
        if (reychsNummer != 0) return super.getErforderlicheEinritte(reychsNummer, sektion, stufe);
        return stufe > 0 ? 44 : 22;
    }

}
