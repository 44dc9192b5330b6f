/*
 * Checks the Traunreych order by counting visits per Reych, capping each Reych at a quota and
 * summing the capped counts. isAbgeschlossen first filters the visits to this order's Reyche. It
 * then sets the quota through setCountNeeded and adds up the capped counts of each Reych in
 * this.reyche[0]. The fields count and nAnz carry that result to setSections, so the check must
 * run before they are read.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckTraunreychOrden extends AOrdenChecker {

    public static final String NAME = "Traunreych-Orden";
    /**
     * Sum of capped visit counts from the latest isAbgeschlossen run; reset to 0 before each sum.
     */
    private int count = 0;
    /**
     * Visits needed per Reych for the current stage; the total goal is four times this.
     */
    private int nAnz = 0;

    public CheckTraunreychOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, einrittOrdenDbHelper, einrittDbHelper, NAME, "traunreych_orden", new Uhudatum(1, 10 ,137), new String[]{"Traunreych-Orden", "Komtur zum Traunreych-Orden"}, null, false, true);
    }

    @Override
    public boolean isAbgeschlossen(int sStufe, EinrittReych[] reyche) {
        reyche = getFilterReyche(reyche, this.reyche, true);

        setCountNeeded(sStufe);

        count = 0;
        int original[] = new int[4];

        int i = 0;
        for(int r : this.reyche[0]) {
            original[i] = countEinrittReych(reyche, r, false);
            // The cap stops surplus visits in one Reych from filling another's gap: with nAnz 5,
            // eight visits in one Reych add only 5.
            count += OrdenCheckerFactory.min(original[i], nAnz);
            i++;
        }

        // e.g. nAnz 5 needs 20 counted visits in all.
        return count >= (nAnz * 4);
    }

    /**
     * Stage 0 needs 5 per Reych and any other stage 10. The quota rises to 7 or 14 when the user's
     * current Reych is one of reychsnummern.
     */
    private void setCountNeeded(int sStufe) {

        int[] ai = new int[2];

        if(sStufe == 0) {
            ai[0] = 5;
            ai[1] = 7;
        } else {
            ai[0] = 10;
            ai[1] = 14;
        }

        nAnz = ai[0];
        count = 0;

        for(int i : reychsnummern)
            if(benutzer.getAktuellesReych() == i)
                nAnz = ai[1];

    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int stufe, String sectionNames[]) {
        isAbgeschlossen(getAktuelleOrdenStufe());

        getSections().remove(SECTION_NAME);

        setSectionCount(checkable, SECTION_NAME, stufe, count, nAnz * 4);
        listAdapter.addSection(SECTION_NAME, result);
    }

}
