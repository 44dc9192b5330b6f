/*
 * Runs concrete Orden checkers against real EinrittDbHelper and EinrittOrdenDbHelper stores, with
 * a fixed member and a Liste that records the sections a checker hands to the list. The member has
 * been a Ritter since 1.1.150, and its own Reych sits in a mutable field. stand repeats the
 * Einritt list's call order: filter Reyche, asEinrittOrdenReychList, setSections, then
 * getReadyFrom, so the {done, needed} pair and the check box show what the list would show. regel
 * empties the Einritt store after each check, so one test can walk through several checkers while
 * documents and flags in the Orden store stay. ItemListActivity.anzahlEinritteStatic is emptied
 * before and after every test.
 */
package name.torverex.schlaraffen.ordenchecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import name.torverex.schlaraffen.AllSchlaraffia;
import name.torverex.schlaraffen.AnzahlEinrittReych;
import name.torverex.schlaraffen.EinrittOrdenReych;
import name.torverex.schlaraffen.ItemListActivity;
import name.torverex.schlaraffen.Reych;
import name.torverex.schlaraffen.TestApp;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.EinrittOrdenDbHelper;

/** The rules of the Orden checkers, on the checkers as the Einritt list uses them. */
@RunWith(RobolectricTestRunner.class)
public class OrdenRegelnTest {
    private Context context;
    private EinrittDbHelper einritte;
    private EinrittOrdenDbHelper ordenDb;
    private CheckBox box;
    /**
     * This field is read on every getAktuellesReych call, so changing it mid-test changes the
     * member's own Reych for checkers already built.
     */
    private int reych = 2;
    /**
     * The Beitritt and the Ritter appointment both fall on 1.1.150; every other Stufe has no
     * appointment date.
     */
    private final ABenutzer benutzer = new ABenutzer() {
        @Override
        public int getAktuellesReych() {
            return reych;
        }

        @Override
        public Uhudatum getBeitrittsdatum() {
            return new Uhudatum(1, 1, 150);
        }

        @Override
        public Uhudatum getErnennungsdatum(Stufe stufe) {
            return stufe == Stufe.Ritter ? new Uhudatum(1, 1, 150) : null;
        }
    };

    /** The sections the Einritt list shows, by name. */
    private static class Liste implements ASeparatedListAdapter {
        /**
         * Sections are kept in the order they were added. A repeated title replaces its list,
         * while abschnitte still counts each call.
         */
        final LinkedHashMap<String, ArrayList<Reych>> sections = new LinkedHashMap<>();
        int abschnitte;

        @Override
        public void addSection(String titel, ArrayList<Reych> reyche) {
            sections.put(titel, reyche);
            abschnitte++;
        }

        @Override
        public int getSectionsSize() {
            return sections.size();
        }

        @Override
        public void notifyDataSetChanged() {
        }

        /**
         * Returns the count of the row with that Reych number in the named section, or -1 if the
         * section has no such row. Rows are cast to EinrittOrdenReych.
         */
        int anzahl(String section, int nummer) {
            for (Reych r : sections.get(section)) {
                if (r.getReychNummer() == nummer) {
                    return ((EinrittOrdenReych) r).count;
                }
            }
            return -1;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The directory the launcher reads first; the checkers look their Reyche up in it.
        Method init = AllSchlaraffia.class.getDeclaredMethod("init", Resources.class);
        init.setAccessible(true);
        init.invoke(null, context.getResources());
        TestApp.waitForWorker();
        einritte = new EinrittDbHelper(context);
        ordenDb = new EinrittOrdenDbHelper(context);
        box = new CheckBox(context);
        // The static counts outlive a test, so they are emptied before each test and again after
        // it.
        ItemListActivity.anzahlEinritteStatic.clear();
    }

    @After
    public void tearDown() {
        ItemListActivity.anzahlEinritteStatic.clear();
    }

    private void einritt(int nummer, String... daten) {
        for (String datum : daten) {
            einritte.storeEinritt(nummer, datum, true);
        }
    }

