/*
 * Decides the Helvetischer Freundschaftsorden by requiring Einritte in every configured Reych.
 * Three exempt Reyche need one Einritt, the rest need three, or four when the user's Reych is in
 * Landesverband index 3. isAbgeschlossen stores the number of satisfied Reyche in counter, which
 * setSections shows.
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

class CheckHelvetischerFreundschaftsOrden extends AOrdenChecker {
    public static final String NAME = "Helvetischer Freundschaftsorden";
    /**
     * How many Reyche have the Einritte they need; set by isAbgeschlossen and read by setSections.
     */
    private int counter;

    public CheckHelvetischerFreundschaftsOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "helvetischer_freundschaftsorden", new Uhudatum(1, 10, 157), new String[0], null, false, true);
    }

    /**
     * Returns false if any configured Reych falls short.
     */
    @Override
    public boolean isAbgeschlossen(int stufe, EinrittReych[] einrittReyches) {
        einrittReyches = getFilterReyche(einrittReyches, reyche, true);
        boolean abgeschlossen = true;
        // Reset because counter is a field; a stale value would otherwise carry into the next
        // display.
        counter = 0;
        int landesverband = AllSchlaraffia.getLandesverbandIndex(benutzer.getAktuellesReych());
        int need = 3;
        // Only Landesverband index 3 raises the per-Reych requirement from 3 to 4.
        if (landesverband == 3) {
            need = 4;
        }
        for (int r : reyche[0]) {
            // Reyche 125, 139 and 350 need one Einritt each; any other Reych needs need, so with
            // need 4, three Einritte there fall short.
            boolean erfuellt = countEinrittReych(einrittReyches, r, false) >= ((r == 125 || r == 139 || r == 350) ? 1 : need);
            // The loop goes on after a failure instead of returning, so counter still counts every
            // satisfied Reych.
            abgeschlossen &= erfuellt;
            counter += erfuellt ? 1 : 0;
        }
        return abgeschlossen;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter adapter, ArrayList<Reych> alleOrdensReyches, int stufe, String[] prefixes) {
        // Fills counter for the shown Stufe before it is shown against all Reyche.
        isAbgeschlossen(stufe);
        adapter.addSection(SECTION_NAME, alleOrdensReyches);
        setSectionCount(checkable, SECTION_NAME, stufe, counter, reyche[0].length);
    }
}
