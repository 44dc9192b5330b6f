/*
 * Checks the Dilldapsch order, whose five Stufen need 6, 12, 18, 24 and 30 visits, counted per
 * Jahrung by base helpers keyed to Reych 306. The boolean passed to both helpers is true for
 * members of any Reych other than 306. setSections filters result before the base class builds the
 * section, then sets the summary from the filtered size.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckDilldapschRitterOrden extends AOrdenChecker {
    public final static String NAME = "Dilldapsch-Ritter-Orden";

    public CheckDilldapschRitterOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "dilldapsch_ritter_orden", new Uhudatum(1, 10, 152),
                new String[]{"Dilldapsch-Ritter", "Dilldapsch-Bläser", "Dilldapsch-Treiber", "Dilldapsch-Jäger", "Ehrendilldapsch"},
                null, false, true);
    }

    @Override
    public boolean isAbgeschlossen(int curStufe, EinrittReych[] einritte) {
        // Example: curStufe 4 (Ehrendilldapsch) needs 5 * 6 = 30.
        int anzahlBenoetigt = (curStufe + 1) * 6;
        int isteinritte = countJahrungSectionMax(anzahlBenoetigt, benutzer.getAktuellesReych() != 306, 306, einritte);
        return isteinritte >= anzahlBenoetigt;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {

        // This changes result in place, so the base call and result.size() below both see the
        // filtered list.
        filterMaxEinritteJahrung(result, benutzer.getAktuellesReych() != 306, 306, getFilterReyche());


        super.setSections(checkable, listAdapter, result, curStufe, sectionNames);
        final int einritteGesamt = (curStufe + 1) * 6;
        setSectionCount(checkable, SECTION_NAME, curStufe, result.size(), einritteGesamt);

    }
}
