package name.torverex.schlaraffen;

import android.content.Context;

/**
 * What a NewsAdapter needs from its screen.
 */
public interface NewsHandler {
    Context getContext();

    /**
     * Gets the taps on links in the news text.
     */
    TextViewClickMovement.OnTextViewClickMovementListener getMovementMethodListener();
}
