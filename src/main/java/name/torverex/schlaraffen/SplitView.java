/*
 * A text view that forwards each touch to a SplitViewListener with the raw screen x and a raw y
 * shifted up by 100 dp; the listener's answer decides whether the touch is consumed, and without a
 * listener it is not.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SplitView extends AppCompatTextView {

    private SplitViewListener listener;

    public SplitView(Context context) {
        super(context);
        init();
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void setOnSplitViewListener(SplitViewListener listener)
    {
        this.listener = listener;
    }

    private void init()
    {
        final Resources resources = getResources();
        final float scale =resources.getDisplayMetrics().density;
        // 100 dp in pixels, computed once at creation: at density 2.0 it is 200.
        final int correction = (int)(100 * scale);

        setOnTouchListener((view, motionEvent) -> {
            if (listener != null) {
                int x = (int) motionEvent.getRawX();
                int y = (int) (motionEvent.getRawY() - correction);
                return listener.onChange(view, x, y);
            }
            return false;
        });
    }
}
