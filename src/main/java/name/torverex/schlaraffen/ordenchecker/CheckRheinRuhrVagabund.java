/*
 * Checks a user's progress toward the Rhein-Ruhr Vagabund order, which has three Reych sections:
 * Sprengel 3, Sprengel 7 and a Uhuversum-wide list. The completion check and the per-section list
 * with its counter both call countSection with the same goal of four per section.
 * getMaximalBenutzerStufe caps the user Stufe for this order at Junker.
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

class CheckRheinRuhrVagabund extends AOrdenChecker {

    public static final String NAME = "Rhein-Ruhr Vagabund";

    /**
     * Reych numbers for each section, in the same row order as SECTION_NAMES. The array is static,
     * so all instances share the same three rows and overwrite them. The checker constructed last
     * therefore decides which user's Reych row 2 leaves out.
     */
    private static final int[][] REYCHE;

    /**
     * Display names in the same order as the REYCHE rows. setSections uses these names and ignores
     * its own sectionNames argument.
     */
    private static final String[] SECTION_NAMES;

    static {
        SECTION_NAMES = new String[] {"Sprengel 3", "Sprengel 7", "Uhuversums weit"};
        REYCHE = new int[3][];
        REYCHE[0] = AllSchlaraffia.getDeutscherSprengel(3);
        REYCHE[1] = AllSchlaraffia.getDeutscherSprengel(7);
        // Before any user is known, the exclusion list holds only the entry {1}. The constructor
        // later replaces row 2 with a list that also leaves out the user's current Reych.
        int[][] ausgenommen = {{1}};
        REYCHE[2] = AllSchlaraffia.getAllReychNummernWithout(true, ausgenommen);
    }

    public CheckRheinRuhrVagabund(Context context, ABenutzer benutzer,
                                  EinrittOrdenDbHelper ordendbhelper,
                                  EinrittDbHelper einritteDbHelper){
        super(context, benutzer, ordendbhelper, einritteDbHelper,
                NAME, "rhein_ruhr_vagabund", new Uhudatum(1, 3, 57),
                new String[0], "Einrittliste", false, true);
        REYCHE[0] = AllSchlaraffia.getDeutscherSprengel(3);
        REYCHE[1] = AllSchlaraffia.getDeutscherSprengel(7);
        // uhuversumsweit ohne das aktuelle Reych des Benutzers
        REYCHE[2] = AllSchlaraffia.getAllReychNummernWithout(true,
                new int[][] {{1, benutzer.getAktuellesReych()}});
        // This call comes only after all three REYCHE rows hold this user's values.
        setReychsnummern();
    }

    @Override
    public String[] getSectionNames() {
        return SECTION_NAMES;
    }

    @Override
    public int[][] getErforderlicheReyche() {
        return REYCHE;
    }

    @Override
    public ABenutzer.Stufe getMaximalBenutzerStufe() {
        return ABenutzer.Stufe.Junker;
    }

    @Override
    public boolean isAbgeschlossen(int ordenStufe, EinrittReych[] reyche) {
        // The non-short-circuit & makes all three countSection calls run every time. The result is
        // true only if each section reaches 4, so counts of 5, 4 and 3 give false.
        return countSection(reyche, REYCHE[0], 1) >= 4 &
                countSection(reyche, REYCHE[1], 1) >= 4 &
                countSection(reyche, REYCHE[2], 1) >= 4;
    }

    @Override
    public void setSections(Checkable checkable,
                            ASeparatedListAdapter sectionsAdapter,
                            ArrayList<Reych> reyche,
                            int ordenStufe,
                            String[] sectionNames) {
        // Each section gets its list and then its counter against the same goal of 4 that
        // isAbgeschlossen checks, so the display and the completion rule agree.
        setSection(checkable, sectionsAdapter, reyche, ordenStufe, SECTION_NAMES[0], REYCHE[0]);
        setSectionCount(checkable, SECTION_NAMES[0], ordenStufe, countSection(reyche, REYCHE[0], 1), 4);
        setSection(checkable, sectionsAdapter, reyche, ordenStufe, SECTION_NAMES[1], REYCHE[1]);
        setSectionCount(checkable, SECTION_NAMES[1], ordenStufe, countSection(reyche, REYCHE[1], 1), 4);
        setSection(checkable, sectionsAdapter, reyche, ordenStufe, SECTION_NAMES[2], REYCHE[2]);
        setSectionCount(checkable, SECTION_NAMES[2], ordenStufe, countSection(reyche, REYCHE[2], 1), 4);
    }
}
