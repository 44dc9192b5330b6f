/*
 * Robolectric tests for Einritte: ticking one on a detail screen's calendar, the Einritt list with
 * its filters and totals, and the counts kept for extinct Reyche in a static CSV file. They also
 * cover CSV export, sharing and import through ImportExportCsvDialog. Each test starts as a fresh
 * process: both static count maps are cleared before the test app's setup, and data is seeded
 * straight through EinrittDbHelper, SippungenDbHelper and the counts file before the list starts.
 * Helpers lay out RecyclerViews at a fixed large size so every row exists as a child, find rows by
 * their tag or file name, and poll the main looper while worker threads import and export.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.SippungenDbHelper;

/**
 * Einritte: recording them on the calendar, the Einritt list, the counts of extinct Reyche, CSV export, import and
 * share. Reych 4 and 8 are active, 22 is extinct (daughter 36).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EinritteJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes go straight to Einritte.db, without using the screens, so tests can seed data and
     * check results.
     */
    private final EinrittDbHelper db = new EinrittDbHelper(app);

    /** Spinners select as on a device (Robolectric's own fire onItemSelected on every setSelection). */
    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Clearing comes before finishSetup, so counts are read from the file rather than left
        // over from an earlier test in the same JVM.
        newProcess();
        TestApp.finishSetup(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A new process holds no counts in memory. */
    private static void newProcess() {
        // Both maps are static and survive between tests. Emptying them makes the next start read
        // the counts file again.
        ItemListActivity.anzahlEinritteStatic.clear();
        ItemListActivity.anzahlEinritteTemp.clear();
    }

    @Test
    public void einrittOnTheCalendar() {
        ItemListActivity list = TestApp.start();
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, tapRow(list, "4")).setup().get();
        ShadowLooper.idleMainLooper();
        dayCell(detail, "1").performClick();
        CheckBox einritt = detail.findViewById(R.id.einritt_checkbox);
        // The greedy ".* " removes everything up to the last space of the checkbox label, leaving
        // the date it ends with.
        String datum = einritt.getText().toString().replaceAll(".* ", "");

        einritt.performClick();
        assertEquals("[4 " + datum + "]", einritte());
        TextView bereits = detail.findViewById(R.id.bereits_eingeritten);
        assertEquals(View.VISIBLE, bereits.getVisibility());
        // The number in parentheses counts this Reych's Einritte. After one tick it is 1.
        assertTrue(bereits.getText().toString(), bereits.getText().toString().endsWith("(1x)"));

        // A second click unticks the box, deletes the Einritt and hides the "already visited"
        // line.
        einritt.performClick();
        assertEquals(0, db.getEinritte().length);
        assertEquals(View.GONE, bereits.getVisibility());
    }

    /** Totals count the database and the static counts, a Reych in both once; extinct Reyche's visits become counts. */
    @Test
    public void einrittListe() throws Exception {
        // One line per Reych, number;count: Reych 8 has 5 and the extinct Reych 22 has 2.
        counts("8;5\n22;2\n");
        db.storeEinritt(4, "02.12.167", true);
        db.storeEinritt(4, "12.12.166", true);
        db.storeEinritt(8, "03.11.167", true);
        db.storeEinritt(22, "03.11.160", true);
        ItemListActivity list = TestApp.start();
        list.findViewById(R.id.show_einrittliste_button).performClick();
        TextView gesamt = list.findViewById(R.id.gesamt_einritte);
        // Traced: Reych 4 has 2 dated Einritte, Reych 8 has 1 plus 5 counted, and Reych 22 has 2
        // counted plus 1 dated visit, which gives 3. The total is 11, and the number of Reyche is
        // 3 because 8, found in both, is counted once.
        assertEquals("11 (11) Einritte in 3 Reychen.", gesamt.getText().toString());
        // Dated Einritte come newest first, then count rows. The extinct Reych 22 has no row in
        // this view.
        assertEquals("[4 02.12.167, 8 03.11.167, 4 12.12.166, 8 5x]", rows(list).toString());

        Spinner reych = list.findViewById(R.id.filter_einrittreych);
        // Position 1 shows extinct Reyche only. Reych 22's dated visit is folded into its count: 2
        // + 1 = 3x.
        select(reych, 1);
        assertEquals("3 Einritte in einem Reych.", gesamt.getText().toString());
        assertEquals("[22 3x]", rows(list).toString());
        // Reych 8 alone: 1 dated Einritt plus 5 counted gives 6.
        select(reych, reychPosition(reych, "8"));
        assertEquals("6 Einritte im Reych Bimpodelia", gesamt.getText().toString());
        assertEquals("[8 03.11.167, 8 5x]", rows(list).toString());

        select(reych, 0);
        Spinner liste = list.findViewById(R.id.filter_einrittliste);
        // Positions 1 and 2 each leave out one of Reych 4's two Einritte, 02.12.167 and 12.12.166
        // respectively, and keep the count rows. Position 3 lists the Reyche without an Einritt as
        // "number -".
        select(liste, 1);
        assertEquals("[8 03.11.167, 4 12.12.166, 8 5x]", rows(list).toString());
        select(liste, 2);
        assertEquals("[4 02.12.167, 8 03.11.167, 8 5x]", rows(list).toString());
        select(liste, 3);
        List<String> ohne = rows(list);
        assertEquals("1 -", ohne.get(0));
        assertFalse(ohne.contains("4 -") || ohne.contains("8 -") || ohne.contains("22 -"));
        // In the "without" view the Reych filter is hidden but keeps its space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, reych.getVisibility());
    }

    /** "ohne Einritt" lists the Reyche without an Einritt, also beside an Einritt of a Reych numbered 1000 or higher. */
    @Test
    public void ohneEinrittNebenSonstigem() {
        db.storeEinritt(4, "02.12.167", true);
        // Reych number 9004, which is above 1000, has an Einritt as well. It must not upset which
        // Reyche are listed as "without".
        db.storeEinritt(9004, "03.11.167", true);
        ItemListActivity list = TestApp.start();
        list.findViewById(R.id.show_einrittliste_button).performClick();
        select(list.findViewById(R.id.filter_einrittliste), 3);
        List<String> ohne = rows(list);
        assertEquals("1 -", ohne.get(0));
        assertFalse(ohne.contains("4 -"));
    }

    /** An Einritt stored with a datum ending in a dot is found with the same datum. */
    @Test
    public void einrittMitPunkt() {
        TestApp.start();
        db.storeEinritt(4, "02.12.167.", true);
        assertTrue(db.isEingeritten(4, "02.12.167."));
    }

    /** "nie gefehlt": the Einritte of one Reych in one Jahrung against its numbered, not cancelled Sippungen. */
    @Test
    public void nieGefehlt() {
        SippungenDbHelper sippungen = new SippungenDbHelper(app);
        // Four Sippungen are written. Only 405 and 406 count as possible: the unnumbered 30.12 is
        // left out, and so is 403, whose title starts with ¦.
        sippungen.writeSippung(4, 168, new Sippung(4, "405", 2, 12, 167, "20:00 - 23:00", "Adventsklänge", "", false));
        sippungen.writeSippung(4, 168, new Sippung(4, "406", 16, 12, 167, "20:00 - 23:00", "Weihnachtssippung", "", false));
        sippungen.writeSippung(4, 168, new Sippung(4, "403", 4, 11, 167, "20:00 - 23:00", "¦Knappen", "", false));
        sippungen.writeSippung(4, 168, new Sippung(4, "", 30, 12, 167, "19:00 - 0:00", "Jahresausklang", "", false));
        db.storeEinritt(4, "02.12.167", true);
        db.storeEinritt(4, "12.12.166", true);
        ItemListActivity list = TestApp.start();
        list.findViewById(R.id.show_einrittliste_button).performClick();
        // Reych filter position 2 switches to "nie gefehlt". Its own filters appear and the list
        // filter is removed.
        select(list.findViewById(R.id.filter_einrittreych), 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.filter_nie_gefehlt).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.filter_einrittliste).getVisibility());
        select(list.findViewById(R.id.filter_nie_gefehlt_uhujahrung), 167);
        Spinner reych = list.findViewById(R.id.filter_nie_gefehlt_reych);
        select(reych, reychPosition(reych, "4"));

        // One of two: 02.12.167 matches 405, 16.12 has no Einritt, and 12.12.166 falls outside the
        // chosen Jahrung.
        assertEquals(" 1 von 2 möglichen Einritten", ((TextView) list.findViewById(R.id.gesamt_einritte)).getText().toString());
        assertEquals("[4 02.12.167]", rows(list).toString());
    }

    @Test
    public void erloschenesReych() throws Exception {
        Intent intent = zidimia();
        ItemErloschenDetailActivity erloschen = Robolectric.buildActivity(ItemErloschenDetailActivity.class, intent).setup().get();
        // The extinct Reych's screen lists its daughter Reych 36.
        assertEquals("[36]", rows(erloschen.findViewById(R.id.item_list)).toString());
        EditText anzahl = erloschen.findViewById(R.id.einritte_anzahl);
        // The count starts at 1, from the single dated visit stored by zidimia. Add, add, remove
        // leaves 2, written to the counts file at once.
        assertEquals("1", anzahl.getText().toString());
        erloschen.findViewById(R.id.addButton).performClick();
        erloschen.findViewById(R.id.addButton).performClick();
        erloschen.findViewById(R.id.removeButton).performClick();
        assertEquals("22;2\n", counts());
        anzahl.requestFocus();
        anzahl.setText("7");
        // A typed count is saved only once the field loses focus, so the file reads "22;7" only
        // after clearFocus.
        anzahl.clearFocus();
        assertEquals("22;7\n", counts());

        // After a simulated restart the screen reads the 7 back from the file.
        newProcess();
        TestApp.start();
        erloschen = Robolectric.buildActivity(ItemErloschenDetailActivity.class, intent).setup().get();
        assertEquals("7", ((EditText) erloschen.findViewById(R.id.einritte_anzahl)).getText().toString());
    }

    /** A count typed on the extinct Reych's screen is stored by Back; after a rotation the screen works as before. */
    @Test
    public void erloschenesReychZurueckUndGedreht() throws Exception {
        Intent intent = zidimia();
        ItemErloschenDetailActivity erloschen = Robolectric.buildActivity(ItemErloschenDetailActivity.class, intent).setup().get();
        EditText anzahl = erloschen.findViewById(R.id.einritte_anzahl);
        anzahl.requestFocus();
        anzahl.setText("7");
        // Back saves the typed 7 although focus never left the field.
        erloschen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("22;7\n", counts());

        // recreate rebuilds the activity as a rotation does. Add then works from the stored 7 and
        // writes 8.
        erloschen = Robolectric.buildActivity(ItemErloschenDetailActivity.class, intent).setup().recreate().get();
        assertEquals("[36]", rows(erloschen.findViewById(R.id.item_list)).toString());
        erloschen.findViewById(R.id.addButton).performClick();
        assertEquals("22;8\n", counts());
    }

    /** Export with Sippung titles (loaded from the web), the daily backup without, share a file, import clearing the DB. */
    @Test
    public void csvExportShareImport() throws Exception {
        counts("22;3\n");
        db.storeEinritt(4, "02.12.167", true);
        ItemListActivity list = TestApp.start();
        ImportExportCsvDialog export = dialog(list, R.id.export_button);
        ((EditText) export.findViewById(R.id.file_name_editText)).setText("Einritte.csv");
        // The export adds Sippung number and title for the dated Einritt, here 405 Adventsklänge.
        // The count of Reych 22 becomes a "22;3x" row with its other columns empty.
        run(export);
        assertEquals("Reychnummer;Uhudatum;Sippungsnummer;Sippungstitel;weitere Infos\n"
                + "4;02.12.167;405;Adventsklänge;\n22;3x;;;\n", read("Einritte.csv"));
        // The daily backup is written in the background with only the two columns, so the test
        // polls until its content matches.
        waitFor(() -> read("Taegliche Sicherung.csv").equals("Reychnummer;Uhudatum\n4;02.12.167\n22;3x\n"));

        // The export dialog is opened again to list the files. Sharing Einritte.csv starts a
        // chooser wrapping ACTION_SEND with a content URI from the app's provider.
        RecyclerView files = dialog(list, R.id.export_button).findViewById(R.id.file_list);
        row(files, "Einritte.csv").findViewById(R.id.shareFileButton).performClick();
        Intent chooser = Shadows.shadowOf(list).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://name.torverex.schlaraffen.provider/files/Einritte.csv"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Cancel closes the export dialog before the import dialog is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel_csv).performClick();
        ShadowLooper.idleMainLooper();

        // This Einritt is added after the export, so the import, which clears by default, must
        // remove it again.
        db.storeEinritt(8, "03.11.167", true);
        ImportExportCsvDialog importDialog = dialog(list, R.id.import_button);
        View action = importDialog.findViewById(R.id.button_action_csv);
        // The action stays disabled until a file is picked. The clear checkbox is ticked by
        // default for imports.
        assertFalse(action.isEnabled());
        row(importDialog.findViewById(R.id.file_list), "Einritte.csv").performClick();
        assertTrue(action.isEnabled());
        assertTrue(importDialog.isChecked());
        run(importDialog);
        // Only the exported Einritt of Reych 4 remains. Reych 8's later one was cleared.
        assertEquals("[4 02.12.167]", einritte());
    }

    /** Each separator, quoted lines, "Nx" counts added to a Reych's count, dates of extinct Reyche counted, empty lines. */
    @Test
    public void importRules() throws Exception {
        // The count of Reych 8 and the Einritt of Reych 12 must both survive, because each import
        // below unticks clearing.
        counts("8;5\n");
        db.storeEinritt(12, "01.01.166", true);
        ItemListActivity list = TestApp.start();
        // One file per separator: comma, tab and semicolon, each with a header line. In the tab
        // file a whole data line is wrapped in quotes.
        write("komma.csv", "Reychnummer,Uhudatum\n4,01.02.166\n8,2x\n");
        write("tab.csv", "Reychnummer\tUhudatum\n\"13\t03.02.166\"\n4\t3x\n");
        write("semikolon.csv", "Reychnummer;Uhudatum;Sippungsnummer;Sippungstitel;weitere Infos\n22;02.02.150;;;\n22;4x;;;\n");
        for (String name : new String[]{"komma.csv", "tab.csv", "semikolon.csv"}) {
            ImportExportCsvDialog importDialog = dialog(list, R.id.import_button);
            row(importDialog.findViewById(R.id.file_list), name).performClick();
            ((CheckBox) importDialog.findViewById(R.id.import_export_checkBox)).setChecked(false);
            run(importDialog);
        }
        // Dated lines of active Reyche go into the database: 4 on 01.02.166, and 13 on 03.02.166
        // with its quotes stripped, next to the kept 12.
        assertEquals("[12 01.01.166, 13 03.02.166, 4 01.02.166]", einritte());
        // Traced: Reych 8 goes from 5 to 7 with "2x", and Reych 4 gets 3. Reych 22 is extinct, so
        // its dated line counts 1 on top of "4x", giving 5. The dated line of the active Reych 4
        // went into the database instead.
        assertEquals("8;7\n4;3\n22;5\n", counts());

        // clearing first: an empty line is passed over, the lines after it still come in
        write("leerzeile.csv", "Reychnummer;Uhudatum\n4;05.02.166\n\n8;06.02.166\n");
        // This import keeps the default of clearing first, so 12 and 13 disappear.
        ImportExportCsvDialog importDialog = dialog(list, R.id.import_button);
        row(importDialog.findViewById(R.id.file_list), "leerzeile.csv").performClick();
        run(importDialog);
        assertEquals("[4 05.02.166, 8 06.02.166]", einritte());
    }

    /** The Einritte in Einritte.db, sorted as text. */
    private String einritte() {
        // EinrittReych's toString gives "number date" or "number Nx". Sorting makes the result
        // independent of the database's order.
        List<String> einritte = new ArrayList<>();
        for (EinrittReych einritt : db.getEinritte()) {
            einritte.add(einritt.toString());
        }
        Collections.sort(einritte);
        return einritte.toString();
    }

    /**
     * Idling runs the work the selection listener posted before the test reads the screen.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the position whose item prints as the given number. It throws so that a missing Reych
     * fails the test by name.
     */
    private static int reychPosition(Spinner spinner, String nummer) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (nummer.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                return i;
            }
        }
        throw new AssertionError(nummer);
    }

    private static List<String> rows(ItemListActivity list) {
        return rows(list.findViewById(R.id.item_list));
    }

    /** The Reyche of the rows a user sees on a long screen. */
    private static List<String> rows(RecyclerView view) {
        // Rows are read only from laid-out children, so the view is laid out first.
        layout(view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            Object reych = view.getChildAt(i).getTag();
            if (reych != null) {
                // Einritt rows print their own text, while Reych rows print only their number.
                // Children without a tag are skipped.
                rows.add(reych instanceof EinrittReych ? reych.toString() : String.valueOf(((Reych) reych).getReychNummer()));
            }
        }
        return rows;
    }

    private static void layout(RecyclerView view) {
        ShadowLooper.idleMainLooper();
        // An exact height of 6000 px lets the RecyclerView bind every row at once, as on a very
        // long screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 6000);
    }

    /** The extinct Reych 22 with one Einritt, searched by name: the intent its list row starts. */
    private Intent zidimia() {
        // One dated visit for Reych 22, which the extinct screen then shows as a count of 1.
        db.storeEinritt(22, "03.11.160", true);
        ItemListActivity list = TestApp.start();
        ((EditText) list.findViewById(R.id.fullSearch)).setText("Zidimia");
        return tapRow(list, "22");
    }

    /** Taps the list row of a Reych and returns the detail screen it opens. */
    private static Intent tapRow(ItemListActivity list, String nummer) {
        RecyclerView view = list.findViewById(R.id.item_list);
        layout(view);
        for (int i = 0; i < view.getChildCount(); i++) {
            Object reych = view.getChildAt(i).getTag();
            // Compared as text, as the String argument of the callers needs.
            if (reych != null && nummer.equals(String.valueOf(((Reych) reych).getReychNummer()))) {
                view.getChildAt(i).performClick();
                return Shadows.shadowOf(list).getNextStartedActivity();
            }
        }
        throw new AssertionError(nummer);
    }

    private static View dayCell(ItemDetailActivity detail, String tag) {
        ArrayList<View> cells = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings without regard to case, so "1" also finds 10 to
        // 31 and other text.
        detail.findViewById(R.id.monats_ansicht).findViewsWithText(cells, tag, View.FIND_VIEWS_WITH_TEXT);
        for (View cell : cells) {
            // Only a clickable view whose text is exactly the day number counts as the day cell.
            if (cell.hasOnClickListeners() && tag.equals(((TextView) cell).getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError(tag);
    }

    private static View row(RecyclerView files, String name) {
        layout(files);
        for (int i = 0; i < files.getChildCount(); i++) {
            View row = files.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    private static ImportExportCsvDialog dialog(ItemListActivity list, int button) {
        list.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog a button opens is taken as the latest dialog shown.
        return (ImportExportCsvDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's action, which runs on a worker thread and closes the dialog. */
    private static void run(ImportExportCsvDialog dialog) throws Exception {
        dialog.findViewById(R.id.button_action_csv).performClick();
        // The dialog closes when its worker thread is done, so waiting for that makes the results
        // readable.
        waitFor(() -> !dialog.isShowing());
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of 50 ms, about 15 seconds, draining the main looper each time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private File file(String name) {
        return new File(app.getExternalFilesDir(null), name);
    }

    private void write(String name, String text) throws Exception {
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String name) {
        // A missing file reads as "", so waitFor can poll the backup before it exists.
        try {
            return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The static counts as the app keeps them in "Anzahl Einritte.csv". */
    private void counts(String text) throws Exception {
        write(AppProperties.STATIC_ANZAHL_FILE, text);
    }

    private String counts() {
        return read(AppProperties.STATIC_ANZAHL_FILE);
    }
}
