/*
 * Checks the A4 east-west bridge order. A Stufe is reached once 12 Reyche from the first Reych
 * group have each been visited often enough. The list summary and the completion test both derive
 * that per-Reych target from curStufe: Stufe 0 needs one visit, and any higher Stufe n needs n *
 * 10.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckA4OstWestBrueckenOrden extends AOrdenChecker {
    public final static String NAME = "A4 Ost-West-Brücken-Orden";
    /**
     * Labels are built once by OrdenCheckerFactory.createStufenNamen and shared by every instance.
     */
    private static final String[] STUFEN_NAMEN = OrdenCheckerFactory.createStufenNamen(
            1, 10, 10, "1 Stufe\n1 Umritt\n", "Stufe\n", "Umritt\n");

    public CheckA4OstWestBrueckenOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "a4_ost_west_bruecken_orden", new Uhudatum(1, 10, 151),
                STUFEN_NAMEN, "Umrittpass", false, true);
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {
        isAbgeschlossen();
        listAdapter.addSection(SECTION_NAME, result);
        // Example: curStufe 0 needs 1 visit per Reych and curStufe 3 needs 30. The summary shows
        // how many Reyche meet that target, out of a fixed 12.
        int einritteProStufe = curStufe > 0 ? curStufe * 10 : 1;
        setSectionCount(checkable, SECTION_NAME, curStufe, countSection(result, reychsnummern, einritteProStufe), 12);
    }

    @Override
    public boolean isAbgeschlossen(int curStufe, EinrittReych[] einritte) {
        int einritteProReych = curStufe > 0 ? curStufe * 10 : 1;
        int reychCounter = 0;
        // Only the first group in reyche is examined, so Reyche in other groups never count toward
        // the 12.
        for (int reych : reyche[0]) {
            //Zählt die Anzahl der Einritte
            int einrittCounter = countEinrittReych(einritte, reych, false);
            if (einrittCounter >= einritteProReych) reychCounter++;
        }
        return reychCounter >= 12;
    }

}