    /** Builds the list of the checker at a Stufe as the Einritt list does; returns {done, needed} of the section. */
    private int[] stand(AOrdenChecker checker, Liste liste, int stufe, String section) {
        // The filter Reyche are copied into a mutable list before conversion.
        ArrayList<Reych> reyche = new ArrayList<>(Arrays.asList(checker.getFilterReyche()));
        checker.setSections(box, liste, checker.asEinrittOrdenReychList(reyche), stufe, checker.getSectionNames());
        return checker.getReadyFrom(section);
    }

    private AOrdenChecker basis(String resName, boolean mitErloschenen, int... ausgenommen) {
        return new AOrdenChecker(context, benutzer, ordenDb, einritte, "Test " + resName, resName, new Uhudatum(1, 10, 137),
                new String[]{"I", "II"}, null, mitErloschenen, true, ausgenommen) {
        };
    }

    @Test
    public void abschnittZaehltBesuchteUndFehlendeReycheJeStufe() {
        // safari_orden: 27,32,54,45,51,55
        AOrdenChecker safari = basis("safari_orden", false);
        einritt(27, "10.01.160", "12.02.161");
        einritt(32, "10.01.160");
        einritt(45, "10.01.130");
        Liste liste = new Liste();
        // At Stufe 0, Reyche 27 and 32 count. 45 does not, because its only Einritt, 10.01.130, is
        // before the start of 01.10.137, which gives 2 of 6. All six Reyche still get a row, 45
        // with count 0.
        assertArrayEquals(new int[]{2, 6}, stand(safari, liste, 0, AOrdenChecker.SECTION_NAME));
        assertEquals(6, liste.sections.get(AOrdenChecker.SECTION_NAME).size());
        assertEquals(2, liste.anzahl(AOrdenChecker.SECTION_NAME, 27));
        assertEquals(0, liste.anzahl(AOrdenChecker.SECTION_NAME, 45));
        // Stufe 1 needs two Einritte per Reych, and only 27 has them, which gives 1 of 6.
        assertArrayEquals(new int[]{1, 6}, stand(safari, new Liste(), 1, AOrdenChecker.SECTION_NAME));
        assertFalse(safari.isAbgeschlossen(0));
        for (int nummer : new int[]{27, 32, 54, 45, 51, 55}) {
            einritt(nummer, "05.03.162");
        }
        // One more Einritt in each Reych makes all six count for Stufe 0. But 54, 45, 51 and 55
        // each still have only one valid Einritt, too few for Stufe 1.
        assertTrue(safari.isAbgeschlossen(0));
        assertFalse(safari.isAbgeschlossen(1));
        for (int nummer : new int[]{32, 54, 45, 51, 55}) {
            einritt(nummer, "06.03.163");
        }
        // After the second round, each of the six Reyche has at least two valid Einritte.
        assertTrue(safari.isAbgeschlossen(1));
    }

    @Test
    public void nurEinritteImZeitraumDesOrdens() {
        // Einritte before the Orden's start (01.10.137) count for none of its Stufen
        AOrdenChecker safari = basis("safari_orden", false);
        einritte(new int[]{27, 32, 54, 45, 51, 55}, "10.01.130");
        safari.checkAll();
        assertFalse(ordenDb.isOrdenComplete(0, safari.getName()));
        // an Orden with a document counts nothing before the document's date is given
        Check4_4_Orden vier = new Check4_4_Orden(context, benutzer, ordenDb, einritte);
        einritte(new int[]{40, 111, 123, 156}, "01.02.160");
        assertFalse(vier.isAbgeschlossen(0));
        // Once a document date of 1.1.150 is stored, the same Einritte of 01.02.160 complete Stufe
        // 0.
        ordenDb.setAmbtlichesDokumentVorhandenSeit(vier.getName(), new Uhudatum(1, 1, 150), 0);
        assertTrue(vier.isAbgeschlossen(0));
    }

