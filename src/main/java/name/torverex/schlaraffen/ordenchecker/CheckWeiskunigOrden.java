/*
 * Checks the Weiskunig order, which needs a visit to each of Reych 30, 77 and 132 on one of that
 * Reych's listed dates. getFilterReyche keeps only qualifying visits to those three Reyche. It
 * adds an empty placeholder for any of them with no qualifying visit and returns the entries
 * sorted. isAbgeschlossen filters through the base class's three-argument overload and then tests
 * each Reych's date list with checkDate.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.EinrittOrdenReych;
import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckWeiskunigOrden extends AOrdenChecker {

    public static final String NAME = "Weiskunig Orden";
    /**
     * Accepted dates, one list per Reych: ALL_30 for Reych 30, ALL_77 for 77, ALL_132 for 132.
     */
    private static final String[] ALL_30 = new String[]{"20.01.155", "12.01.156", "11.01.157", "09.01.158", "15.01.159", "07.01.160", "20.01.161"};
    private static final String[] ALL_77 = new String[]{"15.01.155", "21.01.156", "13.01.157", "11.01.158", "10.01.159", "09.01.160", "12.01.163"};
    private static final String[] ALL_132 = new String[]{"10.01.154", "16.01.155", "22.01.156", "14.01.157", "12.01.158", "11.01.159", "10.01.160", "11.01.164"};

    public CheckWeiskunigOrden(Context context, ABenutzer benutzer, EinrittOrdenDbHelper ordenDb, EinrittDbHelper einrittDbHelper) {
        super(context, benutzer, ordenDb, einrittDbHelper, NAME, "weiskunig_orden", new Uhudatum(25, 3, 153), new String[]{}, null, false, true);
    }

    @Override
    public boolean isAbgeschlossen(int sStufe, EinrittReych[] reyche) {
        reyche = getFilterReyche(reyche, this.reyche, true);

        // Non-short-circuit & still runs all three checks. The result is true once Reych 30, 77
        // and 132 each have a visit on a listed date.
        return (checkDate(ALL_30, reyche, 30) > 0 &
                checkDate(ALL_77, reyche, 77) > 0 &
                checkDate(ALL_132, reyche, 132) > 0);
    }

    @Override
    public EinrittReych[] getFilterReyche(EinrittReych[] reyche, boolean bDatenGenutzt) {
        // requireNonNull throws NullPointerException before any filtering if AllSchlaraffia
        // returns null for one of the three numbers.
        Reych centar = Objects.requireNonNull(AllSchlaraffia.getByReychNummer(30));
        Reych warest = Objects.requireNonNull(AllSchlaraffia.getByReychNummer(77));
        Reych thuisko = Objects.requireNonNull(AllSchlaraffia.getByReychNummer(132));

        ArrayList<EinrittReych> reyches = new ArrayList<>();
        // Index 0 tracks Reych 30, 1 tracks 77 and 2 tracks 132; set when a visit there falls on a
        // listed date.
        boolean[] gefunden = new boolean[]{false, false, false};

        // Visits to other Reyche, and visits on unlisted dates, are dropped.
        for(EinrittReych reych : reyche) {
            if(reych.getReychNummer() == 30) {
                if(checkDate(ALL_30, reych.datum)) {
                    reyches.add(reych);
                    gefunden[0] = true;
                }
            } else if(reych.getReychNummer() == 77) {
                if(checkDate(ALL_77, reych.datum)) {
                    reyches.add(reych);
                    gefunden[1] = true;
                }
            } else if(reych.getReychNummer() == 132) {
                if(checkDate(ALL_132, reych.datum)) {
                    reyches.add(reych);
                    gefunden[2] = true;
                }
            }
        }

        // Placeholders keep all three Reyche in the result. With only a qualifying Reych 77 visit,
        // the result holds that visit plus empty entries for 30 and 132.
        if(!gefunden[0])
            reyches.add(new EinrittOrdenReych(centar, new String[]{}, 0));

        if(!gefunden[1])
            reyches.add(new EinrittOrdenReych(warest, new String[]{}, 0));

        if(!gefunden[2])
            reyches.add(new EinrittOrdenReych(thuisko, new String[]{}, 0));

        EinrittReych[] reyche1 = new EinrittReych[reyches.size()];
        reyches.toArray(reyche1);
        // Orders the entries by EinrittReych's natural ordering.
        Arrays.sort(reyche1);

        return reyche1;
    }

}
