package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckSternDesHochmeisters extends AOrdenChecker {

    private final static String[] STUFEN_NAMEN;

    static {
        // The level names carry the thresholds 22 and 44 also used in isAbgeschlossen and
        // getErfordelicheEinritte; change them together.
        STUFEN_NAMEN = new String[] {
                "erste Stufe (22 Einritte)", "zweite Stufe (44 Einritte)"};
    }


    public final static String NAME = "Stern des Hochmeisters";

    public CheckSternDesHochmeisters(Context context, ABenutzer benutzer,
                               EinrittOrdenDbHelper ordendbhelper,
                               EinrittDbHelper einritteDbHelper){
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "stern_des_hochmeisters", new Uhudatum(1, 10, 137),
                STUFEN_NAMEN, "Nachweisblatt", false, true);
    }

    @Override
    public boolean isAbgeschlossen(int ordenStufe, EinrittReych[] einrittReyche) {
        int einritteInSammlung = 0;
        // Each reych number from reyche[0] counts once, however many einritte it has.
        EinrittReych[] filterReyche = getFilterReyche(einrittReyche, reyche, true);
        for (int reychsnummer : reyche[0]) {
            if (countEinrittReych(filterReyche, reychsnummer, false) > 0) {
                einritteInSammlung++;
            }
        }
        // 21 distinct reyche at level 0 give false, 22 give true.
        if (ordenStufe > 0) return einritteInSammlung >= 44;
        else return einritteInSammlung >= 22;
    }

    @Override
    public int countSection(EinrittReych[] reyche, int[] sektion, int erfordlicheReychsMults) {
        // Each reych counts once, however many einritte it has; the passed multiplier is replaced.
        return super.countSection(reyche, sektion, 1);
    }

    @Override
    public int getErfordelicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal: 44 different reyche from level 1 on, else 22.
        if (reychsNummer != 0) return super.getErfordelicheEinritte(reychsNummer, sektion, stufe);
        return stufe > 0 ? 44 : 22;
    }

}