    @Test
    public void landesverbandWerteUndAusnahmen() {
        int[] austria = AllSchlaraffia.getAllReychsnummerByLandesverband(1);
        int[] erwartet = AllSchlaraffia.getAllReychNummernWithout(austria, 1, 355, 366);
        // The expected numbers are Landesverband 1's Reyche, built with the same 355 and 366 the
        // checker is given; the first row of getErforderlicheReyche must equal them.
        assertArrayEquals(erwartet, basis("austria_freundschaftsorden", false, 355, 366).getErforderlicheReyche()[0]);
    }

    @Test
    public void statischeAnzahlOhneDatumZaehltImmer() {
        AOrdenChecker safari = basis("safari_orden", true);
        // mitErloschenen is true here, and the Reych used is the first extinct one.
        int erloschen = AllSchlaraffia.getOnlyErloscheneReyche()[0];
        Reych r = AllSchlaraffia.getByReychNummer(erloschen);
        ItemListActivity.anzahlEinritteStatic.add(new AnzahlEinrittReych(r, 3));
        Liste liste = new Liste();
        int[] stand = stand(safari, liste, 0, AOrdenChecker.SECTION_NAME);
        assertEquals(3, liste.anzahl(AOrdenChecker.SECTION_NAME, erloschen));
        // The count of 3 shows in the row, and the Reych counts as done at Stufe 0 although the
        // store holds no Einritt at all.
        assertEquals(1, stand[0]);
    }

    @Test
    public void verschiedeneReycheZweiDrittelUndAlle() {
        CheckKreuzDesSuedens kreuz = new CheckKreuzDesSuedens(context, benutzer, ordenDb, einritte);
        int[] reyche = kreuz.getErforderlicheReyche()[0];
        // Seven different Reyche fail even though the first has three Einritte; the eighth
        // different Reych completes Stufe 0. Extra Einritte in one Reych therefore do not stand in
        // for a missing Reych.
        einritt(reyche[0], "01.02.160", "01.03.160", "01.04.160");
        for (int i = 1; i < 7; i++) {
            einritt(reyche[i], "01.02.160");
        }
        assertFalse(kreuz.isAbgeschlossen(0));
        einritt(reyche[7], "01.02.160");
        assertTrue(kreuz.isAbgeschlossen(0));
        assertFalse(kreuz.isAbgeschlossen(1));
        // One further Einritt in every required Reych completes Stufe 1.
        for (int nummer : reyche) {
            einritt(nummer, "01.05.160");
        }
        assertTrue(kreuz.isAbgeschlossen(1));
    }

    @Test
    public void summeAllerEinritte() {
        CheckGlueckAufOrden glueckAuf = new CheckGlueckAufOrden(context, benutzer, ordenDb, einritte);
        // Reyche 79 and 109 give 6 + 5 = 11, and the Einritt in 2 does not lift that to a finished
        // sum. The seventh Einritt in 109 makes 12, as in the summary test where 12 Einritte in 79
        // alone suffice.
        einritt(79, "01.02.160", "01.03.160", "01.04.160", "01.05.160", "01.06.160", "01.07.160");
        einritt(109, "01.02.160", "01.03.160", "01.04.160", "01.05.160", "01.06.160");
        einritt(2, "01.02.160");
        assertFalse(glueckAuf.isAbgeschlossen(0));
        einritt(109, "01.07.160");
        assertTrue(glueckAuf.isAbgeschlossen(0));
        assertFalse(glueckAuf.isAbgeschlossen(1));
    }

    @Test
    public void einritteAnFesttagen() {
        CheckWeiskunigOrden weiskunig = new CheckWeiskunigOrden(context, benutzer, ordenDb, einritte);
        // Three Einritte in January 155, in 30, 77 and 132, are not enough; the Einritt in 132 on
        // 16.01.155 completes Stufe 0.
        einritt(30, "20.01.155");
        einritt(77, "15.01.155");
        einritt(132, "11.01.155");
        assertFalse(weiskunig.isAbgeschlossen(0));
        einritt(132, "16.01.155");
        assertTrue(weiskunig.isAbgeschlossen(0));
    }

