package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Order without named levels and without proof document.
 */
class CheckStaffelSteinOrden extends AOrdenChecker {

    public static final String NAME = "Staffelstein - Orden";

    public CheckStaffelSteinOrden(Context context, ABenutzer benutzer,
                           EinrittOrdenDbHelper ordendbhelper,
                           EinrittDbHelper einritteDbHelper){
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "staffelstein_orden", new Uhudatum(1, 1, 150),
                new String[0], null, false, true);
    }

    @Override
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal, all Reyche.
        if (reychsNummer == 0) return super.getErforderlicheEinritte(reychsNummer, sektion, stufe);
        // Every Reych needs exactly 10 einritte at every level.
        return 10;
    }

    @Override
    public int countSection(EinrittReych[] einritte, int[] nummern, int anzahlErfuellungFuerEintrag) {
        // A Reych counts in the summary once it has its 10 Einritte.
        return super.countSection(einritte, nummern, 10);
    }

}
