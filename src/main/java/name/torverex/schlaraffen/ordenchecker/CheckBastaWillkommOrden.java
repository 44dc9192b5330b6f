/*
 * Checks the Basta-Willkomm order in three classes with fixed visit targets of 75, 125 and 170.
 * The summary and the completion test both count Reyche visited at least once and compare that
 * count with getErforderlicheEinritte for type 0. The display counts over reychsnummern, while the
 * test uses the first reyche group.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckBastaWillkommOrden extends AOrdenChecker {
    public final static String NAME = "Basta-Willkomm-Orden";

    public CheckBastaWillkommOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "basta_willkomm_orden", new Uhudatum(12, 10, 38),
                new String[] {"III. Klasse", "II. Klasse", "I. Klasse"},
                "Einrittliste", true, true);
    }

    @Override
    public int getErforderlicheEinritte(int type, int index, int curStufe) {
        // Type 0 is the total target, and any curStufe above 1 gets 170. Other types fall back to
        // the base class.
        if (type == 0) {
            if (curStufe == 0) {
                return 75;
            } else if (curStufe == 1) {
                return 125;
            } else {
                return 170;
            }
        } else {
            return super.getErforderlicheEinritte(type, index, curStufe);
        }
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {
        listAdapter.addSection(SECTION_NAME, result);
        // Each listed Reych counts at most once, so repeated visits to one Reych add nothing more.
        setSectionCount(checkable, SECTION_NAME, curStufe, countSection(result, reychsnummern, 1), getErforderlicheEinritte(0, 0, curStufe));
    }

    @Override
	public boolean isAbgeschlossen(int curStufe, EinrittReych[] einritte) {
        return countSection(einritte, reyche[0], 1) >= getErforderlicheEinritte(0, 0, curStufe);
    }
}
