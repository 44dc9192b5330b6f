/*
 * Checks the Danube friendship order as a points total. A listed Reych visited at least once earns
 * one point, and Reyche visited at least twice earn up to 7 more. The goal is the number of listed
 * Reyche plus 7. isAbgeschlossen uses the first reyche group, while setSections uses reychsnummern
 * over a copy of result.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckDonauFreundschaftsOrden extends AOrdenChecker {
    public final static String NAME = "Donau - Freundschafts - Orden";

    public CheckDonauFreundschaftsOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "donau_freundschafts_orden", new Uhudatum(10, 10, 153),
                new String[]{},
                "Kontrollkarte", false, true);
    }

    @Override
    public boolean isAbgeschlossen(int curStufe, EinrittReych[] einritte) {
        int summeErforderlich = reyche[0].length + 7;
        // Each part is capped, so surplus in one part cannot make up for the other. Example: with
        // 12 listed Reyche, 12 visited once and 9 visited twice give 12 + 7 = 19 of 19.
        final int geloesteBrunnen = OrdenCheckerFactory.min(super.countSection(einritte, reyche[0], 1), reyche[0].length);
        final int ritterbadeBrunnen = OrdenCheckerFactory.min(super.countSection(einritte, reyche[0], 2), 7);
        int summeBenutzer = geloesteBrunnen + ritterbadeBrunnen;
        return summeBenutzer >= summeErforderlich;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {
        // The base class builds the section first, and the summary is set afterwards.
        super.setSections(checkable, listAdapter, result, curStufe, sectionNames);
        int summeErforderlich = reychsnummern.length + 7;
        EinrittReych[] einritte = copyEinrittReychArray(result);
        final int geloesteBrunnen = OrdenCheckerFactory.min(reychsnummern.length, super.countSection(einritte, reychsnummern, 1));
        final int ritterbadeBrunnen = OrdenCheckerFactory.min(7, super.countSection(einritte, reychsnummern, 2));
        int summeBenutzer = geloesteBrunnen + ritterbadeBrunnen;
        super.setSectionCount(checkable, SECTION_NAME, curStufe, summeBenutzer, summeErforderlich);
    }

}
