/*
 * Checks that ItemListActivity.WEB_SERVER_URL is built from the schlaraffen.web property. It then
 * presses the spend button of a set-up app and compares the donor list the app stored and shows
 * with the stub file under stubs/Schlaraffen.
 */
package name.torverex.schlaraffen;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * With schlaraffen.web pointing at the web stand-in the build serves, the app fetches its donor list from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WebStandInTest {
    @Test
    public void theDonorListComesFromTheStandIn() throws Exception {
        String web = System.getProperty("schlaraffen.web");
        assertEquals(web + "/Schlaraffen/", ItemListActivity.WEB_SERVER_URL);
        Application app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        TestApp.finishSetup(app);
        ItemListActivity activity = TestApp.start();
        // The click starts the download on the worker. Waiting for the worker and then 50 ms of
        // main-looper time lets the list reach the view.
        activity.findViewById(R.id.spend_button).performClick();
        TestApp.waitForWorker();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        List<String> served = Files.readAllLines(new File("stubs/Schlaraffen/Spenderliste.txt").toPath(), StandardCharsets.UTF_8);
        // The copy stored in ROOT[0] must match the served file line by line.
        assertEquals(served, Files.readAllLines(new File(ItemListActivity.ROOT[0], "Spenderliste.txt").toPath(), StandardCharsets.UTF_8));
        List<String> shown = new ArrayList<>();
        for (String line : served) {
            // A literal backslash-n in a line is shown as a line break followed by a space, and
            // the adapter's mData must hold exactly these strings.
            shown.add(line.replace("\\n", "\n "));
        }
        RecyclerView rows = activity.findViewById(R.id.spend_recycler_view);
        assertEquals(shown, ((AssistentenListeAdapter) rows.getAdapter()).mData);
        assertEquals(shown.size(), rows.getAdapter().getItemCount());
    }
}
