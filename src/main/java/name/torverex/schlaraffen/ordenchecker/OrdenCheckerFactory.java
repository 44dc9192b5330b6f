/*
 * Maps Orden display names to checker classes and builds one checker instance per name. A static
 * block fills a name-to-class table when the class loads and derives a sorted name list with one
 * extra blank entry at the front. init must be called with a Context before getOrdenChecker
 * returns anything, because init replaces that front entry with a localized label and creates each
 * checker through its four-argument constructor. For each checker it builds, init also lets the
 * database helper create or update storage for the checker's number of Stufen. All state is static
 * and shared by every caller.
 */
package name.torverex.schlaraffen.ordenchecker;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;

import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

public class OrdenCheckerFactory {
    /**
     * Registration table, filled only in the static block; its keys are the exact strings later
     * passed to init and getOrdenChecker, so a misspelt key makes that Orden unreachable.
     */
    private static final HashMap<String, Class<? extends AOrdenChecker>> checker = new HashMap<>();
    /**
     * Instances created by init, keyed by the same names; it stays empty until init succeeds for
     * at least one name.
     */
    private static final HashMap<String, AOrdenChecker> ALL_CHECKER = new HashMap<>();
    /**
     * Sorted names for display, one entry longer than the registry; entry 0 is the placeholder for
     * choosing no Einritt or Orden.
     */
    private static final String[] liste;

    /**
     * Registering the same name twice keeps only the later class.
     */
    private static void register(String name, Class<? extends AOrdenChecker> checkerClass) {
        checker.put(name, checkerClass);
    }

