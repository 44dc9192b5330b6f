/*
 * Keeps all Reych data as static state. It reads records from the app's string resources or from a
 * dated local file, builds one Reych per number, and later refreshes them from a web file on the
 * background handler. init starts the chain: addReyche, then fillStammdaten, then createNewReych.
 * It then places each Reych in alleReyche at index number - 1 and groups the numbers by
 * Landesverband. Nearly every lookup reads those structures, so init has to run first. Numbers
 * below 1000 live in alleReyche and alle, larger ones in sonstige, and most queries append
 * sonstige to their results.
 */
package name.torverex.schlaraffen;

import android.content.res.Resources;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.min;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toRadians;
import static java.util.Arrays.sort;

public final class AllSchlaraffia {
    /**
     * The base address comes from the system property schlaraffen.web when it is set, otherwise
     * from the built-in default; the file path is appended in both cases.
     */
    private static final String STAMMDATEN_WEB_URL = System.getProperty("schlaraffen.web", "https://www.stammdaten-host.example") + "/Schlaraffen/reychstammdaten.txt";
    private static final String FN = "reychstammdaten.txt";
    /**
     * Numbers of the Reyche below 1000, in the same descending order as alle; filled by init.
     */
    static int[] reychnummern;
    /**
     * Maps Landesverband index 1 to 5 to the numbers in it. init seeds each key with an empty
     * array and grows it one entry at a time.
     */
    static private final HashMap<Integer, int[]> landesverbaende = new HashMap<>();
    private static String[] landesverband;
    /**
     * After init, slot nr - 1 holds the Reych with number nr; getByReychNummer and
     * updateStammdaten both index it that way.
     */
    private static Reych[] alleReyche = new Reych[0];
    /**
     * Date from the first line of the local file, or of the last applied download. While it is
     * null, the web check always downloads.
     */
    private static Uhudatum lastStammdatenUpdate;
    /**
     * Reyche numbered 1000 or more, kept out of alleReyche and added to most query results.
     */
    private static final ArrayList<Reych> sonstige = new ArrayList<>();
    /**
     * Reyche below 1000 in descending number order, as left by addReyche.
     */
    private static final ArrayList<Reych> alle = new ArrayList<>();
    /**
     * Local copy of the data in the first app root directory; its first line is a date and the
     * rest uses the resource-line layout.
     */
    private static final String STAMMDATEN_FILE_NAME = ItemListActivity.ROOT[0] + "/" + FN;
    /**
     * Number to extended text, split on _._ by createNewReych; fillStammdaten(String) replaces
     * both maps as a whole.
     */
    private static HashMap<Integer, String> erweiterteStammdaten = new HashMap<>();
    private static HashMap<Integer, String> basisStammdaten = new HashMap<>();
    /**
     * When true, init writes one file per Landesverband listing its numbers.
     */
    private static boolean saveLandesverbaende = false;