    @Test
    public void meisteEinritteInEinerJahrung() {
        CheckDilldapschRitterOrden dilldapsch = new CheckDilldapschRitterOrden(context, benutzer, ordenDb, einritte);
        // There are five Einritte from 05.11.160 to 11.02.161 and four from 05.11.161 on, nine in
        // all, and they do not complete Stufe 0. The Einritt on 11.03.161 joins the first five and
        // completes it.
        einritt(306, "05.11.160", "12.11.160", "03.12.160", "14.01.161", "11.02.161", "05.11.161", "12.11.161", "03.12.161", "14.01.162");
        assertFalse(dilldapsch.isAbgeschlossen(0));
        einritt(306, "11.03.161");
        assertTrue(dilldapsch.isAbgeschlossen(0));
        assertFalse(dilldapsch.isAbgeschlossen(1));
    }

    @Test
    public void abschnittNurAusDerJahrungMitDenMeistenEinritten() {
        CheckDilldapschRitterOrden dilldapsch = new CheckDilldapschRitterOrden(context, benutzer, ordenDb, einritte);
        einritt(306, "05.11.160", "12.11.160", "05.11.161", "12.11.161", "03.12.161");
        // Two Einritte fall in the Jahrung from 160 and three in the one from 161, so the section
        // counts the three against 6.
        assertArrayEquals(new int[]{3, 6}, stand(dilldapsch, new Liste(), 0, AOrdenChecker.SECTION_NAME));
    }

    @Test
    public void jederAbschnittMitEigenemStand() {
        CheckOrdenVomFrankenschild franken = new CheckOrdenVomFrankenschild(context, benutzer, ordenDb, einritte);
        ordenDb.setAmbtlichesDokumentVorhandenSeit(franken.getName(), new Uhudatum(1, 1, 150), 0);
        for (int nummer : new int[]{40, 111, 123, 156, 211, 253, 34, 49, 208, 15, 119}) {
            einritt(nummer, "01.02.160");
        }
        Liste liste = new Liste();
        // Each section has its own pair: Thüringen/Sachsen has 2 of its 3 Reyche and Unterfranken
        // 3 of 3. The Orden is complete only once the missing Reych is added.
        assertArrayEquals(new int[]{2, 3}, stand(franken, liste, 0, "Thüringen/Sachsen"));
        assertArrayEquals(new int[]{3, 3}, franken.getReadyFrom("Unterfranken"));
        // 172 is still missing, and its row shows count 0.
        assertEquals(0, liste.anzahl("Thüringen/Sachsen", 172));
        assertFalse(franken.isAbgeschlossen(0));
        einritt(172, "01.02.160");
        assertTrue(franken.isAbgeschlossen(0));
        Liste donau = new Liste();
        stand(new CheckDonauFreundschaftsOrden(context, benutzer, ordenDb, einritte), donau, 0, AOrdenChecker.SECTION_NAME);
        // abschnitte counts addSection calls, and the Donau checker makes exactly one.
        assertEquals(1, donau.abschnitte);
    }

    @Test
    public void nurVomRitterAbgehakt() {
        CheckWohlthaeterTitulnTuricensis wohlthaeter = new CheckWohlthaeterTitulnTuricensis(context, benutzer, ordenDb, einritte);
        einritt(207, "01.02.160");
        // An Einritt in 207 does not complete it; only the flag stored with -1 does, and clearing
        // the flag makes both forms of isAbgeschlossen false again.
        assertFalse(wohlthaeter.isAbgeschlossen(0));
        ordenDb.setOrdenComplete(-1, wohlthaeter.getName(), true);
        assertTrue(wohlthaeter.isAbgeschlossen(0));
        ordenDb.setOrdenComplete(-1, wohlthaeter.getName(), false);
        assertFalse(wohlthaeter.isAbgeschlossen());
    }

