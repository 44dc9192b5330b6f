/*
 * Sets up the Kristall von Tyrol with no level names and "Einrittliste" as its document. It fixes
 * the overall goal at five and otherwise keeps the base class behaviour.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckKristallVonTyrol extends AOrdenChecker {
    public static final String NAME = "Kristall von Tyrol";

    public CheckKristallVonTyrol(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "kristall_von_tyrol",
                new Uhudatum(1, 3, 112),
                new String[0],
                "Einrittliste",
                false,
                true);
    }

    /**
     * A reych of 0 asks for the overall goal, which is always 5. Any real Reych number gets the
     * inherited requirement.
     */
    @Override
    public int getErforderlicheEinritte(int reych, int count, int stufe) {
        if (reych == 0) {
            return 5;
        } else {
            return super.getErforderlicheEinritte(reych, count, stufe);
        }
    }

    /**
     * Forwards all arguments unchanged, so the sections are built exactly as in the base class.
     */
    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter adapter, ArrayList<Reych> reyche, int stufe,  String[] sectionNames) {
        super.setSections(checkable, adapter, reyche, stufe, sectionNames);
    }
}
