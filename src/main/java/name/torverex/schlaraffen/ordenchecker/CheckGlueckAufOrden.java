package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Stages are thresholds on the number of filtered Einritte, not named ranks.
 */
class CheckGlueckAufOrden extends AOrdenChecker {
    public static final String NAME = "Glück – Auf – Orden";
    private static final String STUFEN_NAME = "x eingeritten";
    /**
     * Index is stufe 0..7; getOrdenStufenName, isAbgeschlossen and getErforderlicheEinritte for
     * Reych 0 throw for a stufe outside that range.
     */
    private static final int[] STUFEN = new int[]{12, 24, 36, 48, 60, 100, 150, 200};

    public CheckGlueckAufOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "glueck_auf_orden", new Uhudatum(29, 4, 101),
                new String[0], null, false, true);
    }

    @Override
    public int getAnzahlOrdenStufen() {
        return STUFEN.length;
    }

    @Override
    public String getOrdenStufenName(int nr_stufe) {
        // For example, stufe 0 gives "12x eingeritten".
        return STUFEN[nr_stufe] + STUFEN_NAME;
    }

    /**
     * Stage 0 needs 12 or more filtered Einritte.
     */
    @Override
    public boolean isAbgeschlossen(int stufe, EinrittReych[] einrittReyches) {
        einrittReyches = getFilterReyche(einrittReyches, reyche, true);
        return countEinrittReych(einrittReyches, reyche, false) >= STUFEN[stufe];
    }

    @Override
    public int countSection(EinrittReych[] einritte, int[] nummern, int anzahlErfuellungFuerEintrag) {
        // The summary counts all Einritte in the Reyche, as isAbgeschlossen does.
        return countEinrittReych(einritte, new int[][]{nummern}, false);
    }

    @Override
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal, the stage's number of Einritte.
        if (reychsNummer != 0) return super.getErforderlicheEinritte(reychsNummer, sektion, stufe);
        return STUFEN[stufe];
    }
}
