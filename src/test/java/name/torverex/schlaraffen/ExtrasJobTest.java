/*
 * Robolectric tests that drive ItemListActivity and TVItemListActivity through TestApp and check
 * the donation view, the two PDF buttons, the stored directory data file and its web update, and
 * the TV start screen. Several tests block the app's worker thread with a latch so they can check
 * what the activity shows before any web answer arrives. They then release the worker, wait for it
 * through TestApp.waitForWorker and check the state after. The latch is kept in a field so that
 * tearDown can free the worker when a test fails before releasing it.
 */
package name.torverex.schlaraffen;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The donation view and the PDFs, the directory data (reychstammdaten.txt) with its updates and the TV entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ExtrasJobTest {
    /**
     * The Robolectric application, shared by all tests for resources, files and the package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Latch of the task that is blocking the worker; null until a test calls holdBackground.
     */
    private CountDownLatch heldBackground;

    @Before
    public void setUp() throws Exception {
        // With the choreographer paused, frame callbacks wait until the looper is advanced instead
        // of running on their own.
        ShadowChoreographer.setPaused(true);
        TestApp.finishSetup(app);
    }

    @After
    public void tearDown() {
        // Counting down here frees a worker that a failed test left blocked, so it does not wait
        // its full ten minutes into later tests.
        if (heldBackground != null) {
            heldBackground.countDown();
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next 50 ms of simulated time.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Holds the app's worker thread, so the web answers only when releaseBackground lets it. */
    private void holdBackground() {
        CountDownLatch latch = new CountDownLatch(1);
        heldBackground = latch;
        // Tasks posted to mBackground after this one queue behind it until the latch opens or ten
        // minutes pass; an interrupt only ends the wait.
        AppActivity.mBackground.post(() -> {
            try {
                latch.await(10, TimeUnit.MINUTES);
            } catch (InterruptedException ignore) {
            }
        });
    }

    /** Lets the worker thread go on and waits until it has done what was posted to it so far. */
    private void releaseBackground() throws Exception {
        // The count-down must come first, or waitForWorker would wait behind the blocked task;
        // idle then runs what the worker posted back to the main thread.
        heldBackground.countDown();
        TestApp.waitForWorker();
        idle();
    }

    private static List<String> spendRows(ItemListActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.spend_recycler_view);
        // Copies the adapter's mData, so the result does not follow later changes to the list.
        return new ArrayList<>(((AssistentenListeAdapter) rows.getAdapter()).mData);
    }

    private static Intent nextStarted(ItemListActivity activity) {
        // Each call takes the next intent off the shadow's queue and returns null once none is
        // left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void spendViewShowsTheBundledListOnFirstStartAndOpensThePdfOrTheStore() throws Exception {
        // With the worker held, the view can only show the list bundled in the resources.
        holdBackground();
        ItemListActivity activity = TestApp.launch();
        activity.findViewById(R.id.spend_button).performClick();
        idle();
        List<String> expected = new ArrayList<>();
        for (String line : activity.getResources().getStringArray(R.array.liste)) {
            // A literal backslash-n in a resource line becomes a newline plus a space, e.g. "a\nb"
            // gives "a", newline, " b".
            expected.add(line.replace("\\n", "\n "));
        }
        assertEquals(expected, spendRows(activity));
        RecyclerView rows = activity.findViewById(R.id.spend_recycler_view);
        // The third row's text view has an animation attached.
        assertNotNull(rows.getChildAt(2).findViewById(R.id.textView).getAnimation());

        activity.findViewById(R.id.spend_show_pdf).performClick();
        // The click writes R.raw.spend to this file under ROOT[0], and the file must match the raw
        // bytes exactly.
        File pdf = new File(ItemListActivity.ROOT[0], "Unterstützung des APParillo.pdf");
        assertArrayEquals(raw(R.raw.spend), Files.readAllBytes(pdf.toPath()));
        // No activity check is set in this test, so the market search intent is the one recorded.
        assertEquals(Uri.parse("market://search?q=pdf%20viewer&c=apps"), nextStarted(activity).getData());

        activity.findViewById(R.id.close_spend_view_button).performClick();
        // Closing the view starts ItemListActivity.
        assertEquals(ItemListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Frees the worker so the web work left queued is finished before the test ends.
        releaseBackground();
    }

    private byte[] raw(int id) throws Exception {
        // try-with-resources closes the stream; readAllBytes returns the whole raw resource.
        try (InputStream in = app.getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pdfButtonOpensTheManualInAViewerElseTheWebStore() throws Exception {
        ItemListActivity activity = TestApp.start();
        // From here on, startActivity fails for any intent that no ResolveInfo given below
        // resolves.
        Shadows.shadowOf(app).checkActivities(true);
        Intent webStore = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/search?q=pdf%20viewer&c=apps"));
        // At first only the https store search resolves, so the first click has to fall back to
        // it.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(webStore, resolveInfo("browser"));
        activity.findViewById(R.id.pdf_button).performClick();
        assertEquals(webStore.getData(), nextStarted(activity).getData());

        File handbuch = new File(ItemListActivity.ROOT[0], "APParillo Handbuch.pdf");
        // The content URI the app is expected to hand over, built with the same authority and
        // file.
        Uri uri = FileProvider.getUriForFile(activity, "name.torverex.schlaraffen.provider", handbuch);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf");
        // Once a PDF viewer resolves, the second click must send the manual itself, typed as PDF
        // and with read permission granted.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, resolveInfo("pdfviewer"));
        activity.findViewById(R.id.pdf_button).performClick();
        Intent sent = nextStarted(activity);
        assertEquals(uri, sent.getData());
        assertEquals("application/pdf", sent.getType());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(raw(R.raw.handbuch), Files.readAllBytes(handbuch.toPath()));
    }

    private static ResolveInfo resolveInfo(String name) {
        // Package and class names are enough for the shadow package manager to list this as a
        // match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer." + name;
        info.activityInfo.name = "viewer." + name + ".Main";
        return info;
    }

    @Test
    public void unreadableDonorListShowsKeinInternetAndBackLeavesTheSpendViewOfTheEinrittList() throws Exception {
        // A directory named like the donor list stands in its place, so it cannot be read as a
        // file; mkdirs is true only when it did not exist before.
        assertTrue(new File(app.getExternalFilesDir(null), "Spenderliste.txt").mkdirs());
        ItemListActivity activity = TestApp.start();
        activity.findViewById(R.id.show_einrittliste_button).performClick();
        idle();
        activity.findViewById(R.id.spend_button).performClick();
        idle();
        holdBackground();
        // Holding and releasing at once only waits until the worker has done the donor-list load
        // posted earlier.
        releaseBackground();
        assertEquals(List.of(activity.getString(R.string.kein_internet)), spendRows(activity));

        // Back from the donation view must return to the Einritt list, not close the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(activity.findViewById(R.id.spend_recycler_view));
        assertNotNull(activity.findViewById(R.id.einritt_search_layout));
        assertTrue(activity.findViewById(R.id.item_list).isShown());
        assertTrue(!activity.isFinishing());
    }

    /** The file the app keeps its directory data in (fixed when AllSchlaraffia is first used). */
    private static File stammdatenFile() throws Exception {
        // Reflection reads the private static constant; get(null) works because the field is
        // static.
        Field name = AllSchlaraffia.class.getDeclaredField("STAMMDATEN_FILE_NAME");
        name.setAccessible(true);
        return new File((String) name.get(null));
    }

    @Test
    public void firstStartWritesTheDirectoryDataAndANewerWebFileReplacesIt() throws Exception {
        // The worker is held for the whole first part, so the web update only runs at
        // releaseBackground.
        holdBackground();
        TestApp.launch();
        File file = stammdatenFile();
        // The first launch has written the file; deleting it makes the next launch build it anew
        // from the resources.
        assertTrue(file.delete());
        ItemListActivity activity = TestApp.launch();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // The first line holds today's date in Uhudatum form; the rest is written like string
        // resources.
        assertEquals(Uhudatum.jetzt().toString(), lines.get(0));
        assertTrue(lines.contains("    <String name=\"reych_data_4\">" + activity.getString(R.string.reych_data_4) + "</string>"));
        // the Reyche are read back from the file: the same as the resources
        for (Reych reych : AllSchlaraffia.getAlleReyche()) {
            int id = app.getResources().getIdentifier("reych_data_" + reych.getReychNummer(), "string", app.getPackageName());
            // The Reych name is the part of the resource text before the first "_._".
            assertEquals(app.getString(id).split("_\\._")[0], reych.getReychName());
        }
        assertEquals("Relteheim", AllSchlaraffia.getByReychNummer(4).getHeimatOrt());

        releaseBackground();
        // After release the web file, dated 01.04.178., is newer and replaces the file and the
        // loaded data.
        assertEquals("01.04.178.", Files.readAllLines(file.toPath()).get(0));
        assertEquals("Am neuen Tor 4", AllSchlaraffia.getByReychNummer(4).getStrasse());
        assertEquals("https://reych12.example/", AllSchlaraffia.getByReychNummer(12).getHomepage());
        assertEquals("20:00", AllSchlaraffia.getByReychNummer(8).getSippungstage()[0].getSippungsbeginn());
        ((EditText) activity.findViewById(R.id.fullSearch)).setText("Reltitia");
        idle();
        RecyclerView list = activity.findViewById(R.id.item_list);
        assertEquals("Neuort", ((TextView) list.getChildAt(1).findViewById(R.id.ort)).getText().toString());
    }

    @Test
    public void aDatedLocalFileOverridesTheResourcesAndAnOlderWebFileIsIgnored() throws Exception {
        holdBackground();
        TestApp.launch();
        File file = stammdatenFile();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // 02.04.178. is later than the web file's 01.04.178., so the web file counts as older.
        lines.set(0, "02.04.178.");
        // Reych 4's line gets "Lokalort" instead of "Relteheim" and must be read back as the home
        // town.
        String lokal = "    <String name=\"reych_data_4\">" + app.getString(R.string.reych_data_4).replace("Relteheim", "Lokalort");
        lines.replaceAll(line -> line.contains("\"reych_data_4\"") ? lokal + "</string>" : line);
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        TestApp.launch();
        assertEquals("Lokalort", AllSchlaraffia.getByReychNummer(4).getHeimatOrt());

        // The older web file is ignored: neither the data nor the file's date line changes.
        releaseBackground();
        assertEquals("Lokalort", AllSchlaraffia.getByReychNummer(4).getHeimatOrt());
        assertEquals("02.04.178.", Files.readAllLines(file.toPath()).get(0));
    }

    @Test
    public void tvEntryStartsTheListOnOkOrAfterFiveSeconds() {
        // setup() runs create, start and resume.
        TVItemListActivity tv = Robolectric.buildActivity(TVItemListActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(tv);
        // OK starts the list at once and finishes the TV screen.
        tv.findViewById(R.id.button2).performClick();
        assertEquals(ItemListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(tv.isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // After OK, the five-second timer does not start the list a second time.
        assertNull(shadow.getNextStartedActivity());

        tv = Robolectric.buildActivity(TVItemListActivity.class).setup().get();
        shadow = Shadows.shadowOf(tv);
        // At 4900 ms nothing has started; the extra 100 ms reach 5000 ms, when the list starts.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadow.getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ItemListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(tv.isFinishing());
    }
}
