package name.torverex.schlaraffen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does and saves a PNG of the screen it shows (README: the start command).
 * A first start shows the setup wizard; with -Dsetup=done the setup is finished and the directory list shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Finishing setup before the start makes the launcher show the directory list instead of
        // the setup wizard.
        if ("done".equals(System.getProperty("setup"))) {
            TestApp.finishSetup(RuntimeEnvironment.getApplication());
        }
        // The path is printed so the PNG can be found after the run.
        System.out.println("Screen saved: " + TestApp.screen(TestApp.start(), "start").getAbsolutePath());
    }
}
