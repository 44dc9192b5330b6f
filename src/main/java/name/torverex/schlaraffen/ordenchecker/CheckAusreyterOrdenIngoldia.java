/*
 * Checks the Ingoldia rider order, whose ten Stufen count visits to Reych 203. Members of other
 * Reyche need (curStufe + 1) * 100 visits there. Members of Reych 203 are measured by all their
 * visits in the von to bis range, against a fixed target of 100. setSections and isAbgeschlossen
 * branch on the same current-Reych test, so the display and the completion check follow the same
 * rule.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.Collections;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckAusreyterOrdenIngoldia extends AOrdenChecker {

    public final static String NAME = "Ausreyter Orden Ingoldia";

    public CheckAusreyterOrdenIngoldia(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "ausreyter_orden_ingoldia", new Uhudatum(1, 10, 137),
                new String[]{"Stufe 1", "Stufe 2", "Stufe 3", "Stufe 4", "Stufe 5", "Stufe 6", "Stufe 7", "Stufe 8", "Stufe 9", "Stufe 10"},
                null, false, true);
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {
        // Single-element array so getFilterReyche can return the count through it; in the Reych
        // 203 branch it holds the count isAbgeschlossen checks.
        int[] counter = new int[1];
        if (benutzer.getAktuellesReych() != 203) {
            // Splits result into single visits, narrows them to the von to bis range, then narrows
            // them to Reych 203 while filling counter[0].
            ArrayList<Reych> einritte203 = getFilterReyche(getFilterReyche(toEinrittReychArray(toEinzelEinritt(result)), von, bis, false), counter, 203);
            isAbgeschlossen();
            listAdapter.addSection(SECTION_NAME, einritte203);
            setSectionCount(checkable, SECTION_NAME, curStufe, counter[0], 100 * (curStufe + 1));
        } else {
            // For members of 203, every stored visit from the database is listed, not only those
            // in result.
            EinrittReych[] einritte = einrittDbHelper.getEinritte();
            final ArrayList<Reych> alleEinritte = new ArrayList<Reych>();
            Collections.addAll(alleEinritte, einritte);
            listAdapter.addSection(SECTION_NAME, alleEinritte);
            // Unlike the list above, the count is limited to the von to bis range.
            counter[0] = getFilterReyche(einritte, von, bis, false).length;
            // Here the target stays 100 whatever curStufe is, matching the 203 branch of
            // isAbgeschlossen.
            setSectionCount(checkable, SECTION_NAME, curStufe, counter[0], 100);
        }
    }

    @Override
    public int getErforderlicheEinritte(int type, int i, int curStufe) {
        // For type 0 this matches the setSections target of (curStufe + 1) * 100 outside Reych 203.
        return type == 0 ? (curStufe + 1) * 100 : super.getErforderlicheEinritte(type, i, curStufe);
    }

    @Override
    public boolean isAbgeschlossen(int curStufe, EinrittReych[] einritte) {
        if (benutzer.getAktuellesReych() != 203) {
            // Example: at curStufe 2, a member of another Reych needs 300 visits to Reych 203.
            return countEinrittReych(einritte, 203, false) >= getErforderlicheEinritte(0, 0, curStufe);
        } else {
            return getFilterReyche(einrittDbHelper.getEinritte(), von, bis, false).length >= 100;
        }
    }
}
