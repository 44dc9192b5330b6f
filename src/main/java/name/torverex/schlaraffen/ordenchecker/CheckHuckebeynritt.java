/*
 * Decides the Huckebeynritt over twelve named Stufen. Each Reych needs 3 + stufe Einritte.
 * countSection raises the base per-Reych threshold by two to match. The overall goal for Reych 0
 * stays with the base class.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckHuckebeynritt extends AOrdenChecker {
    public static final String NAME = "Huckebeynritt";
    /**
     * Twelve names, indexed by stufe 0 to 11.
     */
    private static final String[] stufenNamen = new String[]{"Hans-Huckebeyn-Standartenritter",
            "Hans-Huckebeyn-Leibstandartenritter",
            "Freiherr von Mechtshausen",
            "Reychsfreiherr von Mechtshausen",
            "Baron von Mechtshausen",
            "Graf von Mechtshausen",
            "Markgraf vom Ambergau",
            "Herzog vom Ambergau",
            "Großherzog vom Ambergau",
            "Fürst vom Ambergau",
            "Großfürst vom Ambergau",
            "Uhus irdischer Vertreter"};

    public CheckHuckebeynritt(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "huckebeynritt", new Uhudatum(22, 4, 149),
                stufenNamen, null, false, true);
    }

    @Override
    public int getErforderlicheEinritte(int reychNummer, int zusatz, int stufe) {
        // Reych 0 stands for the overall goal, all Reyche.
        if (reychNummer == 0) return super.getErforderlicheEinritte(reychNummer, zusatz, stufe);
        // For example, stufe 0 (Hans-Huckebeyn-Standartenritter) needs 3 per Reych and stufe 11
        // (Uhus irdischer Vertreter) needs 14.
        return 3 + stufe;
    }

    @Override
    public int countSection(EinrittReych[] einritte, int[] nummern, int anzahlErfuellungFuerEintrag) {
        // The summary asks for stufe + 1 Einritte per Reych; this Orden needs two more.
        return super.countSection(einritte, nummern, anzahlErfuellungFuerEintrag + 2);
    }
}
