/*
 * Base class for checks that decide whether a user has earned an Orden stage by visiting (Einritt)
 * the required Reyche. The constructor reads an asset file with a description paragraph followed
 * by one line of Reych numbers per section, and turns it into the section table `reyche` and the
 * flattened `reychsnummern`. Checking then runs in three steps: `getFilterReyche()` loads the
 * stored Einritte and keeps those inside the von..bis window that belong to a required Reych.
 * `isAbgeschlossen` compares per-Reych counts with `getErforderlicheEinritte`, while
 * `setSection`/`setSectionCount` fill the `sections` map and store completion through
 * `einrittOrdenDbHelper`. Subclasses adjust behaviour through the overridable methods at the end.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Checkable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.AnzahlEinrittReych;
import name.torverex.schlaraffen.EinrittOrdenReych;
import name.torverex.schlaraffen.EinrittReych;
import name.torverex.schlaraffen.IActivity;
import name.torverex.schlaraffen.ItemListActivity;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

public abstract class AOrdenChecker
{
    public static final String SECTION_NAME = "Zusammenfassung";
    /**
     * Stage display names, one per Orden stage; the constructor substitutes a single empty name
     * for null, so this is never null and there is always at least one stage.
     */
    public final String[] stufenNamen;
    /**
     * One row per non-empty asset line after the description, each row a sorted list of Reych
     * numbers for one section; empty when the asset is missing or has no section lines.
     */
    final int[][] reyche;
    /**
     * Section name to {ist, soll}, written only by setSectionCount and cleared by
     * isAbgeschlossen().
     */
    private final HashMap<String, int[]> sections = new HashMap<>();
    /**
     * All numbers of all sections in one sorted array, used to answer whether a number is required
     * at all.
     */
    int[] reychsnummern;
    private final String name;
    private final String resName;
    private final Uhudatum moeglichSeit;
    /**
     * Start and end of the counting window, overwritten on every getFilterReyche() call.
     */
    public Uhudatum von = null;
    public Uhudatum bis = null;
    /**
     * Name of the required official document; null means none is needed.
     */
    private final String passname;
    final ABenutzer benutzer;
    final EinrittOrdenDbHelper einrittOrdenDbHelper;
    final EinrittDbHelper einrittDbHelper;
    /**
     * Set only when the constructing Context implements IActivity; otherwise stays null and the
     * selected stage falls back to the current one.
     */
    private IActivity activity;
    /**
     * Description text including its trailing blank line, so its length can be cut off the asset
     * text.
     */
    String beschreibung;
    private final boolean mitErloschenen;
    private final boolean summe;


    public AOrdenChecker(Context context, ABenutzer benutzer, EinrittOrdenDbHelper einrittOrdenDbHelper,
                         EinrittDbHelper einrittDbHelper, String name, String resName, Uhudatum moeglichSeit, String[] stufenNamen,
                         String passname, boolean mitErloschenen, boolean summe, int... ausgenommen){
        this.name = name;
        this.resName = resName;
        this.moeglichSeit = moeglichSeit;
        if(stufenNamen != null) {
            this.stufenNamen = stufenNamen;
        }
        else{
            this.stufenNamen =  new String[]{""};
        }
        this.passname = passname;
        this.benutzer = benutzer;
        this.einrittOrdenDbHelper = einrittOrdenDbHelper;
        this.einrittDbHelper = einrittDbHelper;
        if(context instanceof IActivity){
            this.activity = (IActivity) context;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String text = "";
        // Lifts StrictMode checks for the calling thread so the asset can be read synchronously;
        // the permissive policy stays in force after the constructor returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            // The file name comes from the overridable getResourceFilename(), so a subclass
            // override is already used here.
            InputStream is = context.getAssets().open(getResourceFilename() + ".txt");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            text = stringBuilder.toString();
            reader.close();
        } catch (Exception e) {
            Log.e("ACHECK", Log.getStackTraceString(e));
        }
        beschreibung = getBeschreibung(text);
        // Example: "Desc\n\n12,-3\n40\n" gives beschreibung "Desc\n\n" and leaves "12,-3\n40\n"
        // for the section lines. Without a blank line the whole text is the description and
        // nothing remains.
        text = text.substring(beschreibung.length());
        if(text.isEmpty()){
            reyche = new int[0][];
        }
        else if(mitErloschenen){
            // The parameter is used here because the field is only assigned below.
            reyche = addStatic(getReychNummern(text, ausgenommen));
        }
        else {
            reyche = getReychNummern(text, ausgenommen);
        }
        this.mitErloschenen = mitErloschenen;
        this.summe = summe;
        // Must run after reyche is set, since it flattens getErforderlicheReyche().
        setReychsnummern();
    }

    /**
     * Appends every extinct Reych number to the last section only and re-sorts it. Example: last
     * row [5,12] with extinct [3] becomes [3,5,12]. Earlier rows are copied by reference, not
     * duplicated.
     */
    private int[][] addStatic(int[][] reyche){
        if(reyche.length == 0){
            return reyche;
        }
        int letzte = reyche.length-1;
        int[][] ergebnis = new int[reyche.length][];
        if(letzte > 0){
            System.arraycopy(reyche, 0, ergebnis, 0, letzte);
        }
        int[] staticReyche = AllSchlaraffia.getOnlyErloscheneReyche();
        ergebnis[letzte] = new int[reyche[letzte].length + staticReyche.length];
        System.arraycopy(reyche[letzte], 0, ergebnis[letzte], 0, reyche[letzte].length);
        System.arraycopy(staticReyche, 0, ergebnis[letzte], reyche[letzte].length, staticReyche.length);
        Arrays.sort(ergebnis[letzte]);
        return ergebnis;
    }

    /**
     * Flattens all sections into one sorted array used by getErforderlicheEinritte; duplicates
     * across sections stay.
     */
    void setReychsnummern(){
        // A number listed in two sections appears twice here; getErforderlicheEinritte only tests
        // membership, so duplicates do not change its result.
        ArrayList<Integer> nummern = new ArrayList<>();
        for(int[] ints  : getErforderlicheReyche()){
            for (int aInt : ints) {
                nummern.add(aInt);
            }
        }
        reychsnummern = new int[nummern.size()];
        for(int i = 0; i < nummern.size(); i++){
            reychsnummern[i] = nummern.get(i);
        }
        Arrays.sort(reychsnummern);
    }

    /**
     * Default is one section; setSectionCount only persists completion while exactly one section
     * name is returned.
     */
    public String[] getSectionNames(){
        return new String[]{SECTION_NAME};
    }


    /**
     * Expands each EinrittOrdenReych into one EinrittReych per date and keeps other entries
     * unchanged; a null list gives an empty result.
     */
    private ArrayList<Reych> toEinzelEinritt2(ArrayList<EinrittReych> reychList){
        ArrayList<Reych> reychs = new ArrayList<>();
        if(reychList != null) {
            for (Reych reych : reychList) {
                if (reych instanceof EinrittOrdenReych) {
                    EinrittOrdenReych einrittOrdenReych = (EinrittOrdenReych) reych;
                    for (String datum : einrittOrdenReych.datum) {
                        reychs.add(new EinrittReych(reych, datum));
                    }
                } else {
                    reychs.add(reych);
                }
            }
        }
        return reychs;
    }

    /**
     * Same expansion as toEinzelEinritt2 but for a list of any Reych; the list must not be null.
     * Example: an EinrittOrdenReych with dates {a, b} becomes two EinrittReych, one for a and one
     * for b.
     */
    public static ArrayList<Reych> toEinzelEinritt(ArrayList<Reych> reychList){
        ArrayList<Reych> reychs = new ArrayList<>();
        for(Reych reych : reychList) {
            if (reych instanceof EinrittOrdenReych) {
                EinrittOrdenReych einrittOrdenReych = (EinrittOrdenReych) reych;
                for (String datum : einrittOrdenReych.datum) {
                    reychs.add(new EinrittReych(reych, datum));
                }
            } else {
                reychs.add(reych);
            }
        }
        return reychs;
    }

    /**
     * Counts first so the array has exact size, then copies only EinrittReych elements in list
     * order; other Reych types are dropped.
     */
    public static EinrittReych[] toEinrittReychArray(ArrayList<Reych> reychList){
        int count = 0;
        for(Reych reych : reychList){
            if(reych instanceof EinrittReych) {
                count ++;
            }
        }
        EinrittReych[] reychs = new EinrittReych[count];
        int j = 0;
        for(int i = 0; i < reychList.size(); i++) {
            Reych reych = reychList.get(i);
            if (reych instanceof EinrittReych) {
                reychs[j++] = (EinrittReych) reych;
            }
        }
        return reychs;
    }

    /**
     * Returns the live map, not a copy, so callers see later updates and clears.
     */
    public HashMap<String, int[]> getSections() {
        return sections;
    }

    /*
    ===============================================================
    Auswerten der String-Parameter bei der Instanzierung
    ===============================================================
    */

    public static ArrayList<Reych> clearChoice(ArrayList<Reych> reychs){
        // Replaces every entry by an EinrittOrdenReych with no dates and count 0, i.e. the same
        // Reyche with nothing chosen.
        ArrayList<Reych> newReychs = new ArrayList<>();
        for(Reych reych : reychs){
            newReychs.add(new EinrittOrdenReych(reych, new String[]{}, 0));
        }
        return newReychs;
    }

    /**
     * One row per line of the section text; String.split drops trailing empty strings, so a final
     * newline adds no row. With exclusions, each row is passed through
     * AllSchlaraffia.getAllReychNummernWithout.
     */
    private int[][] getReychNummern(String reychesString, int... ausgenommen){
        String[] strings = reychesString.split("\n");
        int[][] reychs = new int[strings.length][];
        for(int i = 0; i < strings.length; i++){
            if(ausgenommen.length == 0){
                reychs[i] = getReychNummern(strings[i]);
            }
            else{
                int[] allReyche = getReychNummern(strings[i]);
                reychs[i] = AllSchlaraffia.getAllReychNummernWithout(allReyche,  ausgenommen);
            }

        }
        return reychs;
    }

    private int[] getReychNummern(String reychesString){
        // Every comma-separated token must be an integer, otherwise Integer.parseInt throws out of
        // the constructor. The result is sorted and keeps duplicates.
        String[] strings = reychesString.split(",");
        ArrayList<Integer> ints = new ArrayList<>();
        for(String string : strings){
            // Example: token "-2" gives Landesverband 2, whose Reyche above 1 are added; "40" is
            // added directly.
            int reychNummer = Integer.parseInt(string);
            if(reychNummer > 1) {
                ints.add(reychNummer);
            }
            else{
                // Werte <= 1 stehen für einen (negierten) Landesverband
                int landesverbandNummer = -reychNummer;
                for(int reychNummerLV : AllSchlaraffia.getAllReychsnummerByLandesverband(landesverbandNummer)){
                    if(reychNummerLV  > 1) {
                        ints.add(reychNummerLV);
                    }
                }
            }

        }
        int[] retInts = new int[ints.size()];
        for (int i = 0; i < ints.size(); i++) {
            retInts[i] = ints.get(i);
        }
        Arrays.sort(retInts);
        return retInts;
    }


    /**
     * Keeps text up to and including the first "\n\n" so the constructor's substring removes
     * exactly the description plus the blank line.
     */
    private String getBeschreibung(String text){
        int pos = text.indexOf("\n\n");
        if(pos != -1){
            text = text.substring(0, pos + 2);
        }
        return text;
    }


    /*
    ===============================================================
    öffentliche nicht-static Methoden
    ===============================================================
    */

    public final String getBeschreibung(){
        return beschreibung;
    }

    public int[][] getErforderlicheReyche(){
        return reyche;
    }

    public boolean ambtlichesDokumentErforderlich(){
        // Drives getVon and setSectionCount: with a document name, entries only count from the
        // document date and sections read 0 while it is missing.
        return passname != null;
    }

    public String ambtlichesDokumentBezeichnung(){
        return passname;
    }

    /**
     * Prüft, ob der Benutzer aktuell in der Ordenstufe abgeschlossen ist öder nicht.
     * @return true, wenn in Aktueller Stufe komplett, sonst false
     */
    public final boolean isAbgeschlossen(){
        // A row with stufe -1 set complete marks a manually finished Orden; then it counts as
        // complete and the computed sections are left untouched.
        if(einrittOrdenDbHelper.isOrdenComplete(-1, getName())){
            return true;
        }
        // Old section counts are dropped here; the map is only refilled through setSectionCount.
        sections.clear();
        return isAbgeschlossen(getAktuelleOrdenStufe());
    }

    /**
     * Prüft, ob der Benutzer in der übergebenen Stufe abgeschlossen ist öder nicht.
     * @return true, wenn in übergebener Stufe komplett, sonst false
     */
    public final boolean isAbgeschlossen(int stufe){
        // Loads and filters the Einritte once; they are then shared by the count for this stage.
        EinrittReych[] einritte = getFilterReyche();
        if(onlyUserCanCheck()){
            // For an Orden only the user checks, the stage becomes negative, e.g. 0 → -1 and 2 →
            // -3. Without a manual row the required count stufe+1 is then ≤ 0, so once the user's
            // level is high enough every Reych passes.
            stufe = -Math.abs(stufe +1);
            return isAbgeschlossen(stufe, einritte);
        }
        return isAbgeschlossen(stufe, einritte);
    }

    /**
     * Every required Reych must have at least stufe+1 entries, counting every date of an
     * EinrittOrdenReych.
     */
    public boolean isAbgeschlossen(int stufe, EinrittReych[] reychs){
        // A manually marked Orden (row at stage -1) answers from the stored flag for this stage
        // instead of counting.
        if(einrittOrdenDbHelper.getRow(getName(), -1) != null){
            return einrittOrdenDbHelper.isOrdenComplete(stufe, getName());
        }
        // A user below the minimal level never completes; with the default minimum this is Knappe.
        if(benutzer.getAktuelleStufe().compareTo(getMinimalBenutzerStufe()) < 0){
            return false;
        }
        for(int[] erforderlicheReyche : reyche){
            for(int erforderlicheReychNr: erforderlicheReyche){
                // Counts every date of an EinrittOrdenReych (einzelEinritteRechnen false).
                // Example: stufe 1 needs at least 2 Einritte in each required Reych.
                int ist = countEinrittReych(reychs, erforderlicheReychNr, false);
                int soll = getErforderlicheEinritte(erforderlicheReychNr, 0, stufe);
                if(ist < soll){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The window starts at the later of the appointment to the minimal level (or moeglichSeit if
     * there is none) and moeglichSeit. A required document moves it to the document date if that
     * is later still.
     */
    private Uhudatum getVon(){
        Uhudatum datum = benutzer.getErnennungsdatum(getMinimalBenutzerStufe());
        if(datum == null){
            datum = moeglichSeit();
        }
        Uhudatum moeglichSeit = moeglichSeit();
        if (moeglichSeit.compareTo(datum) > 0) {
            datum = moeglichSeit;
        }
        if(ambtlichesDokumentErforderlich()){
            Uhudatum ambtlichesDatum = ambtlichesDokumentVorhandenSeit();
            if(ambtlichesDatum == null){
                // A required document with no date returns null, and getFilterReyche then lets no
                // dated Einritt through.
                return null;
            }
            else if(ambtlichesDatum.compareTo(datum) > 0
                    && ambtlichesDatum.compareTo(moeglichSeit) > 0){
                datum = ambtlichesDatum;
            }
        }
        return datum;
    }

    /**
     * The window ends now, unless the maximal level is Junker or Knappe and the user was already
     * promoted past it; then it ends at that promotion date. With the default maximum Ritter it is
     * always now.
     */
    private Uhudatum getBis(){
        Uhudatum datum = Uhudatum.jetzt();
        if(getMaximalBenutzerStufe() == ABenutzer.Stufe.Junker) {
            Uhudatum ernennungsdatum = benutzer.getErnennungsdatum(ABenutzer.Stufe.Ritter);
            if (ernennungsdatum != null) {
                datum = ernennungsdatum;
            }
        }
        else if(getMaximalBenutzerStufe() == ABenutzer.Stufe.Knappe) {
            Uhudatum ernennungsdatum = benutzer.getErnennungsdatum(ABenutzer.Stufe.Junker);
            if (ernennungsdatum != null) {
                datum = ernennungsdatum;
            }
        }
        return datum;
    }

    /**
     * Returns {ist, soll} for the section. On a miss it reruns isAbgeschlossen(), which clears the
     * map first, and falls back to {0, 0} if the section is still absent.
     */
    public int[] getReadyFrom(String sectionname){
        int [] erledigte = sections.get(sectionname);
        if(erledigte == null){
            isAbgeschlossen();
            erledigte = sections.get(sectionname);
            if(erledigte == null){
                erledigte = new int[2];
            }
        }
        return erledigte;
    }


    /*
    ===============================================================
    Prüf- und Zählmethoden
    ===============================================================
    */


    int checkDate(String[] daten, EinrittReych[] einritte, int reychsNummer){
        // Counts entries of the given Reych whose date string appears in daten.
        int count = 0;
        for(EinrittReych einritt : einritte){
            if(einritt.getReychNummer() == reychsNummer
                    && checkDate(daten, einritt.datum)){
                count++;
            }
        }
        return count;
    }

    /**
     * Match is exact string equality, so differently formatted dates for the same day do not
     * match.
     */
    boolean checkDate(String[] daten, String einritt){
        for(String datum : daten){
            if(datum.equals(einritt)){
                return true;
            }
        }
        return false;
    }


    /**
     * Gibt zurück, wie viele Einritte des übergebenen Typs über alle übergebenen Reyche vorhanden
     * sind, unabhängig ob die Anzahl korrekt ist.
     * @param einritteNummern Nummern
     * @return Anzahl Einritte
     */
    public int countEinrittReych(EinrittReych[] einritte, int[][] einritteNummern, boolean einzelEinritteRechnen){
        // Sums the per-number count over all sections; a number listed in two sections is counted
        // twice.
        int counter = 0;
        for(int[] nummern : einritteNummern){
            for(int nummer : nummern){
                counter += countEinrittReych(einritte, nummer, einzelEinritteRechnen);
            }
        }
        return counter;
    }

    /**
     * Gibt zurück, wie viele Einritte des übergebenen Typs über alle übergebenen Reyche vorhanden
     * sind, unabhängig ob die Anzahl korrekt ist.
     * @param nummer Nummer
     * @return Anzahl Einritte
     */
    int countEinrittReych(EinrittReych[] einritte, int nummer, boolean einzelEinritteRechnen){
        int counter = 0;
        for(EinrittReych einrittReych : einritte){
            if(nummer == einrittReych.getReychNummer()) {
                // With einzelEinritteRechnen an EinrittOrdenReych counts 1 if it has any date,
                // otherwise it counts its dates. Example: 3 dates give 1 or 3.
                if (einrittReych instanceof EinrittOrdenReych) {
                    EinrittOrdenReych einrittOrdenReych = (EinrittOrdenReych) einrittReych;
                    if(einzelEinritteRechnen && einrittOrdenReych.datum.length > 0) {
                        counter++;
                    }
                    else{
                        counter += einrittOrdenReych.datum.length;
                    }
                }
                else {
                    counter++;
                }
            }
        }
        return counter;
    }



    public final EinrittReych[] getFilterReyche(){
        // Starts from every stored Einritt, optionally adds the static ones for extinct Reyche,
        // then applies the window and the required-Reych filter.
        EinrittReych[] alleEinritte = einrittDbHelper.getEinritte();
        if(mitErloschenen){
            alleEinritte = ItemListActivity.addStaticEinritte(alleEinritte);
        }
        // Side effect: the public von and bis fields are refreshed on every call.
        von = getVon();
        bis = getBis();
        // When summe is set, the result is grouped into one EinrittOrdenReych per required Reych.
        EinrittReych[] eReyche = getFilterReyche(alleEinritte, von, bis, summe);
        EinrittReych.sort(eReyche, ItemListActivity.order);
        return eReyche;

    }

    /**
     * AnzahlEinrittReych entries carry no date and always pass; dated entries must lie within
     * von..bis inclusive, and unparseable dates are dropped. A null bis means now; a null von (a
     * required document without its date) lets no dated entry pass.
     */
    public final EinrittReych[] getFilterReyche(EinrittReych[] einritte, Uhudatum von, Uhudatum bis, boolean orden){
        Uhudatum dateBis = bis;
        if(dateBis == null){
            dateBis = Uhudatum.jetzt();
        }
        ArrayList<EinrittReych> einrittReychs = new ArrayList<>();
        for(EinrittReych einritt : einritte){
            if(einritt instanceof AnzahlEinrittReych){
                einrittReychs.add(einritt);
                continue;
            }
            // Unparseable dates give null and are dropped by the condition below.
            Uhudatum date = Uhudatum.fromString(einritt.datum);
            if(date != null && von != null && date.compareTo(von) >= 0 &&
                    date.compareTo(dateBis) <= 0){
                einrittReychs.add(einritt);
            }
        }
        EinrittReych[] eReyche = new EinrittReych[einrittReychs.size()];
        einrittReychs.toArray(eReyche);
        return getFilterReyche(eReyche, getErforderlicheReyche(), orden);
    }

    /**
     * Collects matches number by number in section order, so a number in two sections yields its
     * entries twice, then sorts by number descending.
     */
    public final EinrittReych[] getFilterReyche(EinrittReych[] einritte, int[][] erforderlicheReyche, boolean orden){
        ArrayList<EinrittReych> einrittReychs = new ArrayList<>();
        for(int[] nummern : erforderlicheReyche) {
            for (int nummer : nummern) {
                EinrittReych[] es  = getFilterReyche(einritte, nummer);
                einrittReychs.addAll(Arrays.asList(es));
            }
        }
        EinrittReych[] eReyche = new EinrittReych[einrittReychs.size()];
        einrittReychs.toArray(eReyche);
        EinrittReych.sort(eReyche, EinrittReych.SORT_BY.NUMMER_DESCENT);
        return getFilterReyche(eReyche, orden);
    }

    /**
     * Keeps entries with exactly this Reych number, preserving their order.
     */
    public final EinrittReych[] getFilterReyche(EinrittReych[] einritte, int reychsNummer){
        ArrayList<EinrittReych> einrittReychs = new ArrayList<>();
        for(EinrittReych einritt : einritte){
            if(reychsNummer == einritt.getReychNummer()) {
                einrittReychs.add(einritt);
            }
        }
        EinrittReych[] eReyche = new EinrittReych[einrittReychs.size()];
        einrittReychs.toArray(eReyche);
        return eReyche;
    }



    public EinrittReych[] getFilterReyche(EinrittReych[] einrittReyche, boolean orden) {
        if(orden){
            return asEinrittOrdenReychArray(einrittReyche);
        }
        return einrittReyche;
    }

    /**
     * Builds one EinrittOrdenReych per required number that AllSchlaraffia knows, collecting the
     * dates of matching entries.
     */
    public EinrittReych[] asEinrittOrdenReychArray(EinrittReych[] reychs){
        ArrayList<EinrittReych> retReyche = new ArrayList<>();
        for(int[] ds : getErforderlicheReyche()){
            for(int d: ds) {
                Reych reych = AllSchlaraffia.getByReychNummer(d);
                if (reych != null) {
                    ArrayList<String> dates = new ArrayList<>();
                    if(reych.isErloschen()){
                        System.out.println("erloschen ");
                    }
                    for(EinrittReych einrittReych : reychs){
                        if(einrittReych.getReychNummer() == d){
                            if(einrittReych instanceof AnzahlEinrittReych){
                                // An AnzahlEinrittReych becomes a count of empty dates, e.g. count
                                // 4 gives four "" dates, so counting by datum length yields 4; the
                                // scan for this number stops here.
                                String[] arDates = new String[((AnzahlEinrittReych) einrittReych).count];
                                Arrays.fill(arDates, "");
                                retReyche.add(new EinrittOrdenReych(reych, arDates, 0));
                                break;
                            }
                            else {
                                dates.add(einrittReych.datum);
                            }
                        }
                    }
                    String[] strings = new String[dates.size()];
                    dates.toArray(strings);
                    // Extinct Reyche get no entry from collected dates, so they only appear
                    // through the Anzahl branch above.
                    if(!reych.isErloschen()) {
                        retReyche.add(new EinrittOrdenReych(reych, strings, 0));
                    }
                }
            }
        }
        EinrittReych[] retEReyche = new EinrittReych[retReyche.size()];
        retReyche.toArray(retEReyche);
        return retEReyche;
    }


    /**
     * Merges dates per required number from both EinrittOrdenReych and plain EinrittReych entries.
     * Every required number gets an entry, even with no dates, and the result is sorted by number
     * descending.
     */
    public ArrayList<Reych> asEinrittOrdenReychList(ArrayList<Reych> reychs){
        ArrayList<Reych> retReyche = new ArrayList<>();
        for(int[] ds : getErforderlicheReyche()){
            for(int d: ds) {
                ArrayList<String> dates = new ArrayList<>();
                for(Reych reych : reychs){
                    if(reych instanceof EinrittOrdenReych) {
                        EinrittOrdenReych orden = (EinrittOrdenReych) reych;
                        if (reych.getReychNummer() == d) {
                            Collections.addAll(dates, orden.datum);
                        }
                    }
                    else if(reych instanceof  EinrittReych){
                        EinrittReych einrittReych = (EinrittReych) reych;
                        if(reych.getReychNummer() == d){
                            dates.add(einrittReych.datum);
                        }
                    }
                }
                String[] strings = new String[dates.size()];
                dates.toArray(strings);
                retReyche.add(new EinrittOrdenReych(AllSchlaraffia.getByReychNummer(d), strings, 0));
            }
        }
        EinrittOrdenReych[] retEReyche = new EinrittOrdenReych[retReyche.size()];
        retReyche.toArray(retEReyche);
        EinrittReych.sort(retEReyche, EinrittReych.SORT_BY.NUMMER_DESCENT);
        ArrayList<Reych> retReychche = new ArrayList<>();
        Collections.addAll(retReychche, retEReyche);
        return retReychche;
    }

    /**
     * count[0] is an out-parameter holding the total number of matches over all given numbers; it
     * is reset to 0 first. Each number yields one EinrittOrdenReych, even with no matches.
     */
    public ArrayList<Reych> getFilterReyche(EinrittReych[] einritte, int[] count, int... erforderlicheReyche) {
        ArrayList<Reych> einrittOrdenReyche = new ArrayList<>();
        count[0] = 0;
        for(int erfReychNummer : erforderlicheReyche){
            ArrayList<String> dates = new ArrayList<>();
            for(EinrittReych einrittReych : einritte){
                if(einrittReych.getReychNummer() == erfReychNummer){
                    count[0]++;
                    dates.add(einrittReych.datum);
                }
            }
            String[] strings = new String[dates.size()];
            dates.toArray(strings);
            einrittOrdenReyche.add(new EinrittOrdenReych(AllSchlaraffia.getByReychNummer(erfReychNummer), strings, 0));
        }
        return einrittOrdenReyche;
    }


    /**
     * Sorts the input array in place by number ascending, then walks it from the end and keeps at
     * most anzahl entries per number. The output order follows HashMap iteration, not the sort,
     * and anzahl ≤ 0 keeps nothing.
     */
    public EinrittReych[] getFilterAnzahlReyche(EinrittReych[] reyche, int anzahl){
        EinrittReych.sort(reyche, EinrittReych.SORT_BY.NUMMER_ASCENT);
        HashMap<Integer, ArrayList<EinrittReych>> map = new HashMap<>();
        for(int i = reyche.length-1; i >= 0; i--){
            EinrittReych reych = reyche[i];
            ArrayList<EinrittReych> reychs = map.computeIfAbsent(reych.getReychNummer(),
                    k -> new ArrayList<>());
            if (reychs.size() < anzahl) {
                reychs.add(reych);
            }
        }
        ArrayList<EinrittReych> reychsList = new ArrayList<>();
        for(ArrayList<EinrittReych> reychs : map.values()){
            reychsList.addAll(reychs);
        }
        EinrittReych[] retReyche = new EinrittReych[reychsList.size()];
        reychsList.toArray(retReyche);
        return retReyche;
    }


    /**
     * Drops every entry whose Reych number occurs anywhere in subtraktor, regardless of date.
     */
    public EinrittReych[] getFilterEinritteDifferenz(EinrittReych[] einritte,
                                                     EinrittReych[] subtraktor){
        ArrayList<EinrittReych> reychs = new ArrayList<>();
        for(EinrittReych einrittReych : einritte){
            boolean found = false;
            for(EinrittReych einrittReychSub : subtraktor){
                if(einrittReychSub.getReychNummer() == einrittReych.getReychNummer()){
                    found = true;
                    break;
                }
            }
            if(!found){
                reychs.add(einrittReych);
            }
        }
        EinrittReych[] reychsArray = new EinrittReych[reychs.size()];
        reychs.toArray(reychsArray);
        return reychsArray;
    }



    /**
     * Counts only entries that are not AnzahlEinrittReych, per number, and returns one
     * AnzahlEinrittReych with that count per known Reych. Example: three dated Einritte in Reych
     * 12 give one AnzahlEinrittReych(12, 3).
     */
    public EinrittReych[] getFilterEinritteAnzahl(EinrittReych[] einritte){
        ArrayList<EinrittReych> reychs = new ArrayList<>();
        HashMap<Integer, Integer> anzahlen = new HashMap<>();
        for(EinrittReych einrittReych : einritte){
            int reychNummer = einrittReych.getReychNummer();
            if (!(einrittReych instanceof AnzahlEinrittReych)) {
                anzahlen.merge(reychNummer, 1, Integer::sum);
            }
        }
        for(int nummer : anzahlen.keySet()){
            Integer zahl = anzahlen.get(nummer);
            if(zahl == null){
                zahl = 0;
            }
            Reych reych = AllSchlaraffia.getByReychNummer(nummer);
            if(reych != null) {
                reychs.add(new AnzahlEinrittReych(reych, zahl));
            }
        }
        EinrittReych[] reychsArray = new EinrittReych[reychs.size()];
        reychs.toArray(reychsArray);
        return reychsArray;
    }



    /**
     * Fills maxReyche with the Einritte of the Jahrung and Reych with the most Einritte; on a tie
     * the first found stays. Falls back to the current Jahrung of the user's Reych, then to the
     * Reych itself when erfuellen is set.
     */
    public void filterMaxEinritteJahrung(ArrayList<Reych> maxReyche, boolean erfuellen,
                                         int reychsNummer, EinrittReych[] einrittReyche){
        // maxReyche is an output list and is emptied first, so an empty input leaves it empty.
        maxReyche.clear();
        if(einrittReyche.length == 0){
            return;
        }
        // With erfuellen only Einritte in reychsNummer stay; without it only those in other Reyche
        // stay.
        EinrittReych[] filterReyche = getFilterReyche(erfuellen, reychsNummer, einrittReyche);

        HashMap<Integer, HashMap<Integer, ArrayList<EinrittReych>>> jahrungReyche = getJahrungen(filterReyche);
        int max = 0;
        for(int jahrung : jahrungReyche.keySet()){
            HashMap<Integer, ArrayList<EinrittReych>> reychs = jahrungReyche.get(jahrung);
            if(reychs != null) {
                for (int nummer : reychs.keySet()) {
                    ArrayList<EinrittReych> erfReyche2 = reychs.get(nummer);
                    // Strict greater-than keeps the first group found on equal size; which group
                    // is first depends on HashMap iteration.
                    if(erfReyche2 != null && erfReyche2.size() > max){
                        max = erfReyche2.size();
                        maxReyche.clear();
                        maxReyche.addAll(erfReyche2);
                    }
                }
            }
        }
        if(maxReyche.isEmpty() ){
            Reych aktuellerReych = AllSchlaraffia.getByReychNummer(benutzer.getAktuellesReych());
            if(aktuellerReych != null) {
                // The fallback looks up the current Jahrung of the user's current Reych among the
                // filtered groups and takes all of its Reyche.
                HashMap<Integer, ArrayList<EinrittReych>> reychs = jahrungReyche.get(aktuellerReych.getUhujahrung(Uhudatum.jetzt()));
                if (reychs != null) {
                    for (int nummer : reychs.keySet()) {
                        ArrayList<EinrittReych> erfReyche2 = reychs.get(nummer);
                        if (erfReyche2 != null) {
                            maxReyche.addAll(erfReyche2);
                        }
                    }
                }
            }
        }
        if(maxReyche.isEmpty() && erfuellen){
            Reych aktuellerReych = AllSchlaraffia.getByReychNummer(reychsNummer);
            if (aktuellerReych != null) {
                maxReyche.add(aktuellerReych);
            }
        }
    }


    /**
     * Copies the EinrittReych elements in list order into an array sized to the whole list.
     */
    public EinrittReych[] copyEinrittReychArray(ArrayList<Reych> reychs){
        EinrittReych[] clone = new EinrittReych[reychs.size()];
        int i = 0;
        for(Reych reych : reychs){
            if(reych instanceof EinrittReych){
                clone[i] = (EinrittReych) reych;
                i++;
            }
        }
        return clone;
    }


    public int getAktuelleOrdenStufe(){
        // Passes the highest stage index, e.g. 3 stage names give 2.
        return einrittOrdenDbHelper.getAktuelleOrdenStufe(getName(), getAnzahlOrdenStufen() - 1);
    }

    public int getSelectedOrdenStufe(){
        if(activity != null){
            return activity.getSelectedOrdenStufe();
        }
        return getAktuelleOrdenStufe();
    }


    public boolean isAmbtlichesDokumentVorhanden(){
        return einrittOrdenDbHelper.isAmbtlichesDokumentVorhanden(getName());
    }

    public Uhudatum ambtlichesDokumentVorhandenSeit(){
        return einrittOrdenDbHelper.getAmbtlichesDokumentVorhandenSeit(getName());
    }


    public void checkAll(){
        // Skipped for manually marked Orden; otherwise every stage is computed from one filtered
        // load and stored.
        if(einrittOrdenDbHelper.getRow(getName(), -1) == null) {
            EinrittReych[] reychs = getFilterReyche();
            for (int i = 0; i < getAnzahlOrdenStufen(); i++) {
                einrittOrdenDbHelper.setOrdenComplete(i, getName(), isAbgeschlossen(i, reychs));
            }
        }
    }


    /*
    ===============================================================
    HILFSMETHODEN
    ===============================================================
    */


    private HashMap<Integer, HashMap<Integer, ArrayList<EinrittReych>>> getJahrungen(EinrittReych[] einritte){
        // Groups by Jahrung, then by Reych number. EinrittOrdenReych entries are expanded to one
        // EinrittReych per date, so each list holds single Einritte.
        HashMap<Integer, HashMap<Integer, ArrayList<EinrittReych>>> jahrungen = new HashMap<>();
        for(EinrittReych einrittReych : einritte){
            if(einrittReych instanceof EinrittOrdenReych){
                EinrittOrdenReych einrittOrdenReych = (EinrittOrdenReych) einrittReych;
                for(String datum : einrittOrdenReych.datum){
                    EinrittReych einzelEinritt = new EinrittReych(einrittReych, datum);
                    Uhudatum aDatum = Uhudatum.fromString(datum);
                    addToJahrung(jahrungen, einzelEinritt, aDatum);
                }
            }
            else{
                Uhudatum aDatum = Uhudatum.fromString(einrittReych.datum);
                addToJahrung(jahrungen, einrittReych, aDatum);
            }
        }
        return jahrungen;
    }

    private void addToJahrung(HashMap<Integer, HashMap<Integer, ArrayList<EinrittReych>>> jahrungen,
                              EinrittReych einzelEinritt, Uhudatum aDatum){
        // Undated or unparseable Einritte are left out of every Jahrung.
        if(aDatum != null) {
            // The Jahrung is computed by the entry's own Reych from the date's month and year.
            int ernennungsjahrung = einzelEinritt.getUhujahrung(aDatum.getMonat(), aDatum.getJahr());
            if (!jahrungen.containsKey(ernennungsjahrung)) {
                jahrungen.put(ernennungsjahrung, new HashMap<>());
            }
            HashMap<Integer, ArrayList<EinrittReych>> jahrung = jahrungen.get(ernennungsjahrung);
            if (jahrung != null) {
                if (!jahrung.containsKey(einzelEinritt.getReychNummer())) {
                    jahrung.put(einzelEinritt.getReychNummer(), new ArrayList<>());
                }
                ArrayList<EinrittReych> list = jahrung.get(einzelEinritt.getReychNummer());
                if (list != null) {
                    list.add(einzelEinritt);
                }
            }
        }
    }

    /**
     * Returns 0 unless anzJahrungen is set. With sollIst 1 it totals the Einritte of erfordernis,
     * an EinrittOrdenReych adding its count field. Otherwise it returns the largest number of
     * Einritte of erfordernis within a single Jahrung.
     */
    public int countJahrungSectionMax(int sollIst, boolean anzJahrungen, int erfordernis,
                                      EinrittReych[] einritte){
        HashMap<Integer, HashMap<Integer, ArrayList<EinrittReych>>> jahrungen = getJahrungen(einritte);
        int counter = 0;
        if(anzJahrungen){
            if(sollIst == 1){
                for(EinrittReych einritt : einritte){
                    if(einritt.getReychNummer() == erfordernis){
                        if(einritt instanceof EinrittOrdenReych){
                            counter += ((EinrittOrdenReych) einritt).count;
                        }
                        else {
                            counter++;
                        }
                    }
                }
            }
            else {
                for (int jahrung : jahrungen.keySet()) {
                    HashMap<Integer, ArrayList<EinrittReych>> allRychs = jahrungen.get(jahrung);
                    if (allRychs != null) {
                        ArrayList<EinrittReych> reychs = allRychs.get(erfordernis);
                        // A Jahrung without erfordernis gives null here, which toEinzelEinritt2
                        // turns into an empty list, counting 0.
                        ArrayList<Reych> reychList = toEinzelEinritt2(reychs);
                        if (reychList.size() > counter) {
                            counter = reychList.size();
                        }
                    }
                }
            }
        }
        return counter;
    }



    /**
     * erfuellen selects entries of reychsnummer; otherwise entries of every other Reych are kept.
     */
    private EinrittReych[] getFilterReyche(boolean erfuellen, int reychsnummer, EinrittReych... einrittReyche) {
        ArrayList<EinrittReych> list = new ArrayList<>();
        if(erfuellen){
            for(EinrittReych reych : einrittReyche){
                if(reych.getReychNummer() == reychsnummer){
                    list.add(reych);
                }
            }
        }
        else{
            for(EinrittReych reych : einrittReyche){
                if(reych.getReychNummer() != reychsnummer){
                    list.add(reych);
                }
            }
        }
        EinrittReych[] reychsArray = new EinrittReych[list.size()];
        list.toArray(reychsArray);
        return reychsArray;
    }


    /**
     * Zählt, wie viele Einträge es zu jeder Sektion gibt.
     * @param einritte die  zu prüfenden Einritte
     * @return Anzahl der Sektionen deren Anzahl erfüllt ist
     */
    public int countSection(ArrayList<Reych> einritte, int[] nummern, int anzahlErfuellungFuerEintrag){
        return countSection(toEinrittReychArray(einritte), nummern, anzahlErfuellungFuerEintrag);
    }


    /**
     * Zählt, wie viele Einträge es zu jeder Sektion gibt.
     * @param einritte die  zu prüfenden Einritte
     * @return Anzahl der Sektionen deren Anzahl erfüllt ist
     */
    public int countSection(EinrittReych[] einritte, int[] nummern, int anzahlErfuellungFuerEintrag){
        // One tally per entry of nummern; a plain entry adds 1 and an EinrittOrdenReych adds its
        // count field, not its date count.
        int sektionen = nummern.length;
        int[] reychAnzahlen = new int[sektionen];
        for(int i = 0; i < nummern.length; i++){
            int nummer = nummern[i];
            for(EinrittReych reych : einritte){
                if(nummer == reych.getReychNummer()){
                    if(reych instanceof EinrittOrdenReych){
                        reychAnzahlen[i] = reychAnzahlen[i] + ((EinrittOrdenReych) reych).count;
                    }
                    else {
                        reychAnzahlen[i] = reychAnzahlen[i] + 1;
                    }
                }
            }
        }
        int erfuellung = 0;
        // Example: nummern [5,7] with tallies 3 and 1 and threshold 2 gives 1.
        for(int anzahl : reychAnzahlen){
            if(anzahl >= anzahlErfuellungFuerEintrag){
                erfuellung++;
            }
        }
        return erfuellung;
    }



    /**
     * setzt die Anzahl der erledigten Punkte
     * @param checkable Checkable
     * @param sectionName Name der Sektion
     * @param stufe für Stufe
     * @param istAnzahl aktueller Stand
     * @param sollAnzahl erforderlich
     */
    public void setSectionCount(Checkable checkable, String sectionName,
                                int stufe, int istAnzahl, int sollAnzahl){
        // Without the required document the section reads 0, so it cannot complete.
        if(ambtlichesDokumentErforderlich() && !isAmbtlichesDokumentVorhanden()){
            istAnzahl = 0;
        }
        sections.put(sectionName, new int[]{istAnzahl, sollAnzahl});
        // A manual mark (stufe -1 row) or an Orden only the user checks keeps its stored state.
        if(getSectionNames().length == 1 && !onlyUserCanCheck()
                && einrittOrdenDbHelper.getRow(getName(), -1) == null){
            // ist must be above 0, so a section with soll 0 and no Einritte stays incomplete.
            boolean complete = istAnzahl >= sollAnzahl && istAnzahl > 0;
            einrittOrdenDbHelper.setOrdenComplete(stufe, getName(), complete);
            checkable.setChecked(complete);
        }
    }


    public void setSections(Checkable checkAbgeschlossen, ASeparatedListAdapter adapter,
                            ArrayList<Reych> rychsneu, int stufe,
                            String[] sectionNames){
        int i = 0;
        for(String sectionName : sectionNames){
            // Pairs the i-th name with row i of reyche, so there may be no more names than rows.
            setSection(checkAbgeschlossen, adapter, rychsneu, stufe, sectionName, reyche[i]);
            i++;
        }
    }

    void setSection(Checkable checkAbgeschlossen, ASeparatedListAdapter adapter,
                    ArrayList<Reych> rychsneu, int stufe, String sectionName, int[] reychNummern){
        ArrayList<Reych> section = new ArrayList<>();
        for(Reych  reych : rychsneu){
            // Keeps only the first entry seen for each required number.
            if(!listContains(reych.getReychNummer(), section)) {
                for (int reychNummer : reychNummern) {
                    if (reych.getReychNummer() == reychNummer) {
                        section.add(reych);
                        break;
                    }
                }
            }
        }
        for(int reychNummer : reychNummern){
            if(!listContains(reychNummer, section)) {
                Reych reych = AllSchlaraffia.getByReychNummer(reychNummer);
                if (reych != null) {
                    // Required Reyche without an entry get an empty placeholder, so every known
                    // required Reych shows in the section.
                    section.add(new EinrittOrdenReych(reych, new String[]{}, 0));
                }
            }
        }
        EinrittReych[] reychsArray = toEinrittReychArray(section);
        EinrittReych.sort(reychsArray, ItemListActivity.order);
        section.clear();
        Collections.addAll(section, reychsArray);
        adapter.addSection(sectionName, section);
        // The index of the section just added; it is used as the reyche row, so the adapter's
        // sections must line up with reyche rows from 0.
        int sektion = adapter.getSectionsSize() - 1;
        // With number 0 this is the number of Reyche required for the section, e.g. 4 for a row of
        // four numbers.
        int soll = getErforderlicheEinritte(0, sektion, stufe);
        // Counts how many of the section's Reyche have at least stufe+1 Einritte, e.g. stufe 0
        // needs one each.
        int ist = countSection(reychsArray, reychNummern, (stufe + 1));
        setSectionCount(checkAbgeschlossen, sectionName, stufe, ist, soll);
    }


    /**
     * Linear scan by Reych number, used to keep one entry per number in a section.
     */
    private boolean listContains(int reychsNummer, ArrayList<Reych> liste){
        for(Reych reych : liste){
            if(reych.getReychNummer() == reychsNummer){
                return true;
            }
        }
        return false;
    }


    /*
    ===============================================================
    ÜBERSCHREIBBARE METHODEN
    ===============================================================
    */

    public ABenutzer.Stufe getMinimalBenutzerStufe(){
        // Default minimal user level; isAbgeschlossen fails below it and getVon starts at the
        // appointment to it.
        return ABenutzer.Stufe.Knappe;
    }

    public ABenutzer.Stufe getMaximalBenutzerStufe(){
        // Default maximal level; with Ritter, getBis always ends the window now.
        return ABenutzer.Stufe.Ritter;
    }


    public String getResourceFilename(){
        return resName;
    }

    public Uhudatum moeglichSeit(){
        return moeglichSeit;
    }

    public String getOrdenStufenName(int stufe){
        // Out-of-range stages give an empty name.
        if(stufenNamen != null && stufenNamen.length > stufe){
            return stufenNamen[stufe];
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public int getAnzahlOrdenStufen() {
        // The constructor never leaves stufenNamen null, so this returns at least 1.
        if(stufenNamen == null){
            return 0;
        }
        return stufenNamen.length;
    }


    /**
     * @return Anzahl der zu erledigenden Punkte
     */
    public int getErforderlicheEinritte(int reychsNummer, int sektion, int stufe){
        // Number 0 asks for a Reych count. Example with reyche [[3,5],[8]]: sektion -1 gives 3 and
        // sektion 1 gives 1. With a single row its length is returned whatever sektion is.
        if(reychsNummer == 0){
            if(reyche.length > 1 && sektion == -1) {
                int count = 0;
                for (int[] ints : reyche) {
                    count += ints.length;
                }
                return count;
            }
            else if(reyche.length == 1) {
                return reyche[0].length;
            }
            else if(sektion < reyche.length) {
                return reyche[sektion].length;
            }
        }

        // Any other number returns stufe+1 if it is required in some section, else 0. Example: (5,
        // 0, 2) gives 3 and (9, 0, 2) gives 0.
        for (int reychsnummer : reychsnummern) {
            if (reychsNummer == reychsnummer) {
                return stufe + 1;
            }
        }
        return 0;
    }

    public boolean useSumme(){
        // Passed as the orden flag to getFilterReyche, so filtered Einritte come back grouped per
        // Reych.
        return summe;
    }

    public boolean onlyUserCanCheck(){
        // Subclasses returning true make isAbgeschlossen use a negative stage and keep
        // setSectionCount from storing completion.
        return false;
    }

    public void checkErloschen(){
        // Only when extinct Reyche are not merged in, every required number AllSchlaraffia reports
        // as extinct is logged; nothing is changed.
        if(!mitErloschenen) {
            for (int[] ints : reyche) {
                for (int anInt : ints) {
                    if (AllSchlaraffia.isErloschen(anInt)) {
                        Log.e("OrdenChecker", "erloschen im Orden " + getName() + " gefunden: " + anInt);
                    }
                }
            }
        }
    }
}
