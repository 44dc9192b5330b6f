/*
 * Checks the Orden vom Frankenschild over four regional sections. Each Reych group reyche[0] to
 * reyche[3] must be fully visited. setSections adds one list section per region with its visited
 * count and goal, then sets the checkbox from the overall result. There is a single level, "Ritter
 * vom Frankenschild".
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckOrdenVomFrankenschild extends AOrdenChecker {
    public static final String NAME = "Orden vom Frankenschild";
    /**
     * The index of each name matches the row of reyche with the same index, so the order must stay
     * aligned.
     */
    private final static String[] SECTION_NAMES = new String[] {
            "Unterfranken",
            "Mittelfranken",
            "Oberfranken",
            "Thüringen/Sachsen"
    };

    public CheckOrdenVomFrankenschild(Context context, ABenutzer aktuellerBenutzer,
            EinrittOrdenDbHelper db, EinrittDbHelper einrittDb) {
        super(
                context,
                aktuellerBenutzer,
                db,
                einrittDb,
                NAME,
                "orden_vom_frankenschild",
                new Uhudatum(16, 9, 135),
                new String[] { "Ritter vom Frankenschild" },
                "Ordenspass",
                false,
                true);
    }

    @Override
    public String[] getSectionNames() {
        return SECTION_NAMES;
    }

    @Override
    public boolean isAbgeschlossen(int which, EinrittReych[] alleReyche) {
        // The non-short-circuit & evaluates all four sections. which is ignored, and each section
        // needs as many counted Reychs as it has entries, using multiplier 1.
        return countSection(alleReyche, reyche[0], 1) >= reyche[0].length
                & countSection(alleReyche, reyche[1], 1) >= reyche[1].length
                & countSection(alleReyche, reyche[2], 1) >= reyche[2].length
                & countSection(alleReyche, reyche[3], 1) >= reyche[3].length;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter adapter, ArrayList<Reych> reyche, int stufe,  String[] sectionNames) {
        // Every section is added before any count is set, since setSectionCount refers to them by
        // name.
        super.setSection(checkable, adapter, reyche, stufe, SECTION_NAMES[0], this.reyche[0]);
        super.setSection(checkable, adapter, reyche, stufe, SECTION_NAMES[1], this.reyche[1]);
        super.setSection(checkable, adapter, reyche, stufe, SECTION_NAMES[2], this.reyche[2]);
        super.setSection(checkable, adapter, reyche, stufe, SECTION_NAMES[3], this.reyche[3]);

        // For example, a section of 6 Reychs with 4 visited shows 4 against a goal of 6.
        setSectionCount(checkable,
                SECTION_NAMES[0],
                stufe,
                countSection(reyche, this.reyche[0], 1),
                this.reyche[0].length);

        setSectionCount(checkable,
                SECTION_NAMES[1],
                stufe,
                countSection(reyche, this.reyche[1], 1),
                this.reyche[1].length);

        setSectionCount(checkable,
                SECTION_NAMES[2],
                stufe,
                countSection(reyche, this.reyche[2], 1),
                this.reyche[2].length);

        setSectionCount(checkable,
                SECTION_NAMES[3],
                stufe,
                countSection(reyche, this.reyche[3], 1),
                this.reyche[3].length);

        // The checked state uses the user's current level, not the stufe passed in.
        checkable.setChecked(isAbgeschlossen(getAktuelleOrdenStufe()));

        // Runs last so the list redraws once, after all sections and counts are in place.
        adapter.notifyDataSetChanged();
    }
}