    static {
        register("4/4 – Orden", Check4_4_Orden.class);
        register("A4 Ost-West-Brücken-Orden", CheckA4OstWestBrueckenOrden.class);
        register("Auer-Ox-Orden", CheckAuerOxOrden.class);
        register("Ausreyter Orden Ingoldia", CheckAusreyterOrdenIngoldia.class);
        register("Austria-Freundschaftsorden", CheckAustriaFreundschaftsOrden.class);
        register("Baden-Reytter", CheckBadenReytter.class);
        register("Basta-Willkomm-Orden", CheckBastaWillkommOrden.class);
        register("Brückenbauer zu Sacrodunum", CheckBrueckenbauerZuSacrodunum.class);
        register("Caballero del Camino Real", CheckCaballeroDelCaminoRealOrden.class);
        register("Der Bergische Löwe", CheckDerBergischeLoeweOrden.class);
        register("Deutscher Freundschaftsorden", CheckDeutscherFreundschaftsOrden.class);
        register("Dilldapsch-Ritter-Orden", CheckDilldapschRitterOrden.class);
        register("Donau - Freundschafts - Orden", CheckDonauFreundschaftsOrden.class);
        register("Drei-Länder-Orden", CheckDreiLaenderOrden.class);
        register("Drei Sprengel Orden", CheckDreiSprengelOrden.class);
        register("ElsterRitt", CheckElsterRitt.class);
        register("Fesseln der Freundschaft", CheckFesselnDerFreundschaftOrden.class);
        register("Florett Orden", CheckFlorettOrden.class);
        register("Freundschaftsorden der Wiener Reyche", CheckFreundschaftsOrdenDerWienerReyche.class);
        register("Genealogie-Orden", CheckGenealogieOrden.class);
        register("Glück – Auf – Orden", CheckGlueckAufOrden.class);
        register("Hanseritter", CheckHanseritterOrden.class);
        register("Heimatorden", CheckHeimatOrden.class);
        register("Helvetischer Freundschaftsorden", CheckHelvetischerFreundschaftsOrden.class);
        register("Her zog von und zu Ostarrichi", CheckHerzogVonUndZuOstarrichi.class);
        register("Hessen - Nassauischer Standesherr zu Ross", CheckHessenNassauischerStandesherrRossOrden.class);
        register("Huckebeynritt", CheckHuckebeynritt.class);
        register("Jungritterorden Turicensis", CheckJungritterOrdenTuricensis.class);
        register("Karl V Orden", CheckKarlVorden.class);
        register("Kiepenkerlritter", CheckKiepenkerlRitterOrden.class);
        register("Kleeblattorden", CheckKleeblattOrden.class);
        register("Kolumbusorden", CheckKolumbusorden.class);
        register("Kreuz des Südens", CheckKreuzDesSuedens.class);
        register("Kristall von Tyrol", CheckKristallVonTyrol.class);
        register("Kronenritterorden", CheckKronenritterorden.class);
        register("Kublai Khan Orden", CheckKublaiKhanOrden.class);
        register("Linzia-Stammbaum-Orden", CheckLinziaStammbaumOrden.class);
        register("Ogopogo Ritter", CheckOgopogoRitterOrden.class);
        register("Orden der Korsaren", CheckOrdenDerKorsaren.class);
        register("Orden vom Frankenschild", CheckOrdenVomFrankenschild.class);
        register("Pfalz-Saar-Trierischer Freundschaftsorden", CheckPfalzSaarTrierischerFreundschaftsorden.class);
        register("Quellreych Ahne", CheckQuellreychAhne.class);
        register("Rhein-Ruhr Vagabund", CheckRheinRuhrVagabund.class);
        register("Rheynschiffer", CheckRheynschifferOrden.class);
        register("Ritter der lustigen Eicht", CheckRitterDerLustigenEicht.class);
        register("Ritter vom Grünen Herz", CheckRitterVomGruenenHerz.class);
        register("Ritter von der Eisenwurzen", CheckRitterVonDerEisenwurzen.class);
        register("Ritter von Zähringen", CheckRitterVonZaehringen.class);
        register("Rumtreyber-Orden", CheckRumtreyberOrden.class);
        register("Safari Orden", CheckSafariOrden.class);
        register("SaMoRhey Orden", CheckSaMoRheyOrden.class);
        register("Schlammbeiser-Ritterorden", CheckSchlammbeiserRitterorden.class);
        register("Simandl Ordens", CheckSimandlOrden.class);
        register("Sprengel Reyter Orden", CheckSprengelReyterOrden.class);
        register("Staffelstein - Orden", CheckStaffelSteinOrden.class);
        register("Stern der sieben Burgen", CheckSternDerSiebenBurgenOrden.class);
        register("Stern des Hochmeisters", CheckSternDesHochmeisters.class);
        register("Stern des Nordatlantiks", CheckSternDesNordatlantiks.class);
        register("Stern des Ostens", CheckSternDesOstens.class);
        register("Stern des Südens", CheckSternDesSuedens.class);
        register("Stern des Suerlandes", CheckSternDesSuerlandes.class);
        register("Suerländer Kronenritter – Orden", CheckSuerlaenderKronenritterOrden.class);
        register("Taugenichts-Ritter", CheckTaugenichtsRitter.class);
        register("Traunreych-Orden", CheckTraunreychOrden.class);
        register("UHU-Zunft Turicensis", CheckUhuZunftTuricensis.class);
        register("Wächter am Rosentor", CheckWaechterAmRosentor.class);
        register("Weiskunig Orden", CheckWeiskunigOrden.class);
        register("Welfia\u2019s Stammbaum-Reytter", CheckWelfiaStammbaumReytter.class);
        register("Weser-Reyter-Orden", CheckWeserReyterOrden.class);
        register("Westfälischer- Friedensreyter", CheckWestfaelischerFriedensreyter.class);
        register("Westfalenroßreyterorden", CheckWestfalenrossreyterOrden.class);
        register("Wiking Orden", CheckWikingOrden.class);
        register("Windjammer Orden", CheckWindjammerOrden.class);
        register("Wohlthäter-Tituln Turicensis", CheckWohlthaeterTitulnTuricensis.class);

        // The array has exactly one spare slot, so toArray fills indexes 0 to size-1 and leaves
        // the last slot for the blank below.
        liste = new String[checker.size() + 1];
        checker.keySet().toArray(liste);
        liste[checker.size()] = " "; //für ohne Einritt / Orden
        // A lone space sorts before every registered name, since each of them begins with a letter
        // or digit, so after sorting the blank sits at index 0, where init expects it.
        Arrays.sort(liste);
    }

