/*
 * Checks the Bergisch Lion order, whose three Stufen require 10, 20 and 25 visits per listed
 * Reych, summed over all of them. Only the currently selected Stufe gets a list and a summary. The
 * summary and isAbgeschlossen both count visits to the reyche groups against the same
 * getErforderlicheEinritte target.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckDerBergischeLoeweOrden extends AOrdenChecker {

    public final static String NAME = "Der Bergische Löwe";

    public CheckDerBergischeLoeweOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "der_bergische_loewe", new Uhudatum(1, 10, 132),
                new String[] {"Ahnenforscher des Bergischen Löwen", "Geheimer Tieftaucher am Wupperufer des Bergischen Löwen", "X. Bergischer Löwe"},
                "Löwenpass", false, true);
    }

    @Override
    public int getErforderlicheEinritte(int type, int num, int curStufe) {
        // The target scales with the number of listed Reyche; for example, 8 Reyche give targets
        // of 80, 160 and 200.
        if (type == 0) {
            if (curStufe == 0) {
                return reychsnummern.length * 10;
            } else if (curStufe == 1) {
                return reychsnummern.length * 20;

            } else {
                return reychsnummern.length * 25;
            }
        } else {
            // Every non-zero type needs just one visit, and the base-class rule is never
            // consulted.
            return 1;
        }
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {
        // Other Stufen add no section at all.
        if (curStufe == getSelectedOrdenStufe()) {
            isAbgeschlossen();
            listAdapter.addSection(SECTION_NAME, result);
            setSectionCount(checkable, SECTION_NAME, curStufe, countEinrittReych(toEinrittReychArray(result), reyche, false), getErforderlicheEinritte(0, 0, curStufe));
        }
    }

    @Override
    public boolean isAbgeschlossen(int curStufe, EinrittReych[] einritte) {
        return countEinrittReych(einritte, reyche, false) >= getErforderlicheEinritte(0, 0, curStufe);
    }

}
