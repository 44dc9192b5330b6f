package name.torverex.schlaraffen;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: a finished setup as the wizard leaves it, the launcher start, a PNG of the screen.
 */
public final class TestApp {
    /**
     * Static helpers only; no instances.
     */
    private TestApp() {
    }

    /** The Werdegang the wizard saves: a Ritter with a date and a name. */
    static void finishSetup(Context context) {
        // Loaded first, so the other stored settings survive the save.
        Properties properties = AppProperties.loadProperties(context);
        properties.setProperty(AppProperties.PROP_RITTER_DATUM, "01.01.160.");
        properties.setProperty(AppProperties.PROP_RITTER_NAME, "Testritter");
        AppProperties.saveProperties(properties, context);
    }

    /**
     * Starts the launcher as launch does, then waits for the worker, so the directory update that the start posts
     * has run before the test reads the directory.
     */
    static ItemListActivity start() {
        ItemListActivity activity = launch();
        waitForWorker();
        return activity;
    }

    /** Waits until the app's worker thread has done what was posted to it so far, then runs the main looper. */
    public static void waitForWorker() {
        CountDownLatch done = new CountDownLatch(1);
        AppActivity.mBackground.post(done::countDown);
        try {
            // Bounded at 30 s, so a stuck worker fails the test instead of hanging it.
            assertTrue(done.await(30, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Then runs what the worker's tasks posted back to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher activity on a device whose Wi-Fi is on but not connected (a blank DhcpInfo). */
    static ItemListActivity launch() {
        // FileProvider keeps the files folder it saw first; each test has its own
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing sCache field fails here, not later as stale files.
            throw new IllegalStateException(e);
        }
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        // Runs what the activity's setup posted to the main looper.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Draws the activity and, on top, a dialog it shows, into target/screens/NAME.png. */
    static File screen(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, so the activity must have been laid out; a zero size makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed is not drawn.
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // The dialog is drawn centred: a 300 px dialog on a 360 px screen is shifted by 30 px.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Relative to the working directory of the test run.
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
