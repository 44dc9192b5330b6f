/*
 * Checks the Baden-Reytter order, whose three Stufen raise how often each listed Reych must be
 * visited. setSections adds its own section, then runs the base-class section logic. It sets its
 * own summary last.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckBadenReytter extends AOrdenChecker {

    public final static String NAME = "Baden-Reytter";

    public CheckBadenReytter(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "baden_reytter", new Uhudatum(1, 10, 137),
                new String[]{"Standard", "mit Silberquaste", "mit Goldquaste"},
                null, false, true);
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {
        listAdapter.addSection(SECTION_NAME, result);
        // Every Reych in reychsnummern must be visited curStufe + 1 times; the summary counts the
        // Reyche that are against all of them.
        int sollErnittungen = reychsnummern.length;
        // Example: at curStufe 2 (mit Goldquaste), a Reych counts only after three visits.
        int istErnittungen = countSection(result, reychsnummern, curStufe + 1);

        // Both counts are taken from result before this call.
        super.setSections(checkable, listAdapter, result, curStufe, sectionNames);

        setSectionCount(checkable, SECTION_NAME, curStufe, istErnittungen, sollErnittungen);
    }

}
