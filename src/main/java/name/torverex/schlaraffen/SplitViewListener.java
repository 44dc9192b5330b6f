/*
 * Receives a touched view with shifted screen coordinates; returning true consumes the touch.
 */
package name.torverex.schlaraffen;

import android.view.View;

public interface SplitViewListener {
    boolean onChange(View view, int x, int y);
}
