/*
 * Tests the Orden part of the Einritt list: picking an Orden in its spinner, the summary and
 * per-Reych rows, the level spinner, the document date and the finished checkbox. Einritte are
 * written straight through EinrittDbHelper, and the list is made to read them by selecting another
 * Orden and then the wanted one again. Each test begins with starte, which empties the checker
 * cache and finishes setup before showing the Einritt list. A second ItemListActivity checks that
 * the finished mark and document date are stored.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import name.torverex.schlaraffen.ordenchecker.OrdenCheckerFactory;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;

/** Job 8: an Orden picked in the Einritt list, its sections, level, document date and finished mark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OrdenJobTest {
    /**
     * Orden names exactly as getNamenListe gives them, dashes and umlaut included, since waehle
     * looks them up by equality.
     */
    private static final String VIER = "4/4 – Orden", SAFARI = "Safari Orden", KARL = "Karl V Orden", GLUECK_AUF = "Glück – Auf – Orden";

    /** A finished setup started on the Einritt list. */
    private static ItemListActivity starte() throws Exception {
        // The factory keeps the checkers of the first start in this JVM, with that start's databases.
        Field checker = OrdenCheckerFactory.class.getDeclaredField("ALL_CHECKER");
        checker.setAccessible(true);
        ((Map<?, ?>) checker.get(null)).clear();
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        return einrittListe(TestApp.start());
    }

    private static ItemListActivity einrittListe(ItemListActivity activity) {
        // The button switches the screen to the Einritt list; idling lets its posted work run.
        activity.findViewById(R.id.show_einrittliste_button).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void waehle(ItemListActivity activity, String orden) {
        Spinner spinner = activity.findViewById(R.id.filter_einrittorden);
        // The position is the index in getNamenListe, so the spinner entries must be in the same
        // order as that list.
        spinner.setSelection(Arrays.asList(OrdenCheckerFactory.getNamenListe()).indexOf(orden));
        ShadowLooper.idleMainLooper();
    }

    /** The list rows as shown: Einritte (or the count of a section) and name. */
    private static List<String> zeilen(ItemListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.item_list);
        // An exact 360 by 4000 pixel layout leaves room for all rows of these tests, so
        // getChildCount covers the whole list and not just the visible part.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 4000);
        List<String> zeilen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each line joins the reychnummer and reychname texts with a space, such as "0x
            // Sumdiria".
            zeilen.add(((TextView) row.findViewById(R.id.reychnummer)).getText() + " " + ((TextView) row.findViewById(R.id.reychname)).getText());
        }
        return zeilen;
    }

    private static CheckBox fertig(ItemListActivity activity) {
        return activity.findViewById(R.id.einrittorden_fertig_checkBox);
    }

    /** Types the document date and closes the keyboard. */
    private static EditText dokumentDatum(ItemListActivity activity, String text) {
        EditText datum = activity.findViewById(R.id.ambt_datum);
        datum.requestFocus();
        datum.setText(text);
        // The field loses the focus before layout and idling; the first test expects "1.1.160" to
        // read "01.01.160" afterwards.
        datum.clearFocus();
        activity.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper();
        return datum;
    }

    @Test
    public void ordenWaehlenFortschrittUndMarken() throws Exception {
        ItemListActivity activity = starte();
        Spinner orden = activity.findViewById(R.id.filter_einrittorden);
        // 75 entries; from position 1 on each must name an Orden that has a checker, position 0 is
        // not checked.
        assertEquals(75, orden.getCount());
        for (int i = 1; i < orden.getCount(); i++) {
            assertNotNull(OrdenCheckerFactory.getOrdenChecker(orden.getItemAtPosition(i).toString()));
        }
        waehle(activity, VIER);
        // The info text starts with the Orden name and a line break.
        assertTrue(((TextView) activity.findViewById(R.id.reyterOrdenInfo)).getText().toString().startsWith(VIER + "\n"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.orden_stufe_layout).getVisibility());
        // This Orden shows the level spinner with three levels.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.orden_stufe_spinner)).getCount());
        // Before any Einritt the summary reads 0 of 4 and each of the four Reyche 0x.
        assertEquals(Arrays.asList("0 von 4 Zusammenfassung", "0x Sumdiria", "0x Nonmamonia", "0x Begia", "0x Kinuntaronia"), zeilen(activity));

        // Entering the document date ticks ambt_checkBox.
        EditText datum = dokumentDatum(activity, "1.1.160");
        assertEquals("01.01.160", datum.getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.ambt_checkBox)).isChecked());

        EinrittDbHelper einritte = new EinrittDbHelper(activity);
        // Four Einritte are stored, yet the summary rises only to 3 of 4, with Kinuntaronia still
        // at 0x.
        for (int nummer : new int[]{40, 111, 123, 27}) {
            einritte.storeEinritt(nummer, "10.02.166", true);
        }
        // Selecting another Orden and then 4/4 again makes the list read the new Einritte.
        waehle(activity, SAFARI);
        waehle(activity, VIER);
        assertEquals(Arrays.asList("3 von 4 Zusammenfassung", "1x Sumdiria", "1x Nonmamonia", "1x Begia", "0x Kinuntaronia"), zeilen(activity));
        assertFalse(fertig(activity).isChecked());
        // An Einritt at 156 gives Kinuntaronia 1x, and the finished box is ticked.
        einritte.storeEinritt(156, "10.02.166", true);
        waehle(activity, SAFARI);
        waehle(activity, VIER);
        assertTrue(zeilen(activity).contains("1x Kinuntaronia"));
        assertTrue(fertig(activity).isChecked());
        // A later date and level 1 start the count anew: 0 of 4 and not finished.
        dokumentDatum(activity, "2.1.160");
        ((Spinner) activity.findViewById(R.id.orden_stufe_spinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertFalse(fertig(activity).isChecked());
        assertEquals("0 von 4 Zusammenfassung", zeilen(activity).get(0));

        waehle(activity, SAFARI);
        // The Safari Orden has no level spinner and counts 1 of 6 with the Einritte stored so far.
        assertEquals(View.GONE, activity.findViewById(R.id.orden_stufe_layout).getVisibility());
        assertEquals("1 von 6 Zusammenfassung", zeilen(activity).get(0));
        waehle(activity, KARL);
        // A plain click leaves the finished box as it was; only a long click toggles it.
        fertig(activity).performClick();
        assertFalse(fertig(activity).isChecked());
        fertig(activity).performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fertig(activity).isChecked());

        // A second list screen reads the stored state: Karl V stays finished until its long click,
        // and 4/4 shows the date 02.01.160 with the finished mark.
        ItemListActivity neu = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        TestApp.waitForWorker();
        einrittListe(neu);
        waehle(neu, KARL);
        assertTrue(fertig(neu).isChecked());
        fertig(neu).performLongClick();
        assertFalse(fertig(neu).isChecked());
        waehle(neu, VIER);
        assertEquals("02.01.160", ((EditText) neu.findViewById(R.id.ambt_datum)).getText().toString());
        assertTrue(fertig(neu).isChecked());
        waehle(neu, KARL);
        assertFalse(fertig(neu).isChecked());
    }

    @Test
    public void stufeEinesOrdensOhneNamenliste() throws Exception {
        ItemListActivity activity = starte();
        EinrittDbHelper einritte = new EinrittDbHelper(activity);
        // Five Einritte at the same Reych 79, on five different dates.
        for (String datum : new String[]{"01.02.166", "08.02.166", "15.02.166", "22.02.166", "01.03.166"}) {
            einritte.storeEinritt(79, datum, true);
        }
        waehle(activity, GLUECK_AUF);
        // Each of them counts toward this Orden: 5 of 12.
        assertEquals("5 von 12 Zusammenfassung", zeilen(activity).get(0));
        Spinner stufen = activity.findViewById(R.id.orden_stufe_spinner);
        List<String> namen = new ArrayList<>();
        for (int i = 0; i < stufen.getCount(); i++) {
            namen.add(stufen.getItemAtPosition(i).toString());
        }
        // The level spinner lists the Einritt counts needed; level 1 needs 24, so the summary
        // becomes 5 of 24 and the box stays unticked.
        assertEquals(Arrays.asList("12x eingeritten", "24x eingeritten", "36x eingeritten", "48x eingeritten",
                "60x eingeritten", "100x eingeritten", "150x eingeritten", "200x eingeritten"), namen);
        stufen.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("5 von 24 Zusammenfassung", zeilen(activity).get(0));
        assertFalse(fertig(activity).isChecked());
    }
}
