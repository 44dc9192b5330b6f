package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.widget.Checkable;

import java.util.ArrayList;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/**
 * Counts Einritte between becoming Knappe and becoming Ritter.
 */
class CheckJungritterOrdenTuricensis extends AOrdenChecker {
    public static final String NAME = "Jungritterorden Turicensis";
    /**
     * Reyche near Zurich are passed through checkErloschen before use.
     */
    private static final int[] IN_DER_NAEHE = AllSchlaraffia.checkErloschen(207,
            168,
            114,
            357,
            21,
            409,
            332,
            267,
            351,
            420,
            347,
            325,
            25,
            70,
            359,
            334,
            153,
            324,
            19,
            397);

    public CheckJungritterOrdenTuricensis(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "jungritterorden_turicensis", new Uhudatum(22, 4, 149),
                new String[0], null, false, true);
    }

    /**
     * Einritte count from the Knappe appointment up to the Ritterschlag.
     */
    @Override
    public ABenutzer.Stufe getMaximalBenutzerStufe() {
        return ABenutzer.Stufe.Junker;
    }

    @Override
    public int getErforderlicheEinritte(int reychNummer, int zusatz, int stufe) {
        // Members of a nearby Reych need 3 Einritte; all others need 2.
        for (int r : IN_DER_NAEHE) {
            if (benutzer.getAktuellesReych() == r) {
                return 3;
            }
        }
        return 2;
    }

    @Override
    public void setSections(Checkable checkable, ASeparatedListAdapter listadapter, ArrayList<Reych> alleOrdensReyches, int stufe, String[] prefixes) {
        listadapter.addSection(SECTION_NAME, alleOrdensReyches);
        // The requirement depends on the user's Reych, not on each visited Reych; getFilterReyche
        // counts from the Knappe appointment up to the Ritterschlag, or up to now for a user who is
        // not yet Ritter.
        int minEinritte = getErforderlicheEinritte(benutzer.getAktuellesReych(), 0, 0);
        int ist = countSection(getFilterReyche(), reyche[0], minEinritte);
        setSectionCount(checkable, SECTION_NAME, stufe, ist, reyche[0].length);
    }
}
