/*
 * Checks the Auer-Ox order, which counts visits to Reych 203 on the fixed dates in ALL and is
 * complete at 10. isAbgeschlossen stores its count in the counter field. setSections calls
 * isAbgeschlossen() before reading counter, so the summary shows the value from that call.
 * getFilterReyche narrows the visits to those at Reych 203 on a listed date.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.EinrittOrdenReych;
import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.ItemListActivity;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckAuerOxOrden extends AOrdenChecker {
    public final static String NAME = "Auer-Ox-Orden";
    /**
     * Accepted event dates as day.month.year strings, compared with visit dates by checkDate.
     */
    private final static String[] ALL = new String[]{"25.06.146", "01.07.147", "07.07.148", "01.07.149", "04.07.150", "03.07.151", "02.07.152", "07.07.153", "06.07.154", "05.07.155", "04.07.156", "02.07.157", "18.01.158", "07.07.159", "06.07.160", "04.07.161", "02.07.163", "01.07.164"};
    /**
     * State shared between isAbgeschlossen and setSections; it stays 0 until isAbgeschlossen has
     * run.
     */
    private int counter = 0;


    public CheckAuerOxOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDbHelper, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDbHelper, einrittDbHelper, NAME, "auer_ox_orden", new Uhudatum(25, 6, 146), new String[]{""}, "Nachweisblatt", false, true);
    }

    @Override
    public boolean isAbgeschlossen(int curStufe, EinrittReych[] einritte) {
        counter = checkDate(ALL, einritte, 203);
        return counter >= 10;
    }

    @Override
    public EinrittReych[] getFilterReyche(EinrittReych[] einritte, boolean countUnterreyche) {
        Reych reych = AllSchlaraffia.getByReychNummer(203);

        ArrayList<EinrittReych> filteredReyche = new ArrayList<EinrittReych>();
        // If AllSchlaraffia does not know Reych 203, the result stays empty.
        if (reych != null) {
            boolean found = false;
            for (EinrittReych einritt : einritte) {
                if (einritt.getReychNummer() == 203 && checkDate(ALL, einritt.datum)) {
                    filteredReyche.add(einritt);
                    found = true;
                }
            }
            // With no matching visit, a placeholder for Reych 203 with no dates and count 0 is
            // added, so the list still shows the Reych.
            if (!found) {
                filteredReyche.add(new EinrittOrdenReych(reych, new String[]{}, 0));
            }
        }

        EinrittReych[] result = new EinrittReych[filteredReyche.size()];
        filteredReyche.toArray(result);
        EinrittReych.sort(result, ItemListActivity.order);
        return result;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listAdapter, ArrayList<Reych> result, int curStufe, String[] sectionNames) {
        // Refreshes counter before setSectionCount reads it below.
        isAbgeschlossen();
        listAdapter.addSection(SECTION_NAME, toEinzelEinritt(result));
        setSectionCount(checkable, SECTION_NAME, curStufe, counter, 10);
    }
}
