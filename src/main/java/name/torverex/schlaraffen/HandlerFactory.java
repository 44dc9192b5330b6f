/*
 * Creates Handlers either for the main thread or for a fresh background thread.
 */
package name.torverex.schlaraffen;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerFactory {
    public static Handler createNewForegroundHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static Handler createNewBackgroundHandler() {
        HandlerThread thread = new HandlerThread("BackgroundThread");
        // The thread must be running before getLooper can return its looper; each call starts a
        // new thread.
        thread.start();
        return new Handler(thread.getLooper());
    }
}
