/*
 * Drives the directory list screen through Robolectric and checks what it shows against the
 * directory data read back from the string resources, so expected lists are computed, not written
 * out. Each test starts the screen with startList, changes a spinner, the search text or a header,
 * and idles the main looper before it reads the adapter or the laid-out rows. Spinner selection is
 * switched to device-like reporting for this class and switched back afterwards.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

/** Job 2: the directory list with its filters, search, sort, row taps and Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ListJobTest {
    /**
     * Compared with the eighth field of entries that have one: the default list is expected to
     * keep such an entry only when that field parses to an Uhudatum after JOINED.
     */
    private static final Uhudatum JOINED = new Uhudatum(1, 1, 160);

    /** Spinners report a selection after layout, and only a changed one, as on a device. */
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void shadowSpinners() {
        // Clearing the property after the class returns later test classes in the same JVM to
        // Robolectric's usual spinner handling.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void launcherListsDirectoryAndLandesverbandNarrowsIt() throws Exception {
        ItemListActivity list = startList().get();
        TreeMap<Integer, String[]> data = directory();
        // Expected: every entry below 10000 that has exactly seven fields, or whose eighth field
        // lies after JOINED, in ascending number order as the TreeMap keys come.
        assertEquals(numbersWhere(data, f -> f.length == 7 || Uhudatum.fromString(f[7]).compareTo(JOINED) > 0, 10000),
                numbers(list));

        // row only searches laid-out children, so Reych 2 must be on screen in the 360x640 dp
        // window.
        View row = row(list, 2);
        assertEquals("2", text(row, R.id.reychnummer));
        assertEquals("Kimvabia", text(row, R.id.reychname));
        assertEquals("Kimvabidorf", text(row, R.id.ort));
        AnimationImageSwitcher image = row.findViewById(R.id.flagge_wappen);
        Set<Integer> seen = new HashSet<>();
        // Lets wall-clock time pass, 100 ms per round, and runs the main looper, collecting the
        // creation resource IDs of the drawables in the switcher's children until two distinct
        // ones are seen or 8 s have passed.
        for (long end = System.currentTimeMillis() + 8000; seen.size() < 2 && System.currentTimeMillis() < end; ) {
            for (int i = 0; i < image.getChildCount(); i++) {
                Drawable shown = ((ImageView) image.getChildAt(i)).getDrawable();
                if (shown != null) {
                    seen.add(shadowOf(shown).getCreatedFromResId());
                }
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Exactly two images must have appeared: the Reych's own resource and flag_deutschland.
        assertEquals(Set.of(((Reych) row.getTag()).getResourceID(), R.drawable.flag_deutschland), seen);

        // Position 3 of the Landesverband spinner is expected to keep only seven-field entries
        // below 1000 whose field 4 is "3".
        select(list, R.id.filter_landesverband, 3);
        assertEquals(numbersWhere(data, f -> f.length == 7 && f[4].equals("3"), 1000), numbers(list));

        // The cast of child 1's tag to Reych means the test counts on that child being a Reych
        // row; child 0 is not used.
        View first = ((RecyclerView) list.findViewById(R.id.item_list)).getChildAt(1);
        first.performClick();
        // started drains every recorded start and returns the last ItemDetailActivity intent among
        // them.
        assertEquals(((Reych) first.getTag()).getReychNummer(),
                started(list, ItemDetailActivity.class).getIntExtra("ARG_REYCH_NUMMER", 0));
    }

    @Test
    public void sprengelFilterOnlyInDeutschlandAndSippungstagKeepsAllmutter() {
        ItemListActivity list = startList().get();
        TreeMap<Integer, String[]> data = directory();
        // Landesverband position 2 shows the sub filter; position 1 hides it again further down.
        select(list, R.id.filter_landesverband, 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.filter_sub_id).getVisibility());
        select(list, R.id.filter_sub_id, 14);
        // The sub filter at 14 is expected to keep seven-field entries below 1000 with field 4 "2"
        // and field 5 "14".
        List<Integer> sprengel14 = numbersWhere(data, f -> f.length == 7 && f[4].equals("2") && f[5].equals("14"), 1000);
        assertEquals(sprengel14, numbers(list));

        // Sippungstag position 1 is compared with weekday 1, Montag, in the numbering meetsOn
        // uses.
        select(list, R.id.filter_sippungstag, 1);
        // The expected list starts with number 1 whatever its meeting days, followed by the
        // Sprengel-14 entries that meet on Montag, in number order.
        List<Integer> montags = new ArrayList<>(List.of(1));
        for (int nr : sprengel14) {
            if (meetsOn(nr, 1)) {
                montags.add(nr);
            }
        }
        // The bounds make sure the Sippungstag filter keeps more than number 1 and yields no more
        // entries than the Sprengel list had.
        assertTrue(montags.size() > 1 && montags.size() <= sprengel14.size());
        assertEquals(montags, numbers(list));

        // The Sippungstag filter stays at Montag while the Landesverband changes, so the expected
        // entries combine both filters.
        select(list, R.id.filter_landesverband, 1);
        assertEquals(View.GONE, list.findViewById(R.id.filter_sub_id).getVisibility());
        List<Integer> austria = numbersWhere(data, f -> f.length == 7 && f[4].equals("1"), 1000);
        // removeIf keeps number 1 even without a Montag meeting; an entry with field 4 "1" that
        // meets only on weekday 3 is dropped.
        austria.removeIf(nr -> nr != 1 && !meetsOn(nr, 1));
        assertTrue(austria.size() > 1);
        assertEquals(austria, numbers(list));
    }

    @Test
    public void searchSuggestsAfterEachTapAndExtinctRowOpensItsScreen() throws Exception {
        ItemListActivity list = startList().get();
        AutoCompleteTextView search = list.findViewById(R.id.fullSearch);
        // The field holds the focus while its text changes.
        search.requestFocus();
        type(list, "Dellal");
        // The list is narrowed by the typed text alone, before any suggestion is picked.
        assertEquals(List.of(3), numbers(list));
        // Picking suggestion 0 opens the detail screen of Reych 3 and empties the search field.
        suggestion(list, "Dellalia").performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals(3, started(list, ItemDetailActivity.class).getIntExtra("ARG_REYCH_NUMMER", 0));
        assertEquals("", search.getText().toString());

        type(list, "Zidim");
        // Waiting for the popup again checks that suggestions reappear after the previous pick
        // cleared the field.
        suggestion(list, "Zidimia");
        assertEquals(List.of(22), numbers(list));
        ((RecyclerView) list.findViewById(R.id.item_list)).getChildAt(1).performClick();
        // Reych 22 opens ItemErloschenDetailActivity instead of ItemDetailActivity; the recorded
        // intent is then replayed to build that screen.
        Intent intent = started(list, ItemErloschenDetailActivity.class);
        assertEquals(22, intent.getIntExtra("ARG_REYCH_NUMMER", 0));
        ItemErloschenDetailActivity extinct = Robolectric.buildActivity(ItemErloschenDetailActivity.class, intent)
                .setup().get();
        // The header shows the number, " - " and the name.
        assertEquals("22 - Zidimia", text(extinct.getWindow().getDecorView(), R.id.detail_erloschen_reychsname));
        extinct.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(extinct.isFinishing());
    }

    @Test
    public void headerTapSortsSecondTapReversesAndBackLeavesEinritteFirst() {
        ItemListActivity list = startList().get();
        View header = list.findViewById(R.id.header);
        // The looper is idled so any work posted by the tap has run before the names are read.
        header.findViewById(R.id.reychname).performClick();
        ShadowLooper.idleMainLooper();
        List<String> names = names(list);
        // Kunnia is expected first after each sort, so it is taken off before the order check.
        assertEquals("Kunnia", names.remove(0));
        // b.compareTo(a) gives descending, case-sensitive String order; after the first tap the
        // rest must be in exactly that order, with only the name arrow shown.
        assertEquals(names.stream().sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList()), names);
        assertEquals(View.VISIBLE, header.findViewById(R.id.sort_name).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.sort_nr).getVisibility());
        header.findViewById(R.id.reychname).performClick();
        ShadowLooper.idleMainLooper();
        names = names(list);
        assertEquals("Kunnia", names.remove(0));
        // A second tap on the same header reverses to ascending order.
        assertEquals(names.stream().sorted().collect(Collectors.toList()), names);

        // The Einritt list hides the normal search area; the first Back returns to the directory
        // view without leaving, and only the second Back finishes the activity.
        list.findViewById(R.id.show_einrittliste_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.findViewById(R.id.normal_search_layout).getVisibility());
        list.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.findViewById(R.id.normal_search_layout).getVisibility());
        assertFalse(list.isFinishing());
        list.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void listRecreatedAsOnRotationStillHearsNetworkChanges() {
        // recreate destroys and rebuilds the activity as on a configuration change; a WifiReceiver
        // must still be among the application's registered receivers afterwards.
        startList().recreate();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(registered -> registered.broadcastReceiver instanceof WifiReceiver));
    }

    /** The launcher with a finished setup and a focused window. */
    static ActivityController<ItemListActivity> startList() {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.finishSetup(app);
        // The WifiManager is given an empty DhcpInfo before the screen starts, so it has one to
        // report.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class)
                .setup().windowFocusChanged(true);
        // Waits for the app's worker so its work is done before callers read the list.
        TestApp.waitForWorker();
        // The controller, not the activity, is returned so a test can call recreate on it.
        return controller;
    }

    static List<Reych> shown(ItemListActivity list) {
        // Reads the adapter, not the views, so Reyche off screen count too; adapter items that are
        // not Reych are skipped.
        SeparatedListAdapter adapter = (SeparatedListAdapter) ((RecyclerView) list.findViewById(R.id.item_list)).getAdapter();
        List<Reych> reyche = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Reych) {
                reyche.add((Reych) adapter.getItem(i));
            }
        }
        return reyche;
    }

    static List<Integer> numbers(ItemListActivity list) {
        return shown(list).stream().map(Reych::getReychNummer).collect(Collectors.toList());
    }

    private static List<String> names(ItemListActivity list) {
        return shown(list).stream().map(Reych::getReychName).collect(Collectors.toList());
    }

    /**
     * Unlike shown, only sees rows currently laid out, and fails with an AssertionError when Reych
     * nummer has none.
     */
    static View row(ItemListActivity list, int nummer) {
        RecyclerView rows = list.findViewById(R.id.item_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getTag() instanceof Reych
                    && ((Reych) rows.getChildAt(i).getTag()).getReychNummer() == nummer) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row for Reych " + nummer);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Sets the position, then idles so the selection listener has run before the list is read;
     * with real spinner selection, setting the position already selected reports nothing.
     */
    static void select(ItemListActivity list, int spinner, int position) {
        ((Spinner) list.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the search text and idles the main looper so work posted by its listeners has run.
     */
    static void type(ItemListActivity list, String text) {
        ((TextView) list.findViewById(R.id.fullSearch)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private static ListPopupWindow suggestion(ItemListActivity list, String first) throws InterruptedException {
        AutoCompleteTextView search = list.findViewById(R.id.fullSearch);
        // Polls every 10 ms for up to 5 s, idling the main looper between checks; the first
        // suggestion must then equal first.
        for (long end = System.currentTimeMillis() + 5000; !search.isPopupShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(search.isPopupShowing());
        assertEquals(first, search.getAdapter().getItem(0));
        // The popup is the latest ListPopupWindow the application shadow has recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
    }

    /** The last activity the given one started with a component of the given class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent found = null;
        // getNextStartedActivity removes each intent it returns, so the loop drains all recorded
        // starts and keeps the last match; asking twice for the same start fails assertNotNull.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without a component never match.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        assertNotNull(found);
        return found;
    }

    /** The directory data (reych_data_N) by number, its fields split. */
    static TreeMap<Integer, String[]> directory() {
        TreeMap<Integer, String[]> data = new TreeMap<>();
        // Every R.string field whose name begins with reych_data_ is read; substring(11) cuts that
        // eleven-character prefix, so reych_data_42 becomes key 42.
        for (Field field : R.string.class.getFields()) {
            if (field.getName().startsWith("reych_data_")) {
                // The regex _\._ matches the literal separator "_._", so "a_._b_._c" splits into
                // three fields.
                data.put(Integer.parseInt(field.getName().substring(11)), string(field).split("_\\._"));
            }
        }
        return data;
    }

    /** The numbers below the limit whose fields keep to the rule (numbers from 1000 on belong to no Landesverband list). */
    private static List<Integer> numbersWhere(TreeMap<Integer, String[]> data, Predicate<String[]> rule, int below) {
        // Keys are tested in ascending TreeMap order, so the result is sorted by number.
        return data.keySet().stream().filter(nr -> nr < below && rule.test(data.get(nr))).collect(Collectors.toList());
    }

    /** Whether reych_N lists a meeting on the weekday (1 Montag .. 7 Sonntag) under any rule. */
    private static boolean meetsOn(int nummer, int weekday) {
        try {
            // Field 4 of reych_N is read as comma-separated integer codes and only the low four
            // bits of each are compared: code 17 gives 17 & 0xf = 1, a Montag.
            for (String code : string(R.string.class.getField("reych_" + nummer)).split("_\\._")[4].split(",")) {
                if ((Integer.parseInt(code.trim()) & 0xf) == weekday) {
                    return true;
                }
            }
            return false;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static String string(Field field) {
        try {
            // getInt(null) reads the static resource ID, which getString turns into the text.
            return RuntimeEnvironment.getApplication().getString(field.getInt(null));
        } catch (IllegalAccessException e) {
            // A reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
    }
}
