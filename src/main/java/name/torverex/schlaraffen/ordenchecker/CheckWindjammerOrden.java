/*
 * Checks the Windjammer order, which has five stages. It overrides only the overall visit goal,
 * passed as Reych 0, and defers to the base class for individual Reyche.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWindjammerOrden extends AOrdenChecker {

    public static final String NAME = "Windjammer Orden";

    public CheckWindjammerOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "windjammer_orden", new Uhudatum(1, 10, 137), new String[]{"Nordland-Reiter", "Hein Fofftein", "King of the Royals", "Käpt´n Fiefuntwintig", "Weltumsegler"}, null, false, true);
    }

    @Override
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe) {
        if(reychsNummer == 0)
            return (stufe*5) + 10;
        return super.getErforderlicheEinritte(reychsNummer, sektion, stufe);
    }
}