    @Test
    public void erfordernisNachEigenemReych() {
        CheckTraunreychOrden traunreych = new CheckTraunreychOrden(context, benutzer, ordenDb, einritte);
        // For a member of 2, seven Einritte in 30 and four in each of 174, 320 and 366 fail. A
        // fifth in 366 alone still fails, and a fifth in all three succeeds. Switching the own
        // Reych to 30 makes the same Einritte fail.
        einritt(30, "01.02.160", "01.03.160", "01.04.160", "01.05.160", "01.06.160", "01.07.160", "01.08.160");
        for (int nummer : new int[]{174, 320, 366}) {
            einritt(nummer, "01.02.160", "01.03.160", "01.04.160", "01.05.160");
        }
        assertFalse(traunreych.isAbgeschlossen(0));
        einritt(366, "01.06.160");
        assertFalse(traunreych.isAbgeschlossen(0));
        einritt(174, "01.06.160");
        einritt(320, "01.06.160");
        assertTrue(traunreych.isAbgeschlossen(0));
        reych = 30;
        assertFalse(traunreych.isAbgeschlossen(0));
    }

    @Test
    public void siebenReycheUndSumme() {
        CheckOrdenDerKorsaren korsaren = new CheckOrdenDerKorsaren(context, benutzer, ordenDb, einritte);
        // Six Reyche with one Einritt each fail, and the seventh completes Stufe 0. Stufe 1 needs
        // more than one Einritt in each.
        for (int nummer : new int[]{53, 59, 203, 212, 314, 338}) {
            einritt(nummer, "01.02.160");
        }
        assertFalse(korsaren.isAbgeschlossen(0));
        einritt(361, "01.02.160");
        assertTrue(korsaren.isAbgeschlossen(0));
        assertFalse(korsaren.isAbgeschlossen(1));
    }

    /** The summary {done, needed} and the fertig box at a Stufe agree with the checker's own verdict there. */
    private void regel(AOrdenChecker checker, int stufe, int ist, int soll, boolean fertig) {
        // The box was handed to setSections, so its checked state must agree with the summary and
        // with isAbgeschlossen.
        assertArrayEquals(checker.getName(), new int[]{ist, soll}, stand(checker, new Liste(), stufe, AOrdenChecker.SECTION_NAME));
        assertEquals(checker.getName(), fertig, box.isChecked());
        assertEquals(checker.getName(), fertig, checker.isAbgeschlossen(stufe));
        // Only the Einritt store is emptied; document dates stay in ordenDb.
        einritte.clearDb();
    }

    private void einritte(int[] nummern, String... daten) {
        for (int nummer : nummern) {
            einritt(nummer, daten);
        }
    }

