/*
 * Decides the Her zog von und zu Ostarrichi Orden over four Stufen. Each configured Reych must
 * reach its base requirement, and the summed Einritte, leaving out the user's own Reych, must
 * exceed 17 plus a level derived from the Stufe and the user's Reych.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;

import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

class CheckHerzogVonUndZuOstarrichi extends AOrdenChecker {
    public static final String NAME = "Her zog von und zu Ostarrichi";

    public CheckHerzogVonUndZuOstarrichi(Context context, ABenutzer benutzer, EinrittOrdenDbHelper eoDbH, EinrittDbHelper eDbH) {
        super(context, benutzer, eoDbH, eDbH, NAME, "her_zog_von_und_zu_ostarrichi", new Uhudatum(1, 10, 137),
                new String[]{"Her zog", "Groß Her zog", "Erz Her zog", "Groß Erz Her zog"}, "Kontrollkarte zum „Her zog“", false, true);
    }

    @Override
    public int getErforderlicheEinritte(int reychNummer, int zusatz, int stufe) {
        // Reych 0 is the overall goal: 1, 3, 5 or 10 Einritte for stufe 0 to 3, with any other
        // stufe keeping 1; users of Reych 77, 221, 230 or 375 need double, so stufe 2 there needs
        // 10.
        if (reychNummer == 0) {
            int aktuellesReych = benutzer.getAktuellesReych();
            int eorden = 1;//Her zog
            if (stufe == 1) {//Groß Her zog
                eorden = 3;
            }
            if (stufe == 2) {//Erz Her zog
                eorden = 5;
            }
            if (stufe == 3) {//Groß Erz Her zog
                eorden = 10;
            }
            if (aktuellesReych == 77 || aktuellesReych == 221 || aktuellesReych == 230 || aktuellesReych == 375) {
                eorden *= 2;
            }
            return eorden;
        } else {
            return super.getErforderlicheEinritte(reychNummer, zusatz, stufe);
        }
    }

    @Override
    public boolean isAbgeschlossen(int stufe, EinrittReych[] einrittReyches) {
        einrittReyches = getFilterReyche(einrittReyches, reyche, true);
        int[] eorden = new int[reyche[0].length];
        int aktuellesReych = benutzer.getAktuellesReych();
        // Stays 0 for a user whose Reych is not configured; (stufe + 1) * 2 if it is configured,
        // e.g. 4 at stufe 1.
        int aktuellesReychLevel = 0;
        for (int reych : reyche[0]) {
            if (aktuellesReych == reych) {
                aktuellesReychLevel = (stufe + 1) * 2;
                break;
            }
        }
        // These four Reyche override the level to (stufe + 1) * 6, whether configured or not; at
        // stufe 1 that is 12.
        if (aktuellesReych == 77 || aktuellesReych == 221 || aktuellesReych == 230 || aktuellesReych == 375) {
            aktuellesReychLevel = (stufe + 1) * 6;
        }
        for (EinrittReych einrittReych : einrittReyches) {
            for (int i = 0; i < reyche[0].length; i++) {
                if (reyche[0][i] == einrittReych.getReychNummer()) {
                    // Einritte in the user's own Reych never add to eorden, so its slot stays 0.
                    if (reyche[0][i] != aktuellesReych) {
                        eorden[i] += countEinrittReych(new EinrittReych[]{einrittReych}, reyche[0][i], false);
                    }
                }
            }
        }
        int restEorden = 0;
        for (int i = 0; i < reyche[0].length; i++) {
            // Passing a non-zero Reych number makes getErforderlicheEinritte fall through to the
            // base rule.
            int neededEorden = getErforderlicheEinritte(reyche[0][i], 0, stufe);
            int existingEorden = eorden[i];
            restEorden += existingEorden;
            if (existingEorden < neededEorden) {
                return false;
            }
        }
        // Strictly more than 17 plus the level: a user outside the configured Reyche needs 18, and
        // one in 375 at stufe 1 needs 30.
        return restEorden > 17 + aktuellesReychLevel;
    }

    @Override
    public int[] getReadyFrom(String sectionSignifier) {
        // Returns the stored section's first value with 18, the lowest sum isAbgeschlossen accepts
        // for a user outside the configured Reyche; an unknown section, or one with fewer than two
        // values, gives {0, 18}.
        if (super.getSections().containsKey(sectionSignifier)) {
            int[] section = super.getSections().get(sectionSignifier);
            if (section != null && section.length > 1) {
                return new int[]{section[0], 18};
            }
        }
        return new int[]{0,18};
    }
}
