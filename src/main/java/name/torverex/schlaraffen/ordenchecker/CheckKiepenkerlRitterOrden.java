/*
 * Decides the Kiepenkerlritter from Einritte in Reych 209, counted by countJahrungSectionMax.
 * needed depends on the user's distance from Reych 209 and is set in the constructor. Both
 * isAbgeschlossen and setSections compare against needed, so the goal does not depend on the
 * Stufe.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckKiepenkerlRitterOrden extends AOrdenChecker {
    public static final String NAME = "Kiepenkerlritter";
    /**
     * Einritte required: 1 or 5, fixed once in the constructor.
     */
    private int needed;

    public CheckKiepenkerlRitterOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "kiepenkerlritter", new Uhudatum(1, 10, 137),
                new String[0], null, false, false);
        try {
            // A distance over 1750 from the user's Reych to Reych 209 lowers the requirement to 1;
            // exactly 1750 or less keeps 5.
            double km = AllSchlaraffia.getDistance(benutzer.getAktuellesReych(), 209);
            if (km > 1750) {
                needed = 1;
            } else {
                needed = 5;
            }
        } catch (Exception e) {
            needed = 5;
        }
    }

    @Override
    public int getErforderlicheEinritte(int reychNummer, int zusatz, int stufe) {
        if (reychNummer == 0) {
            return needed;
        }
        return super.getErforderlicheEinritte(reychNummer, zusatz, stufe);
    }

    @Override
    public boolean isAbgeschlossen(int stufe, EinrittReych[] einrittReyches) {
        // Passes or fails on needed alone; stufe plays no part.
        int cnt = countJahrungSectionMax(needed, true, 209, einrittReyches);
        return cnt >= needed;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listadapter, ArrayList<Reych> alleOrdensReyches, int stufe, String[] prefixes) {
        // Filters alleOrdensReyches in place, so the calls below see the filtered list.
        filterMaxEinritteJahrung(alleOrdensReyches, true, 209, getFilterReyche());
        super.setSections(checkable, listadapter, toEinzelEinritt(alleOrdensReyches), stufe, prefixes);
        int cnt = countJahrungSectionMax(needed, true, 209, toEinrittReychArray(alleOrdensReyches));
        // Set after super.setSections, so the shown total is needed rather than the number of
        // Reyche.
        setSectionCount(checkable, SECTION_NAME, stufe, cnt, needed);
    }
}