    @Test
    public void zusammenfassungUndFertigNachDerRegelDerStufe() {
        // different Reyche: all of them for Klasse 1, two thirds for Klasse 2
        AOrdenChecker kolumbus = new CheckKolumbusorden(context, benutzer, ordenDb, einritte);
        int[] amerika = kolumbus.getErforderlicheReyche()[0];
        einritte(amerika, "01.02.160");
        regel(kolumbus, 1, amerika.length, amerika.length, true);
        AOrdenChecker kreuz = new CheckKreuzDesSuedens(context, benutzer, ordenDb, einritte);
        // Only the first eight required Reyche, with two Einritte each, give 8 of 8 at Stufe 0.
        int[] sueden = Arrays.copyOf(kreuz.getErforderlicheReyche()[0], 8);
        einritte(sueden, "01.02.160", "01.03.160");
        regel(kreuz, 0, 8, 8, true);
        // all Einritte against the Stufe's number
        einritt(79, "01.02.160", "02.02.160", "03.02.160", "04.02.160", "05.02.160", "06.02.160",
                "07.02.160", "08.02.160", "09.02.160", "10.02.160", "11.02.160", "12.02.160");
        regel(new CheckGlueckAufOrden(context, benutzer, ordenDb, einritte), 0, 12, 12, true);
        // seven Reyche with more Einritte than the Stufe, at the Stufe shown
        einritt(53, "01.02.160", "02.02.160", "03.02.160", "04.02.160", "05.02.160", "06.02.160", "07.02.160");
        einritte(new int[]{59, 203, 212, 314, 338, 361}, "01.02.160");
        AOrdenChecker korsaren = new CheckOrdenDerKorsaren(context, benutzer, ordenDb, einritte);
        // At Stufe 1 only 53, with seven Einritte, counts; at Stufe 0 all seven Reyche do.
        assertArrayEquals(new int[]{1, 7}, stand(korsaren, new Liste(), 1, AOrdenChecker.SECTION_NAME));
        regel(korsaren, 0, 7, 7, true);
        // regel emptied the store, so only 53 has Einritte now, which gives 1 of 7 and not done.
        einritt(53, "01.02.160", "02.02.160", "03.02.160", "04.02.160", "05.02.160", "06.02.160", "07.02.160");
        regel(korsaren, 0, 1, 7, false);
        // Reyche with stufe + 1 Einritte, against all Reyche
        AOrdenChecker baden = new CheckBadenReytter(context, benutzer, ordenDb, einritte);
        einritte(baden.getErforderlicheReyche()[0], "01.02.160", "01.03.160");
        // Two Einritte per Reych reach Stufe 1: 6 of 6.
        regel(baden, 1, 6, 6, true);
        // three (or four) Einritte in each Reych, one in 125 and 139 (350 is extinct)
        AOrdenChecker helvetia = new CheckHelvetischerFreundschaftsOrden(context, benutzer, ordenDb, einritte);
        int[] schweiz = helvetia.getErforderlicheReyche()[0];
        einritte(schweiz, "01.02.160");
        // One Einritt per Reych gives 2 done, which are the two Reyche that need only one.
        regel(helvetia, 0, 2, schweiz.length, false);
        // per Reych 3 + stufe, stufe + 1 and 10 Einritte, against all Reyche
        AOrdenChecker huckebeyn = new CheckHuckebeynritt(context, benutzer, ordenDb, einritte);
        einritte(huckebeyn.getErforderlicheReyche()[0], "01.02.160", "01.03.160");
        einritt(52, "01.04.160");
        // After two Einritte each, only 52 has the third that Stufe 0 needs, which gives 1 of 4.
        regel(huckebeyn, 0, 1, 4, false);
        AOrdenChecker westfalen = new CheckWestfaelischerFriedensreyter(context, benutzer, ordenDb, einritte);
        ordenDb.setAmbtlichesDokumentVorhandenSeit(westfalen.getName(), new Uhudatum(1, 1, 150), 0);
        // regel cleared the store, so 52, with two Einritte, is the only Reych that counts: 1 of
        // 6.
        einritt(52, "01.02.160", "01.03.160");
        regel(westfalen, 0, 1, 6, false);
        AOrdenChecker staffelstein = new CheckStaffelSteinOrden(context, benutzer, ordenDb, einritte);
        einritte(staffelstein.getErforderlicheReyche()[0], "01.02.160");
        // One Einritt per Reych against the 10 needed, so none of the 14 counts.
        regel(staffelstein, 0, 0, 14, false);
        // Einritte from the Knappe appointment to the Ritterschlag (01.01.150); 2 each for a Reych far from Zurich
        AOrdenChecker jungritter = new CheckJungritterOrdenTuricensis(context, benutzer, ordenDb, einritte);
        einritte(schweiz, "01.06.149", "01.07.149", "01.02.160");
        // Two Einritte before the Ritterschlag in each Reych make all of them count; the Einritt
        // after it adds nothing.
        regel(jungritter, 0, schweiz.length, schweiz.length, true);
        einritte(schweiz, "01.06.149", "01.02.160", "01.03.160");
        // With only one Einritt before 01.01.150 per Reych, none counts.
        regel(jungritter, 0, 0, schweiz.length, false);
        // the Kleeblattorden's three levels are named from Stufe 0 on
        CheckKleeblattOrden kleeblatt = new CheckKleeblattOrden(context, benutzer, ordenDb, einritte);
        assertTrue(kleeblatt.getOrdenStufenName(0).endsWith("Centurio der Kleeblattlegion"));
        assertTrue(kleeblatt.getOrdenStufenName(2).endsWith("Tribun der Kleeblattlegion"));
    }