    /**
     * Loads the name arrays, builds all Reyche and indexes them by number and by Landesverband;
     * the other members read the state built here.
     */
    static void init(Resources r) {
        // TYPE.toString and LANDESVERBAND.toString index these arrays, so calling them before init
        // throws.
        type = r.getStringArray(R.array.type);
        landesverband = r.getStringArray(R.array.landesverband);
        // Keys 1 to 5 match the LANDESVERBAND ordinals AUSTRIA to LATEINAMERIKA. Later only
        // existing keys are grown, so a Reych with any other index, such as -1, lands in no list.
        for (int i = 1; i < 6; i++) {
            landesverbaende.put(i, new int[0]);
        }
        addReyche(r);
        reychnummern = new int[alle.size()];
        for (int i = 0; i < alle.size(); i++) {
            Reych reych = alle.get(i);
            int nr = reych.getReychNummer();
            // alle is in descending order; writing into slot nr - 1 reorders the array so that
            // slot i holds number i + 1.
            if (nr < 1000) {
                alleReyche[nr - 1] = reych;
            }
            int index = reych.getLandesverbandIndex();
            int[] nummern = landesverbaende.get(index);
            if (nummern != null) {
                if (nummern.length == 0) {
                    landesverbaende.put(index, new int[]{nr});
                } else {
                    // Copies into an array one entry longer. Because alle is descending, every
                    // list also ends up descending. Example: [12, 7] plus 3 gives [12, 7, 3].
                    int[] erweitert = new int[nummern.length + 1];
                    System.arraycopy(nummern, 0, erweitert, 0, nummern.length);
                    erweitert[nummern.length] = nr;
                    landesverbaende.put(index, erweitert);
                }
            }
            reychnummern[i] = nr;
        }
        if (saveLandesverbaende) {
            try {
                String[] dateiNamen = r.getStringArray(R.array.landesverband);
                // Only the seeded keys exist, so size is 5 and i + 1 walks indices 1 to 5. The
                // file name is the Landesverband name at the same index.
                for (int i = 0; i < landesverbaende.size(); i++) {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(new File(ItemListActivity.ROOT[0], dateiNamen[i + 1])));
                    int[] nummern = landesverbaende.get(i + 1);

                    if (nummern != null) {
                        for (int nummer : nummern) {
                            String rn = String.valueOf(nummer);

                            // i == 1 is index 2, DEUTSCHLAND; its lines take the form
                            // number;subId.
                            if (i == 1) {
                                Reych reych = getByReychNummer(nummer);
                                if (reych != null) {
                                    rn += ";" + reych.getSubId();
                                }
                            }

                            writer.write(rn);
                            writer.newLine();
                        }
                    }
                    writer.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses the data, then builds a Reych for each number in basisStammdaten. R's nested drawable
     * class is found by reflection; if it is not found, nothing is built and alle keeps its old
     * content.
     */
    private static void addReyche(Resources r) {
        fillStammdaten(r);

        Class[] cls = R.class.getDeclaredClasses();
        Class<?> drawable = null;

        for (Class cl : cls) {
            if (cl.toString().contains(".R$drawable")) {
                drawable = cl;
            }
        }

        int index = 0;
        String[] suedhalbkugel = r.getStringArray(R.array.suedhalbkugel);
        ArrayList<Reych> alle = new ArrayList<>();

        if (drawable != null) {
            // HashMap key order is arbitrary, which is why the array is sorted below.
            for (Integer reychNummer : basisStammdaten.keySet()) {
                Reych reych = createNewReych(reychNummer, drawable, suedhalbkugel);

                if (reychNummer < 1000) {
                    alle.add(reych);
                    index++;
                } else {
                    // The check by number keeps sonstige free of repeats when this runs again.
                    if (!contains(reych)) {
                        sonstige.add(reych);
                    }
                }
            }

            // alleReyche becomes a new array exactly as long as the count of Reyche below 1000.
            alle.toArray(alleReyche = new Reych[index]);

            Reych.sort(alleReyche, Reych.SORT_BY.NUMMER_DESCENT);

            // The static list is refilled in place, not reassigned, so existing references to it
            // see the new content.
            AllSchlaraffia.alle.clear();
            AllSchlaraffia.alle.addAll(Arrays.asList(alleReyche));
        }
    }

    /**
     * Linear search of sonstige by number only; object identity is not compared.
     */
    private static boolean contains(Reych reych) {
        for (Reych r : sonstige) {
            if (r.getReychNummer() == reych.getReychNummer()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Default order is descending by number.
     */
    static ArrayList<Reych> getAlleReyche() {
        return getAlleReyche(Reych.SORT_BY.NUMMER_DESCENT);
    }

    /**
     * Returns a new list holding alle plus sonstige, sorted as asked. The list is fresh, but the
     * Reych objects in it are shared.
     */
    static ArrayList<Reych> getAlleReyche(Reych.SORT_BY sort) {
        ArrayList<Reych> alle = new ArrayList<>();

        if (!AllSchlaraffia.alle.isEmpty()) {
            alle.addAll(AllSchlaraffia.alle);
        }

        if (!sonstige.isEmpty()) {
            alle.addAll(sonstige);
        }

        Reych[] reychs = new Reych[alle.size()];
        alle.toArray(reychs);
        Reych.sort(reychs, sort);
        alle.clear();
        Collections.addAll(alle, reychs);
        return alle;
    }

    /**
     * Scans only Reyche below 1000. Index 0 counts those whose mother is nummer, index 1 those
     * among them not extinct. Example: three daughters, one extinct, gives {3, 2}.
     */
    static int[] getCountToechter(int nummer) {
        int[] res = new int[]{0, 0};

        for (Reych r : alleReyche) {
            if (r.getMutterReych() == nummer) {
                res[0]++;

                if (!r.isErloschen()) {
                    res[1]++;
                }
            }
        }
        return res;
    }

    /**
     * Works on the list given, not on the stored ones, and keeps its order.
     */
    static ArrayList<Reych> getToechter(ArrayList<Reych> reyche, int mutterReychNummer) {
        ArrayList<Reych> res = new ArrayList<>();

        for (Reych r : reyche) {
            if (r.getMutterReych() == mutterReychNummer) {
                res.add(r);
            }
        }
        return res;
    }

    /**
     * With aktiv, extinct Reyche are skipped. A number found in any without array is dropped. The
     * result is ascending. Example: aktiv false with {3} and {5, 7} gives every number below 1000
     * except 3, 5 and 7.
     */
    public static int[] getAllReychNummernWithout(boolean aktiv, int[]... without) {
        ArrayList<Integer> list = new ArrayList<>();

        for (Reych reych : alleReyche) {
            if (!aktiv || !reych.isErloschen()) {
                boolean keep = true;

                for (int[] ints : without) {
                    for (int j : ints) {
                        if (j == reych.getReychNummer()) {
                            keep = false;
                            break;
                        }
                    }
                }
                if (keep) {
                    list.add(reych.getReychNummer());
                }
            }
        }

        int[] nummern = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            nummern[i] = list.get(i);
        }

        Arrays.sort(nummern);
        return nummern;
    }

    /**
     * Names are sorted by String natural order, so case and umlauts follow char codes.
     */
    public static String[] getAllReychNamenWithout(int... without) {
        ArrayList<String> list = new ArrayList<>();

        for (Reych reych : alleReyche) {
            boolean keep = true;

            for (int j : without) {
                if (j == reych.getReychNummer()) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                list.add(reych.getReychName());
            }
        }

        String[] namen = new String[list.size()];
        list.toArray(namen);
        Arrays.sort(namen);
        return namen;
    }

    /**
     * Filters the given array only. Duplicates in nummern stay, and numbers unknown to alleReyche
     * are kept.
     */
    public static int[] getAllReychNummernWithout(int[] nummern, int... without) {
        ArrayList<Integer> list = new ArrayList<>();

        for (int nummer : nummern) {
            boolean keep = true;

            for (int j : without) {
                if (j == nummer) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                list.add(nummer);
            }
        }

        int[] nrs = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            nrs[i] = list.get(i);
        }

        Arrays.sort(nrs);
        return nrs;
    }

    /**
     * Scans lists 1 to 5 in turn and returns -1 when none holds the number. That covers sonstige,
     * which init never adds, and Reyche given Landesverband -1 by eight-field data.
     */
    public static int getLandesverbandIndex(int reychnummer) {
        for (int i = 1; i < 6; i++) {
            int[] li = getAllReychsnummerByLandesverband(i);

            for (int nummer : li) {
                if (nummer == reychnummer) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the stored array itself, not a copy. Keys other than 1 to 5 give null.
     */
    public static int[] getAllReychsnummerByLandesverband(int index) {
        return landesverbaende.get(index);
    }

    /**
     * Loads the saved counts, then for each extinct Reych re-stores each of its Einritte through
     * storeEinritt with false and adds the number found to its count. Loading has to come before
     * addAnzahlEinritte, and saving after the loop.
     */
    public static void checkErloschen(EinrittDbHelper edh) {
        AppProperties.loadEinrittAnzahl(ItemListActivity.anzahlEinritteTemp);
        EinrittReych[] einritte = edh.getEinritte();

        for (Reych reych : alleReyche) {
            if (reych.isErloschen()) {
                int count = countEinritte(edh, reych.getReychNummer(), einritte);
                if (count != 0) {
                    addAnzahlEinritte(reych, count);
                }
            }
        }
        AppProperties.saveEinrittAnzahl();
    }

    /**
     * Keeps, in input order, the numbers of known Reyche that are not extinct; unknown numbers are
     * dropped.
     */
    public static int[] checkErloschen(int... nummern) {
        ArrayList<Integer> list = new ArrayList<>();

        for (int nummer : nummern) {
            Reych reych = getByReychNummer(nummer);

            if (reych != null && !reych.isErloschen()) {
                list.add(nummer);
            }
        }

        int[] nrs = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            nrs[i] = list.get(i);
        }

        return nrs;
    }

    /**
     * Merges count into r's entry by replacing it with a new one. The list is changed inside the
     * for-each loop, which works only because the method returns at once; iterating on would throw
     * ConcurrentModificationException. Example: stored 3 plus count 2 gives an entry of 5.
     */
    private static void addAnzahlEinritte(Reych r, int count) {
        int countTemp = count;

        for (AnzahlEinrittReych aer : ItemListActivity.anzahlEinritteTemp) {
            if (aer.getReychNummer() == r.getReychNummer()) {
                countTemp += aer.count;
                AnzahlEinrittReych aerNeu = new AnzahlEinrittReych(r, countTemp);
                ItemListActivity.anzahlEinritteTemp.remove(aer);
                ItemListActivity.anzahlEinritteTemp.add(aerNeu);
                return;
            }
        }
        ItemListActivity.anzahlEinritteTemp.add(new AnzahlEinrittReych(r, countTemp));
    }

    /**
     * Counts the entries in the array with this number and calls storeEinritt for each match as a
     * side effect.
     */
    private static int countEinritte(EinrittDbHelper edh, int nummer, EinrittReych[] einritte) {
        int count = 0;
        for (EinrittReych einritt : einritte) {
            if (einritt.getReychNummer() == nummer) {
                edh.storeEinritt(nummer, einritt.datum, false);
                count++;
            }
        }
        return count;
    }

    /**
     * Unknown numbers give an empty string.
     */
    public static String getReychName(int nummer) {
        Reych r = getByReychNummer(nummer);
        if (r != null) {
            return r.getReychName();
        } else {
            return "";
        }
    }

    /**
     * Unknown numbers count as northern hemisphere.
     */
    public static boolean isNordhalbkugel(int reychNummer) {
        Reych r = getByReychNummer(reychNummer);
        if (r != null) {
            return r.isNordhalbkugel;
        } else {
            return true;
        }
    }

    /**
     * German Reyche (index 2) whose sub id equals sp, taken from alle and sonstige in descending
     * number order. contains keeps each number once.
     */
    public static int[] getDeutscherSprengel(int sp) {
        ArrayList<Integer> nummern = new ArrayList<>();

        for (Reych reych : getAlleReyche()) {
            if (reych.getLandesverbandIndex() != LANDESVERBAND.DEUTSCHLAND.ordinal()) {
                continue;
            }
            if (reych.getSubId() == sp) {
                if (!nummern.contains(reych.getReychNummer())) {
                    nummern.add(reych.getReychNummer());
                }
            }
        }

        int[] res = new int[nummern.size()];
        int index = 0;
        for (int i : nummern) {
            res[index] = i;
            index++;
        }
        return res;
    }

    /**
     * Unknown numbers count as extinct.
     */
    public static boolean isErloschen(int nummer) {
        Reych reych = getByReychNummer(nummer);
        if (reych == null) {
            return true;
        }

        return reych.isErloschen();
    }

    /**
     * Filters the Reyche below 1000 with isErloschenBefore. All of sonstige are added with no date
     * check.
     */
    public static ArrayList<Reych> getReycheActiveAfter(Uhudatum gueltigAb) {
        ArrayList<Reych> alleAktiven = new ArrayList<>();

        for (Reych reych : alleReyche) {
            boolean erloschen = reych.isErloschenBefore(gueltigAb);

            if (!erloschen) {
                alleAktiven.add(reych);
            }
        }

        alleAktiven.addAll(sonstige);
        return alleAktiven;
    }

    /**
     * Same split as getReycheActiveAfter: the Reyche below 1000 are filtered, and sonstige are
     * always included.
     */
    public static ArrayList<Reych> getOnlyActiveReyche() {
        ArrayList<Reych> alleAktiven = new ArrayList<>();

        for (Reych reych : alleReyche) {
            boolean erloschen = reych.isErloschen();

            if (!erloschen) {
                alleAktiven.add(reych);
            }
        }

        alleAktiven.addAll(sonstige);
        return alleAktiven;
    }

    /**
     * Numbers of extinct Reyche below 1000, ascending; contains keeps each number once.
     */
    public static int[] getOnlyErloscheneReyche() {
        ArrayList<Integer> list = new ArrayList<>();

        for (Reych reych : alleReyche) {
            int reychNummer = reych.getReychNummer();
            boolean erloschen = reych.isErloschen();

            if (erloschen && !list.contains(reychNummer)) {
                list.add(reychNummer);
            }
        }

        int[] res = new int[list.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = list.get(i);
        }

        sort(res);
        return res;
    }

    /**
     * Keeps Reyche strictly closer than maxDistance km to (lon, lat). It skips excludeNummer and
     * any Reych at 0,0, which stands for no position. Arrays.sort uses GpsReych's natural order,
     * so GpsReych has to be Comparable.
     */
    static GpsReych[] getByDistance(ArrayList<Reych> nachLandesverband, int excludeNummer, double maxDistance, double lon, double lat) {
        ArrayList<GpsReych> found = new ArrayList<>();

        for (Reych reych : nachLandesverband) {
            if (excludeNummer == reych.getReychNummer()) {
                continue;
            }
            if (reych.lon == 0 && reych.lat == 0) {
                continue;
            }
            double distance = getDistance(lon, lat, reych.lon, reych.lat);
            if (maxDistance > distance) {
                found.add(new GpsReych(reych, distance));
            }
        }

        GpsReych[] reyche = new GpsReych[found.size()];
        found.toArray(reyche);
        sort(reyche);
        return reyche;
    }

    /**
     * Great-circle distance in km. It returns 5000 when either number is unknown; a Reych at 0,0
     * is measured from that point as it is.
     */
    public static double getDistance(int vonReychNummer, int zuReychNummer) {
        Reych vonReych = getByReychNummer(vonReychNummer);
        Reych zuReych = getByReychNummer(zuReychNummer);

        if (vonReych != null && zuReych != null) {
            return abs(getDistance(vonReych.lon, vonReych.lat, zuReych.lon, zuReych.lat));
        } else {
            return 5000;
        }
    }

    /**
     * Haversine formula on a sphere of radius 6371 km. Example: lat 0 to lat 1 on the same
     * meridian gives dLat 0.017453, x about 0.0000762, y about 0.017453, so about 111.2 km.
     */
    private static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double lats = toRadians(lat1);
        double lons = toRadians(lon1);
        double lata = toRadians(lat2);
        double lona = toRadians(lon2);
        double R = 6371; // km
        double dLat = lata - lats;
        double dLon = lona - lons;

        double x = sin(dLat / 2) * sin(dLat / 2) +
                sin(dLon / 2) * sin(dLon / 2) * cos(lats) * cos(lata);
        double y = 2 * atan2(sqrt(x), sqrt(1 - x));
        return R * y; // in km
    }

    /**
     * Returns the first match in ascending number order. With exact true, only equals counts.
     * Otherwise three passes each scan the whole list: a same-length fuzzy match, then a fuzzy
     * match over the shorter length, then a prefix match. A hit in an earlier pass beats a lower
     * number that would match only in a later one.
     */
    static Reych getByReychName(String reychName, boolean... exact) {
        ArrayList<Reych> reyche = getAlleReyche(Reych.SORT_BY.NUMMER_ASCENT);

        if (exact.length > 0 && exact[0]) {
            for (Reych r : reyche) {
                if (r.getReychName().equals(reychName)) {
                    return r;
                }
            }
            return null;
        }

        for (Reych r : reyche) {
            if (testMatch(r.getReychName(), reychName, false)) {
                return r;
            }
        }

        for (Reych r : reyche) {
            if (testMatch(r.getReychName(), reychName, true)) {
                return r;
            }
        }

        for (Reych r : reyche) {
            if (r.getReychName().startsWith(reychName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Numbers below 1000 index alleReyche directly. An index out of range, including 0 and
     * negatives, is caught and the search goes on in sonstige; null when the number is not found.
     */
    public static Reych getByReychNummer(int reychNummer) {
        if (reychNummer < 1000) {
            try {
                return alleReyche[reychNummer - 1];
            } catch (Exception ignored) {
            }
        }
        for (Reych reych : AllSchlaraffia.sonstige) {
            if (reych.getReychNummer() == reychNummer) {
                return reych;
            }
        }
        return null;
    }

    /**
     * Keeps the first Einritt per Reych number. With showErloschene, the result holds instead one
     * "-" entry for each Reych without an Einritt.
     */
    static EinrittReych[] getByEinrittWithFilter(EinrittReych[] einritte, boolean showErloschene) {
        // Keeps the first entry per number in array order; later duplicates are ignored.
        HashMap<Integer, EinrittReych> einritteErledigt = new HashMap<>();

        for (EinrittReych einritt : einritte) {
            if (!einritteErledigt.containsKey(einritt.getReychNummer())) {
                einritteErledigt.put(einritt.getReychNummer(), einritt);
            }
        }

        HashMap<Integer, EinrittReych> erloschene = new HashMap<>();
        EinrittReych[] reyche;

        // With the flag set, the result holds only Reyche below 1000 that have no Einritt; the
        // found Einritte are dropped.
        if (showErloschene) {
            for (Reych reych : AllSchlaraffia.alleReyche) {
                if (!einritteErledigt.containsKey(reych.getReychNummer())) {
                    erloschene.put(reych.getReychNummer(), new EinrittReych(reych, "-"));
                }
            }

            einritteErledigt = erloschene;
        }
        reyche = new EinrittReych[einritteErledigt.size()];

        int index = 0;

        // Result order follows HashMap key order, not input order.
        for (int nummer : einritteErledigt.keySet()) {
            reyche[index] = einritteErledigt.get(nummer);
            index++;
        }

        return reyche;
    }

    /**
     * Counts the positions where both strings hold the same char, after ß becomes ss in each.
     * Strict mode needs equal lengths. A match needs matchCount + matchCount*3/len >= len with
     * integer division, where len is the name's length. Example: len 8 with 6 hits gives 6 + 2 =
     * 8, accepted; 5 hits give 5 + 1 = 6, rejected.
     */
    private static boolean testMatch(String name, String gesucht, boolean relaxed) {
        name = name.replace("ß", "ss");
        gesucht = gesucht.replace("ß", "ss");
        int length1 = name.length();
        int length2 = gesucht.length();
        if (!relaxed && length1 != length2) {
            return false;
        }

        int minLength = min(length1, length2);
        int matchCount = 0;

        for (int i = 0; i < minLength; i++) {
            if (name.charAt(i) == gesucht.charAt(i)) {
                matchCount++;
            }
        }

        // Divides by name.length(), so an empty name throws ArithmeticException.
        return matchCount + matchCount * 3 / name.length() >= name.length();
    }

    /**
     * Chooses between the resource text and the local file, loads the maps, then queues the web
     * check.
     */
    private static void fillStammdaten(Resources r) {
        String data = getStammdatenFromResources(r);
        // Lifts StrictMode checks on the calling thread so that the disk access below is not
        // flagged.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();
        File file = new File(STAMMDATEN_FILE_NAME);

        // A missing file is created from the resource text with the current date as its first
        // line.
        if (!file.exists()) {
            createStammdatenFile(file, data);
        }

        StringBuilder sb = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String first = reader.readLine();
            // When the first line yields a date, the rest of the file replaces the resource text.
            // Otherwise data stays the resource text.
            AllSchlaraffia.lastStammdatenUpdate = Uhudatum.fromString(first);
            if (lastStammdatenUpdate != null) {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line).append("\n");
                }
                data = sb.toString();
            }
            reader.close();
        } catch (Exception ignored) {
        }

        // At the first init, alleReyche is still empty, so updateStammdaten only refills the two
        // maps here.
        if (lastStammdatenUpdate != null) {
            updateStammdaten(r, data);
        } else {
            fillStammdaten(data);
        }

        // The web check runs later on the background handler, after init has built everything from
        // local data.
        AppActivity.mBackground.post(() -> updateStammdatenFromWeb(r, file));
    }

    /**
     * Parses resource-layout lines into fresh maps; the comment header and empty lines are
     * skipped.
     */
    private static void fillStammdaten(String data) {
        HashMap<Integer, String> erweiterteStammdaten = new HashMap<>();
        HashMap<Integer, String> basisStammdaten = new HashMap<>();

        for (String line : data.split("\n")) {
            try {
                if (!line.isEmpty() && !line.contains("<!--")) {
                    if (line.contains("reych_data_")) {
                        // 25 skips the 14 chars of <String name=" plus the 11 of reych_data_,
                        // leaving the number up to the closing quote. The kept text runs from
                        // after the first > to before the 9-char </string>.
                        line = line.trim().substring(25);
                        int reychNummer = Integer.parseInt(line.substring(0, line.indexOf("\"")));
                        line = line.substring(line.indexOf(">") + 1);
                        line = line.substring(0, line.length() - 9);
                        basisStammdaten.put(reychNummer, line);
                    } else {
                        // 20 skips <String name=" plus a 6-char name prefix such as reych_.
                        line = line.trim().substring(20);
                        int reychNummer = Integer.parseInt(line.substring(0, line.indexOf("\"")));
                        line = line.substring(line.indexOf(">") + 1);
                        line = line.substring(0, line.length() - 9);
                        erweiterteStammdaten.put(reychNummer, line);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // The fields are replaced with whole new maps, not filled in place.
        AllSchlaraffia.erweiterteStammdaten = erweiterteStammdaten;
        AllSchlaraffia.basisStammdaten = basisStammdaten;
    }

    /**
     * Runs on the background handler. Exceptions are swallowed without logging, so a failed check
     * leaves no trace.
     */
    private static void updateStammdatenFromWeb(Resources r, File file) {
        StringBuilder sb = new StringBuilder();

        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(STAMMDATEN_WEB_URL).openStream()))) {
            String strLine = reader.readLine();
            Uhudatum stammdatenUpdateWeb = Uhudatum.fromString(strLine);

            // Downloads when no local date exists or the web date is the same or newer. The whole
            // body is read into sb before the file is rewritten with the date line first, so a
            // broken download leaves the file as it was.
            if (lastStammdatenUpdate == null || lastStammdatenUpdate.compareTo(stammdatenUpdateWeb) <= 0) {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line).append("\n");
                }

                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                writer.write(strLine);
                writer.write("\n");
                writer.write(sb.toString());
                writer.close();
                // lastStammdatenUpdate is set only after both the file and memory are updated.
                updateStammdaten(r, sb.toString());
                AllSchlaraffia.lastStammdatenUpdate = stammdatenUpdateWeb;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reparses data into the maps, then refreshes each slot of alleReyche with the entries for
     * number i + 1. That relies on slot i holding number i + 1. sonstige are not refreshed, and
     * empty data changes nothing.
     */
    private static void updateStammdaten(Resources r, String data) {
        Class[] cls = R.class.getDeclaredClasses();
        Class<?> drawable = null;

        for (Class cl : cls) {
            if (cl.toString().contains(".R$drawable")) {
                drawable = cl;
            }
        }

        String[] suedhalbkugel = r.getStringArray(R.array.suedhalbkugel);

        if (!data.isEmpty()) {
            if (data.startsWith("\n")) {
                fillStammdaten(data.substring(1));
            } else {
                fillStammdaten(data);
            }

            for (int i = 0; i < alleReyche.length; i++) {
                Reych reych = alleReyche[i];
                // An empty slot gets a newly built Reych. createNewReych can return null, hence
                // the second check.
                if (reych == null) {
                    alleReyche[i] = createNewReych(i + 1, drawable, suedhalbkugel);
                    reych = alleReyche[i];
                }

                if (reych != null) {
                    reych.updateStammdaten(erweiterteStammdaten.get(i + 1), basisStammdaten.get(i + 1));
                }
            }
        }
    }

    /**
     * Writes only when createNewFile made a new file, so an existing file is never overwritten.
     * The first line is the current date, as fillStammdaten expects.
     */
    private static void createStammdatenFile(File file, String data) {
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();

        try {
            if (file.createNewFile()) {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                writer.write(Uhudatum.jetzt().toString());
                writer.write("\n");
                writer.write(data);
                writer.flush();
                writer.close();
            }
        } catch (Exception e) {
            Log.e("Stammdaten", Log.getStackTraceString(e));
        }
    }

    /**
     * Rebuilds the resource strings as one <String name="...">text</string> line per R.string
     * field whose name contains reych_. A header line containing <!-- comes first, and the parser
     * skips it.
     */
    private static String getStammdatenFromResources(Resources r) {
        Class[] cls = R.class.getDeclaredClasses();
        Class<?> stringClass = null;
        StringBuilder builder = new StringBuilder();
        builder.append("    <!-- Online Stammdaten -->\n");

        for (Class cl : cls) {
            if (cl.toString().contains(".R$string")) {
                stringClass = cl;
                break;
            }
        }

        if (stringClass != null) {
            try {
                Field[] fields = stringClass.getDeclaredFields();

                for (Field field : fields) {
                    if (field.getName().contains("reych_")) {
                        builder.append("    <String name=\"").append(field.getName()).append("\">");
                        // Resource ids are static fields, so they are read with a null receiver.
                        int id = field.getInt(null);
                        String text = r.getString(id);

                        // Newlines become a literal backslash-n so that each entry stays on one
                        // line for the line-based parser; createNewReych turns them back for
                        // extended data.
                        if (text.contains("\n")) {
                            text = text.replace("\n", "\\n");
                        }

                        builder.append(text);
                        builder.append("</string>\n");
                    }
                }
            } catch (Exception e) {
                Log.e("create Data from Resources", Log.getStackTraceString(e));
            }
        }
        return builder.toString();
    }

    /**
     * basisStammdaten fields split on "_._": 0 and 1 are passed to Reych, 2 is the TYPE ordinal, 3
     * mother Reych, 4 Landesverband, 5 Sprengel, 6 valid-from date, and an optional 7 is the extinction
     * date. Eight fields always make the Reych ERLOSCHEN with Landesverband -1.
     */
    private static Reych createNewReych(int nummer, Class<?> drawable, String[] suedhalbkugel) {
        // rw0 remains the icon if an exception stops the code before resId is reassigned.
        int resId = R.drawable.rw0;
        Reych res = null;
        boolean nordhalbkugel = true;
        String[] basisTeile = null;
        Uhudatum gueltigAb = null;
        Uhudatum erloschenAb = null;
        int mutterReych = 0;
        int sp = 0;
        int lv = 0;

        // Only NullPointerException is caught. A missing field index or a malformed number throws
        // out of this method to its caller.
        try {
            String basisDaten = basisStammdaten.get(nummer);
            if (basisDaten != null) {
                basisTeile = basisDaten.split("_._");
            } else {
                basisTeile = new String[0];
            }
            mutterReych = Integer.parseInt(basisTeile[3]);
            lv = Integer.parseInt(basisTeile[4]);
            sp = Integer.parseInt(basisTeile[5]);

            // Southern hemisphere when the number's text appears in the suedhalbkugel resource
            // array.
            for (String s : suedhalbkugel) {
                if (s.equals(String.valueOf(nummer))) {
                    nordhalbkugel = false;
                    break;
                }
            }

            TYPE type = TYPE.values()[Integer.parseInt(basisTeile[2])];
            gueltigAb = Uhudatum.fromString(basisTeile[6]);

            // Number 1 becomes ALLMUTTER, unless eight fields turn it into ERLOSCHEN below.
            if (nummer == 1) {
                type = TYPE.ALLMUTTER;
            }

            if (basisTeile.length == 8) {
                type = TYPE.ERLOSCHEN;
                erloschenAb = Uhudatum.fromString(basisTeile[7]);
                lv = -1;
            } else {
                erloschenAb = null;
            }

            if (type == TYPE.STAMMTISCH) {
                resId = R.drawable.stammtisch;
            }

            if (type == TYPE.FELDLAGER) {
                resId = R.drawable.feldlager;
            }

            // Looks up drawable rw<nummer>, falling back to rw1. Only on that fallback is the
            // type-specific icon chosen below.
            resId = getResourceId(drawable, nummer);

            if (resId == R.drawable.rw1) {
                if (type == TYPE.ERLOSCHEN) {
                    resId = R.drawable.rw0;
                }

                if (type == TYPE.STAMMTISCH) {
                    resId = R.drawable.stammtisch;
                }

                if (type == TYPE.FELDLAGER) {
                    resId = R.drawable.feldlager;
                }
            }

            // erweiterteStammdaten fields: 0 to 3 are text, 4 and 5 are Sippung data, 6 is "lat, lon".
            String erweiterteDaten = erweiterteStammdaten.get(nummer);

            if (erweiterteDaten != null) {
                String[] erweiterteTeile = erweiterteDaten.replace("\\n", "\n").split("_._");
                SippungsTag[] sippungen = SippungsTag.createNewFromString(erweiterteTeile[4], erweiterteTeile[5]);
                String[] gps = erweiterteTeile[6].split(", ");
                double lat = Double.parseDouble(gps[0]);
                double lon = Double.parseDouble(gps[1]);

                // A missing position is only reported; the Reych is still built.
                if (lon == 0 && lat == 0) {
                    if (type != TYPE.ERLOSCHEN) {
                        System.out.println("GPS" + nummer + " keine GPS Position vorhanden.");
                    }
                }

                // Landesverband 2 is DEUTSCHLAND. A Sprengel outside 1 to 14 is logged, not
                // rejected.
                if (lv == 2 && nummer < 1000) {
                    if (sp < 1 || sp > 14) {
                        Log.e("Deutschland!", String.valueOf(nummer));
                    }
                }

                // The extended fields are passed in the order 2, 3, 1, 0, and lat comes before
                // lon.
                return new Reych(nordhalbkugel, type, sippungen, resId, nummer, mutterReych, basisTeile[0], basisTeile[1], erweiterteTeile[2], erweiterteTeile[3], erweiterteTeile[1], erweiterteTeile[0], lat, lon, gueltigAb, erloschenAb, lv, sp);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Reached when there is no extended data or after a caught NullPointerException. It builds
        // an ERLOSCHEN Reych with empty texts, no Sippungen and fixed coordinates, keeping the
        // parsed Landesverband.
        if (basisTeile != null) {
            res = new Reych(nordhalbkugel, TYPE.ERLOSCHEN, new SippungsTag[0], resId, nummer, mutterReych, basisTeile[0], basisTeile[1], "", "", "", "", 47.06375, 15.442305, gueltigAb, erloschenAb, lv, sp);
        } else {
            System.out.println("!!! " + nummer);
        }

        return res;
    }

    /**
     * Flag drawables for Landesverband 1 to 5; an index of -1 gives an empty array.
     */
    static int[] getLandesverbaendeImageIds(int nummer) {
        int landesverband = getLandesverbandIndex(nummer);
        if (landesverband >= LANDESVERBAND.AUSTRIA.ordinal() && landesverband <= LANDESVERBAND.LATEINAMERIKA.ordinal()) {
            return LANDESVERBAND.values()[landesverband].getImageIds();
        }
        return new int[0];
    }

    /**
     * Reads the static field rw<nummer> by reflection; a null class or any failure gives rw1.
     */
    private static int getResourceId(Class<?> drawable, int nummer) {
        try {
            if (drawable != null) {
                Field field = drawable.getDeclaredField("rw" + nummer);
                return field.getInt(null);
            }
        } catch (Exception ignored) {
        }
        return R.drawable.rw1;
    }

    /**
     * Display names indexed by TYPE ordinal, loaded by init.
     */
    private static String[] type;

    /**
     * toString depends on init, and the resource array has to list the names in ordinal order.
     */
    public enum TYPE {
        ALLMUTTER,
        REYCH,
        COLONIE,
        FELDLAGER,
        STAMMTISCH,
        ERLOSCHEN;

        @Override
        public String toString() {
            return AllSchlaraffia.type[this.ordinal()];
        }
    }

    /**
     * Ordinal 0 is ALLE_REYCHE, so ordinals 1 to 5 equal the landesverbaende keys and the indices
     * stored in Reych data.
     */
    enum LANDESVERBAND {
        ALLE_REYCHE, AUSTRIA, DEUTSCHLAND, HELVETICA, NORDAMERIKA, LATEINAMERIKA;

        @Override
        public String toString() {
            return AllSchlaraffia.landesverband[this.ordinal()];
        }

        /**
         * ALLE_REYCHE falls through to an empty array.
         */
        int[] getImageIds() {
            switch (this) {
                case AUSTRIA:
                    return new int[]{R.drawable.flag_austria};
                case DEUTSCHLAND:
                    return new int[]{R.drawable.flag_deutschland};
                case HELVETICA:
                    return new int[]{R.drawable.flag_helvetica};
                case NORDAMERIKA:
                    return new int[]{R.drawable.flag_usa, R.drawable.flag_kanada, R.drawable.flag_mexico};
                case LATEINAMERIKA:
                    return new int[]{R.drawable.flag_argentien, R.drawable.flag_brasilien, R.drawable.flag_equador, R.drawable.flag_venezuela};
            }
            return new int[0];
        }
    }

    private AllSchlaraffia() {
    }
}
