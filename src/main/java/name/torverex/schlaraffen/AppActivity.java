package name.torverex.schlaraffen;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Base of the app's screens: the shared main-thread and worker handlers, web reads and the view
 * that snackbars anchor to.
 */
public abstract class AppActivity extends AppCompatActivity {
    /**
     * One worker thread for the whole app; it is never quit.
     */
    static final Handler mForeground = HandlerFactory.createNewForegroundHandler(),
            mBackground = HandlerFactory.createNewBackgroundHandler();

    /**
     * The caller closes the stream.
     */
    public static InputStream getInputStream(String url) throws IOException {
        return new URL(url).openConnection().getInputStream();
    }

    public abstract View getMainView();

    /**
     * Views whose layout params carry no margins, such as a window's decor view, stay as they are.
     */
    protected void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Changing the params in place does not lay the view out again by itself.
            view.requestLayout();
        }
    }
}