    @Test
    public void zusammenfassungNachEigenerRegel() {
        // These Einritte stay for the whole test, and each checker below reads the same store.
        einritt(211, "01.02.166", "08.02.166");
        einritt(4, "10.02.166");
        einritt(24, "04.02.157", "14.02.160");
        einritt(296, "17.01.163");
        einritt(375, "22.01.161");
        einritt(77, "05.03.165");
        // Wiener Reyche: how many of the three Reyche have more Einritte on their dates than the Stufe
        AOrdenChecker wien = new CheckFreundschaftsOrdenDerWienerReyche(context, benutzer, ordenDb, einritte);
        ordenDb.setAmbtlichesDokumentVorhandenSeit(wien.getName(), new Uhudatum(1, 1, 150), 0);
        assertArrayEquals(new int[]{3, 3}, stand(wien, new Liste(), 0, AOrdenChecker.SECTION_NAME));
        assertArrayEquals(new int[]{1, 3}, stand(wien, new Liste(), 1, AOrdenChecker.SECTION_NAME));
        // Kublai Khan, not a member of 211: the Einritte in 211 against 50
        AOrdenChecker kublai = new CheckKublaiKhanOrden(context, benutzer, ordenDb, einritte);
        Liste liste = new Liste();
        // The own Reych is 2 here, so the Einritte in 211 count: 2 of 50, and the row for 211
        // shows 2.
        assertArrayEquals(new int[]{2, 50}, stand(kublai, liste, 0, AOrdenChecker.SECTION_NAME));
        assertEquals(2, liste.anzahl(AOrdenChecker.SECTION_NAME, 211));
        // Stern des Hochmeisters: different Reyche of Landesverband 2 (4 and 211) against 22, then 44
        AOrdenChecker stern = new CheckSternDesHochmeisters(context, benutzer, ordenDb, einritte);
        ordenDb.setAmbtlichesDokumentVorhandenSeit(stern.getName(), new Uhudatum(1, 1, 150), 0);
        assertArrayEquals(new int[]{2, 22}, stand(stern, new Liste(), 0, AOrdenChecker.SECTION_NAME));
        // The number of different Reyche stays at 2 while the number needed doubles from 22 to 44.
        assertArrayEquals(new int[]{2, 44}, stand(stern, new Liste(), 1, AOrdenChecker.SECTION_NAME));
        // Ausreyter Orden Ingoldia: 100 Einritte in 203 per Stufe, for a member of 203 100 at any Stufe
        for (int i = 0; i < 100; i++) {
            // The day is i % 28 + 1 and the month i / 28 + 1, so the 100 dates run from 01.01.160
            // to 16.04.160 without a repeat: i = 99 gives 99 % 28 = 15 and 99 / 28 = 3.
            einritt(203, String.format("%02d.%02d.160", i % 28 + 1, i / 28 + 1));
        }
        AOrdenChecker ausreyter = new CheckAusreyterOrdenIngoldia(context, benutzer, ordenDb, einritte);
        // 100 of 100 at Stufe 0 also ticks the box.
        assertArrayEquals(new int[]{100, 100}, stand(ausreyter, new Liste(), 0, AOrdenChecker.SECTION_NAME));
        assertTrue(box.isChecked());
        // As a member of 203, the same 100 Einritte complete Stufe 1 too.
        reych = 203;
        regel(ausreyter, 1, 100, 100, true);
    }
}
