/*
 * Drives the eight-page setup wizard of a first start by hand under Robolectric, then checks what
 * it saved and that a later start shows the list. Every step uses the dialog shown last: page(n)
 * fetches it and asserts its "Seite n von 8" label, so calling page with the same number again
 * after a button press proves the wizard did not move on. click, choose and tap each end by
 * running the main looper, so the next page is showing before the next lookup. A PDF viewer is
 * registered on the fake device first, so page 1 can open the manual.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Properties;

/** Job 1: the first start runs the setup wizard; what it is given is saved and the next start shows the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartJobTest {

    @Test
    public void wizardSavesAnswersAndNextStartShowsList() throws Exception {
        // Gives the package manager an activity with a filter for viewing application/pdf, so the
        // device has a viewer for the manual link of page 1.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        packages.addIntentFilterForActivity(viewer, pdf);

        // a phone: in touch mode no field of a page takes the focus (and clears its mark) when the page opens
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ItemListActivity activity = TestApp.start();
        // No item_list yet: a first start shows the wizard in place of the list.
        assertNull(activity.findViewById(R.id.item_list));
        AlertDialog page = page(1);
        // Tapping the message of page 1 starts a view intent for the manual; its type and file
        // name are checked below.
        tap(page.findViewById(android.R.id.message));
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", manual.getType());
        assertTrue(manual.getData().getPath().endsWith("Handbuch.pdf"));

        click(page, DialogInterface.BUTTON_POSITIVE);
        choose(page(2), 0);
        // Negative on page 3 goes back to page 2, where the row chosen before must still be
        // checked.
        click(page(3), DialogInterface.BUTTON_NEGATIVE);
        page = page(2);
        assertTrue(((RadioButton) page.getListView().getChildAt(0)).isChecked());
        choose(page, 0);
        // Row 2 of page 3 reads "4 - Reltitia", and after it is chosen the saved start_reych is
        // "4".
        ListView reyche = page(3).getListView();
        assertEquals("4 - Reltitia", reyche.getItemAtPosition(2));
        reyche.performItemClick(reyche.getChildAt(2), 2, 2);
        // performItemClick skips the choose helper, so the looper is run here to let page 4 show.
        ShadowLooper.idleMainLooper();
        choose(page(4), 1);
        choose(page(5), 0);

        // Positive with required fields empty stays on page 6 and marks one field; after the date
        // is filled, the mark moves from knappen_nummer_value to ritter_name_value.
        click(page(6), DialogInterface.BUTTON_POSITIVE);
        assertMarked(page(6), R.id.knappen_nummer_value);
        ((EditText) page(6).findViewById(R.id.datum_value_ritter)).setText("01.01.160.");
        click(page(6), DialogInterface.BUTTON_POSITIVE);
        assertMarked(page(6), R.id.ritter_name_value);
        ((EditText) page(6).findViewById(R.id.ritter_name_value)).setText("Testritter");
        click(page(6), DialogInterface.BUTTON_POSITIVE);
        ((EditText) page(7).findViewById(R.id.epost_text)).setText("Bis Mittwoch!");
        click(page(7), DialogInterface.BUTTON_POSITIVE);

        reyche = page(8).getListView();
        // Row 0 of page 8 finishes the wizard, and main_layout is present at once.
        reyche.performItemClick(reyche.getChildAt(0), 0, 0);
        View list = activity.findViewById(R.id.main_layout);
        assertNotNull(list);
        // the tap has handed on: the finish page's 5 seconds do not hand on once more
        for (long end = System.currentTimeMillis() + 6_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertSame(list, activity.findViewById(R.id.main_layout));

        Properties saved = AppProperties.loadProperties(activity);
        assertEquals("true", saved.getProperty("use_start_reych"));
        assertEquals("4", saved.getProperty("start_reych"));
        assertEquals("false", saved.getProperty("image_show_wappen"));
        assertEquals("true", saved.getProperty("image_show_flaggen"));
        assertEquals("01.01.160", saved.getProperty("ritter_datum"));
        assertEquals("Testritter", saved.getProperty("ritter_name"));
        assertEquals("Bis Mittwoch!", saved.getProperty("e_post_text"));

        // The second start skips the wizard and shows item_list.
        assertNotNull(TestApp.start().findViewById(R.id.item_list));
    }

    private static AlertDialog page(int number) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Seite " + number + " von 8", ((TextView) dialog.findViewById(R.id.seite_textView)).getText());
        return dialog;
    }

    private static void click(AlertDialog page, int button) {
        page.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void choose(AlertDialog page, int row) {
        page.getListView().getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends a real touch, down then up 50 ms later at (20, 20), then moves the main looper on 500
     * ms so that work the tap posts, even with a delay, runs before the caller checks for the
     * started intent.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A page counts as marked when pflichtfeld is visible and the field's background was made from
     * border_red.
     */
    private static void assertMarked(AlertDialog page, int field) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.pflichtfeld).getVisibility());
        assertEquals(R.drawable.border_red, shadowOf(page.findViewById(field).getBackground()).getCreatedFromResId());
    }
}
