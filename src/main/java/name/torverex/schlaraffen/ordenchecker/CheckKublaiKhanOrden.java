/*
 * Checks the Kublai Khan Orden, which counts Einritte in Reych 211 for guests and Ausritte for
 * members of 211. isAbgeschlossen filters the Einritte in 211 and the other visits since the later
 * of moeglichSeit and the Knappe appointment, and caches both arrays in fields. setSections and
 * getFilterReyche then read these fields. getErforderlicheEinritte and STUFEN_NAME give matching
 * thresholds for each of the four levels.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckKublaiKhanOrden extends AOrdenChecker {
    public static final String NAME = "Kublai Khan Orden";

    /**
     * Pairs of names per level: even indexes hold the Einritte variant for guests, odd indexes the
     * Ausritte variant for members of 211.
     */
    private final static String[] STUFEN_NAME = new String[] {
            "mit Lorbeerkranz - 50 Einritte",
            "mit Lorbeerkranz - 100 Ausritte",
            "in Gold - 100 Einritte",
            "in Gold - 200 Ausritte",
            "Großkreuz - 250 Einritte",
            "Großkreuz - 500 Ausritte",
            "Großkreuz mit Brillianten - 500 Einritte",
            "Großkreuz mit Brillianten - 1000 Ausritte"
    };

    /**
     * Both arrays start empty, so reads before the first isAbgeschlossen call see a length of 0.
     */
    private EinrittReych[] einritte = new EinrittReych[0], ausritte = new EinrittReych[0];

    public CheckKublaiKhanOrden(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "kublai_khan_orden",
                new Uhudatum(1, 10, 94),
                new String[0],
                null,
                false,
                true);
    }

    // Reych 211 zählt Ausritte, alle anderen Einritte in Reych 211
    @Override
    public String getOrdenStufenName(int which) {
        // For which 1, a member of 211 gets index 3 ("in Gold - 200 Ausritte") and anyone else
        // gets index 2. A which of 4 or more throws an ArrayIndexOutOfBoundsException.
        return STUFEN_NAME[benutzer.getAktuellesReych() == 211 ? (2 * which + 1) : (2 * which)];
    }

    @Override
    public int getAnzahlOrdenStufen() {
        // Eight names in pairs give 4 levels.
        return STUFEN_NAME.length / 2;
    }

    @Override
    public boolean isAbgeschlossen(int which, EinrittReych[] alleReyche) {
        Uhudatum knappe = benutzer.getErnennungsdatum(ABenutzer.Stufe.Knappe);
        // Counting starts at whichever is later, moeglichSeit or the Knappe appointment, and runs
        // until now.
        Uhudatum start = (moeglichSeit().compareTo(knappe) > 0 ? moeglichSeit() : knappe);
        Uhudatum end = Uhudatum.jetzt();

        // These fields are filled here and read by setSections (ausritte also by getFilterReyche
        // for members of 211), so isAbgeschlossen must run first.
        einritte = getFilterReyche(alleReyche, 211);

        // The Einritte in 211 are removed before the Ausritte are selected, so they are not
        // counted among the Ausritte.
        alleReyche = getFilterEinritteDifferenz(alleReyche, einritte);
        ausritte = getFilterReyche(
                alleReyche,
                start,
                end,
                true);

        // For example, at which 2 a guest needs 250 Einritte in 211 and a member of 211 needs 500
        // Ausritte.
        int max = getErforderlicheEinritte(0, 0, which);
        if (benutzer.getAktuellesReych() == 211)
            return ausritte.length >= max;
        else
            return einritte.length >= max;
    }

    /**
     * For members of 211 the passed array is ignored and the cached Ausritte are used instead, so
     * this depends on isAbgeschlossen having run.
     */
    @Override
    public EinrittReych[] getFilterReyche(EinrittReych[] reyche, boolean alle)
    { if (benutzer.getAktuellesReych() == 211)
        return getFilterEinritteAnzahl(ausritte);
      else
        return reyche;

    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter adapter, ArrayList<Reych> reyche, int stufe,  String[] sectionNames) {
        // Runs before einritte and ausritte are read below, because the two-argument
        // isAbgeschlossen fills them.
        isAbgeschlossen();

        adapter.addSection(SECTION_NAME, reyche);

        // von is set only when still null, but bis moves to the current date on every call.
        if (von == null) von = benutzer.getErnennungsdatum(ABenutzer.Stufe.Knappe);
        bis = Uhudatum.jetzt();

        int max = getErforderlicheEinritte(0, 0, stufe);

        int size = einritte.length;
        if (benutzer.getAktuellesReych() == 211) size = ausritte.length;

        setSectionCount(checkable, SECTION_NAME, stufe, size, max);
    }

    @Override
    public int getErforderlicheEinritte(int reych, int count, int stufe) {
        if (reych == 0) {
            if (benutzer.getAktuellesReych() == 211) {
                    // Member thresholds 100, 200, 500 and 1000 match the Ausritte counts in the
                    // odd STUFEN_NAME entries.
                    if (stufe == 0) return 100;
                    else if (stufe == 1) return 200;
                    else if (stufe == 2) return 500;
                    else return 1000;
            } else {
                // Guest thresholds 50, 100, 250 and 500 match the even entries. Stufe 4 and above
                // fall back to 1000.
                if (stufe == 0) return 50;
                else if (stufe == 1) return 100;
                else if (stufe == 2) return 250;
                else if (stufe == 3) return 500;
                else return 1000;
            }
        } else {
            return super.getErforderlicheEinritte(reych, count, stufe);
        }
    }
}
