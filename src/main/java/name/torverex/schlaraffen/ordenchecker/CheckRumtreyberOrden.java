package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Order without named levels that uses the document name "Rumtreyber-Pass".
 */
class CheckRumtreyberOrden extends AOrdenChecker {

    public final static String NAME = "Rumtreyber-Orden";

    public CheckRumtreyberOrden(Context context, ABenutzer benutzer,
                           EinrittOrdenDbHelper ordendbhelper,
                           EinrittDbHelper einritteDbHelper){
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "rumtreyber_orden", new Uhudatum(1, 10, 137),
                new String[0], "Rumtreyber-Pass", false, true);
    }

    /**
     * @return 12 wenn reychsNummer==0, ansonsten das Ergebnis der Oberklasse
     */
    @Override
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe) {
        // Reych 0 stands for the overall goal, a fixed 12 einritte regardless of section or Stufe;
        // real Reych numbers use the base rule.
        if (reychsNummer == 0) return 12;
        return super.getErforderlicheEinritte(reychsNummer, sektion, stufe);
    }

}