    /**
     * Returns the shared array itself, so the label written by init is visible to every caller,
     * and any change made by one caller is seen by all.
     */
    public static String[] getNamenListe() {
        return liste;
    }

    /**
     * Returns null before init, for the placeholder entry, and for any name whose checker could
     * not be created.
     */
    public static AOrdenChecker getOrdenChecker(String ordenName) {
        return ALL_CHECKER.get(ordenName);
    }

    public static void init(Context context, ABenutzer benutzer, EinrittOrdenDbHelper db, EinrittDbHelper einrittDbHelper) {
        // Runs on every call, so the label follows the Context's current resources; the leading
        // space keeps the entry sorted first and keeps it distinct from every registry key.
        liste[0] = " " + context.getResources().getString(R.string.ohne_einritt_orden);
        // If every creation failed, the map stays empty and the next call tries all names again.
        if (ALL_CHECKER.isEmpty()) { //build und sqliteupdate nur, wenn kein checker erzeugt wurde
            // The placeholder name has no registered class, so createOrdenChecker returns null for
            // it and it is skipped.
            for (String name : liste) {
                AOrdenChecker chk = createOrdenChecker(context, name, benutzer, db, einrittDbHelper);
                if (chk != null) {
                    ALL_CHECKER.put(name, chk);
                }
            }
        }
    }

    /**
     * Looks up the class for the name and builds it reflectively; returns null for an unregistered
     * name or when construction fails.
     */
    private static AOrdenChecker createOrdenChecker(Context context, String name, ABenutzer benutzer,
                                                    EinrittOrdenDbHelper db, EinrittDbHelper einrittDbHelper) {
        //Datenbankzugriffe im aktuellen Thread erlauben
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();
        Class<? extends AOrdenChecker> ordenCheckerClass = checker.get(name);
        if (ordenCheckerClass == null)
            return null;
        AOrdenChecker chk = null;
        try {
            // getConstructor finds only a public constructor taking exactly these four parameter
            // types in this order; a checker class without one ends in the catch below.
            Constructor<? extends AOrdenChecker> constr = ordenCheckerClass.getConstructor(Context.class, ABenutzer.class, EinrittOrdenDbHelper.class, EinrittDbHelper.class);
            chk = constr.newInstance(context, benutzer, db, einrittDbHelper);
            // Creates or adjusts the stored data for this Orden from its Stufen count; if this
            // throws, chk is already set, so the checker is still returned and registered.
            db.checkCreateUpdateDatabase(name, chk.getAnzahlOrdenStufen());
        } catch (Exception e) {
            // Every failure is logged under INIT-CHECK and swallowed, so one faulty checker does
            // not stop init from building the others.
            Log.e("INIT-CHECK", Log.getStackTraceString(e));
        }
        return chk;
    }

    static int min(int a, int b) {
        return Math.min(a, b);
    }

    /**
     * Builds up to ten Stufe labels. Slot 0 gets anfang and ersterName, and each slot i from
     * anfang to ende-1 gets the number i+1, then mittelTeil, faktor*i and arbeitName. Example with
     * anfang 1, ende 4, faktor 5: slot 0 is "1 "+ersterName, slot 1 is "2
     * "+mittelTeil+"5"+arbeitName, slot 2 uses 3 and 10, slot 3 uses 4 and 15, and slots 4 to 9
     * stay null.
     */
    static String[] createStufenNamen(int anfang, int ende, int faktor, String ersterName, String mittelTeil, String arbeitName) {
        // The size is fixed, so ende must not exceed 10 or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] ret = new String[10];
        ret[0] = anfang + " " + ersterName;
        // With anfang 0 the loop overwrites slot 0 with "1 "+mittelTeil+"0"+arbeitName.
        for (int i = anfang; i < ende; i++) {
            ret[i] = (i + 1) + " " + mittelTeil + (faktor * i) + arbeitName;
        }
        return ret;
    }
}
