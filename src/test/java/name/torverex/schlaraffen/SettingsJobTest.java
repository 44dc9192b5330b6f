/*
 * Tests the settings dialog opened by config_button on the list screen: setUp stores known
 * properties before the screen starts, and each test opens the dialog, changes fields, presses
 * save or cancel, then reads the properties, files or databases back. The main looper is always
 * idled by 50 ms of clock time, with the choreographer paused. Helpers find dialog views by id and
 * spinner entries by their text. The last test waits for a background download shown by a progress
 * view, then uses the delete buttons.
 */
package name.torverex.schlaraffen;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.SippungenDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The settings dialog of the list screen (config_button): its fields, save and cancel, the Einritt counts
 * editor, the delete buttons and the bulk Sippungsfolge download from the web stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SettingsJobTest {
    /**
     * The list screen started in setUp; each dialog opened belongs to it.
     */
    private ItemListActivity activity;

    @Before
    public void setUp() {
        // the sync settings' Wi-Fi symbol animates without end: frames only run as the clock moves
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        TestApp.finishSetup(context);
        // Properties are loaded, changed and saved before TestApp.start, so the screen and the
        // dialog start with these values.
        Properties properties = AppProperties.loadProperties(context);
        properties.setProperty("font_scale", "1.1");
        properties.setProperty("image_switch_wait", "4000");
        properties.setProperty("start_reych", "4");
        properties.setProperty("use_start_reych", "true");
        properties.setProperty("listen_ansicht", "1");
        properties.setProperty("position_x_portrait", "150");
        properties.setProperty("device_name", "Testgeraet");
        properties.setProperty("wait_next_sync_index", "2");
        properties.setProperty("sync_net_Testnetz", "active");
        properties.setProperty("knappe_datum", "01.01.150");
        // The ePost text ends in "Rt Testritter", and the first test expects "Testritter" in
        // ritter_name_value.
        AppProperties.setEPostString(properties, "Bis bald\nRt Testritter");
        AppProperties.saveProperties(properties, context);
        activity = TestApp.start();
        idle();
    }

    private static void idle() {
        // Advances the main looper clock by 50 ms and runs the tasks due by then.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private Dialog openSettings() {
        activity.findViewById(R.id.config_button).performClick();
        idle();
        // The dialog is the latest one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
        // An entry not found fails the test at once.
        throw new AssertionError(item + " not in spinner");
    }

    @Test
    public void savedSettingsAreWrittenAndUsed() {
        Dialog dialog = openSettings();
        assertTrue(dialog.isShowing());
        assertEquals("1.1", text(dialog, R.id.font_scale_editText));
        assertEquals("4000", text(dialog, R.id.image_switch_wait_time_in_millis));
        // The stored start_reych 4 shows as "4 - Reltitia", and listen_ansicht 1 as the list radio
        // button.
        assertEquals("4 - Reltitia", ((Spinner) dialog.findViewById(R.id.start_reych)).getSelectedItem().toString());
        assertTrue(((CheckBox) dialog.findViewById(R.id.use_start_reych)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.anzeige_sippungen_liste)).isChecked());
        assertEquals("Bis bald\nRt Testritter", text(dialog, R.id.ePostText));
        assertEquals("Testritter", text(dialog, R.id.ritter_name_value));
        assertEquals("Testgeraet", text(dialog, R.id.sync_name_of_device));
        // The spinner position equals the stored wait_next_sync_index.
        assertEquals(2, ((Spinner) dialog.findViewById(R.id.sync_wait_time)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, wappenInFirstRow());

        ((CheckBox) dialog.findViewById(R.id.use_favoriten)).setChecked(true);
        select(dialog.findViewById(R.id.start_reych), "8 - Bimpodelia");
        ((CheckBox) dialog.findViewById(R.id.anzeige_flaggen_checkBox)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.anzeige_wappen_checkBox)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.anzeige_erloschene_reyche_checkBox)).setChecked(false);
        ((RadioButton) dialog.findViewById(R.id.anzeige_sippungen_monat)).setChecked(true);
        type(dialog, R.id.font_scale_editText, "1.3");
        // Text that is no number is saved as 2500, as checked below.
        type(dialog, R.id.image_switch_wait_time_in_millis, "keine Zahl");
        type(dialog, R.id.ritter_name_value, "Neuritter");
        type(dialog, R.id.sync_name_of_device, "Zweitgeraet");
        ((Spinner) dialog.findViewById(R.id.sync_wait_time)).setSelection(4);
        // Long-pressing the ePost label sets the text that is later saved as R.string.teilnahme.
        dialog.findViewById(R.id.ePostLabel).performLongClick();
        dialog.findViewById(R.id.show_more_settings_button).performClick();
        type(dialog, R.id.pos_x_landscape, "320");
        // The portrait reset turns the stored 150 into 200, while landscape keeps the 320 typed.
        dialog.findViewById(R.id.button_reset_portrait).performClick();
        RecyclerView netze = dialog.findViewById(R.id.sync_network_liste);
        CheckBox testnetz = netze.getChildAt(0).findViewById(R.id.sync_row_checkbox);
        assertEquals("Testnetz", testnetz.getText().toString());
        // Unticking the only network removes its sync_net_ key on save.
        testnetz.setChecked(false);
        // an unfinished Knappe date, saved while its field has the focus, keeps the stored one
        dialog.findViewById(R.id.datum_value_knappe).requestFocus();
        type(dialog, R.id.datum_value_knappe, "12.03.");
        // Save closes the dialog and writes all fields at once.
        dialog.findViewById(R.id.button_save).performClick();
        idle();

        assertFalse(dialog.isShowing());
        Properties saved = AppProperties.loadProperties(activity);
        assertEquals("8", saved.getProperty("start_reych"));
        assertEquals("false", saved.getProperty("use_start_reych"));
        assertEquals("true", saved.getProperty("use_favoriten"));
        assertEquals("false", saved.getProperty("image_show_flaggen"));
        assertEquals("false", saved.getProperty("image_show_wappen"));
        assertEquals("false", saved.getProperty("list_show_erloschen"));
        assertEquals("0", saved.getProperty("listen_ansicht"));
        assertEquals("1.3", saved.getProperty("font_scale"));
        assertEquals("2500", saved.getProperty("image_switch_wait"));
        assertEquals("Neuritter", saved.getProperty("ritter_name"));
        // The Knappe date keeps 01.01.150 because the unfinished text was still focused at save.
        assertEquals("01.01.150", saved.getProperty("knappe_datum"));
        assertEquals(activity.getString(R.string.teilnahme), AppProperties.getEPostString(saved, activity.getResources()));
        assertEquals("320 200", saved.getProperty("position_x_landscape") + " " + saved.getProperty("position_x_portrait"));
        assertEquals("Zweitgeraet", saved.getProperty("device_name"));
        assertEquals("4", saved.getProperty("wait_next_sync_index"));
        assertNull(saved.getProperty("sync_net_Testnetz"));
        // the app uses them: no coats of arms or flags in the list, the new font scale
        assertEquals(View.GONE, wappenInFirstRow());
        assertEquals(1.3f, activity.getResources().getConfiguration().fontScale, 0.001f);
    }

    private int wappenInFirstRow() {
        RecyclerView list = activity.findViewById(R.id.item_list);
        // Reads the visibility of the image view in the list's second child, taken as the first
        // Reych row.
        return list.getChildAt(1).findViewById(R.id.flagge_wappen).getVisibility();
    }

    @Test
    public void cancelKeepsTheOldSettingsAndAFontScaleThatIsNoNumberFailsAsGetDoubleDoes() {
        Dialog dialog = openSettings();
        type(dialog, R.id.font_scale_editText, "1.5");
        ((CheckBox) dialog.findViewById(R.id.anzeige_flaggen_checkBox)).setChecked(false);
        // Cancel closes without writing: image_show_flaggen stays absent rather than "true" or
        // "false".
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        Properties saved = AppProperties.loadProperties(activity);
        assertEquals("1.1", saved.getProperty("font_scale"));
        assertNull(saved.getProperty("image_show_flaggen"));

        dialog = openSettings();
        assertEquals("1.1", text(dialog, R.id.font_scale_editText));
        type(dialog, R.id.font_scale_editText, "");
        View save = dialog.findViewById(R.id.button_save);
        // An empty font scale makes save throw NumberFormatException out of the click, as parsing
        // "" as a double does; the empty text is already stored by then.
        assertThrows(NumberFormatException.class, save::performClick);
        assertEquals("", AppProperties.loadProperties(activity).getProperty("font_scale"));
    }

    @Test
    public void countsEditorAddsChangesAndRemovesCounts() throws Exception {
        Dialog dialog = openSettings();
        View newRow = dialog.findViewById(R.id.add_new_line);
        // The two additions for Reych 12 add up: 4 + 2 shows 6.
        add(newRow, "8", "3");
        add(newRow, "12", "4");
        add(newRow, "12", "2");
        idle();
        RecyclerView liste = dialog.findViewById(R.id.einritt_anzahl_liste);
        // Rows are found by their "number name" text.
        assertEquals("3", text(row(liste, "8 Bimpodelia"), R.id.einritte_anzahl));
        assertEquals("6", text(row(liste, "12 Gatisolia"), R.id.einritte_anzahl));
        dialog.findViewById(R.id.button_save).performClick();
        // Save writes "Anzahl Einritte.csv" under ItemListActivity.ROOT[0], one number;count line
        // per Reych in this order, and the static getter sees the counts at once.
        File file = new File(ItemListActivity.ROOT[0], "Anzahl Einritte.csv");
        assertEquals(List.of("8;3", "12;6"), Files.readAllLines(file.toPath()));
        assertEquals(6, ItemListActivity.getAnzahlEinritteStatic(12));

        dialog = openSettings();
        liste = dialog.findViewById(R.id.einritt_anzahl_liste);
        // The same action button that adds on the new-row line removes a count on an existing row.
        row(liste, "8 Bimpodelia").findViewById(R.id.action_einritte_anzahl).performClick();
        idle();
        assertNull(row(liste, "8 Bimpodelia"));
        assertNotNull(row(liste, "12 Gatisolia"));
        dialog.findViewById(R.id.button_save).performClick();
        assertEquals(List.of("12;6"), Files.readAllLines(file.toPath()));
        // A Reych without a line counts 0.
        assertEquals(0, ItemListActivity.getAnzahlEinritteStatic(8));
    }

    /**
     * The new-row spinner lists bare numbers, so "8" picks Reych 8.
     */
    private static void add(View newRow, String reych, String anzahl) {
        select(newRow.findViewById(R.id.reych_spinner_anzahl), reych);
        ((EditText) newRow.findViewById(R.id.einritte_anzahl)).setText(anzahl);
        newRow.findViewById(R.id.action_einritte_anzahl).performClick();
    }

    /**
     * Unlike ListJobTest.row, a missing row gives null, which the tests assert.
     */
    private static View row(RecyclerView liste, String reych) {
        for (int i = 0; i < liste.getChildCount(); i++) {
            if (reych.equals(text(liste.getChildAt(i), R.id.reychname))) {
                return liste.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Counts which of the Jahrungen 167 to 169 have general data for Reych 4, so the result is 0
     * to 3.
     */
    private static int jahrungen(SippungenDbHelper sippungen) {
        int count = 0;
        for (int jahrung = 167; jahrung <= 169; jahrung++) {
            count += sippungen.readAllgemeines(jahrung, 4, true) == null ? 0 : 1;
        }
        return count;
    }

    @Test
    public void sippungsfolgenDownloadFromTheWebAndTheDeleteButtons() {
        Dialog dialog = openSettings();
        // The range 167 to 169 for Reych 4 asks for three Jahrungen.
        select(dialog.findViewById(R.id.spinner_von), "167");
        select(dialog.findViewById(R.id.spinner_bis), "169");
        select(dialog.findViewById(R.id.spinner_reych), "4");
        dialog.findViewById(R.id.get_sifo_button).performClick();
        // The download button closes the dialog right away.
        assertFalse(dialog.isShowing());
        SippungenDbHelper sippungen = new SippungenDbHelper(activity);
        View progress = activity.findViewById(R.id.progressBarHolder);
        // the UI thread does not wait for the downloads: it shows their progress
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Waits up to 20 s, advancing the looper 100 ms per round, until all three Jahrungen are
        // stored and the progress view has left VISIBLE.
        long ende = System.currentTimeMillis() + 20000;
        while ((jahrungen(sippungen) < 3 || progress.getVisibility() == View.VISIBLE)
                && System.currentTimeMillis() < ende) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(3, jahrungen(sippungen));
        // Jahrung 168's data mentions Winterung a.U. 167/168, and a Sippung on 21.10.167 is
        // stored.
        assertTrue(sippungen.readAllgemeines(168, 4, true).contains("Winterung a.U. 167/168"));
        assertNotNull(sippungen.getSippung(4, "21.10.167"));
        assertFalse(progress.getVisibility() == View.VISIBLE);

        EinrittDbHelper einritte = new EinrittDbHelper(activity);
        // One Einritt gives the delete button something to remove.
        einritte.storeEinritt(4, "21.10.167.", true);
        assertEquals(1, einritte.countAlleEinritte());
        dialog = openSettings();
        dialog.findViewById(R.id.show_more_settings_button).performClick();
        // Both delete buttons sit in the extra settings and take effect without a save.
        dialog.findViewById(R.id.button_delete_sippungsfolgen_db).performClick();
        dialog.findViewById(R.id.button_delete_einritt_db).performClick();
        assertEquals(0, jahrungen(sippungen));
        assertEquals(0, einritte.countAlleEinritte());
    }
}
