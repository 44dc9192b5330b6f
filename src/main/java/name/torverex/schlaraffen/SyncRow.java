/*
 * A plain LinearLayout for sync rows. The one- and two-argument constructors chain to the
 * three-argument one, so it can be built in code or inflated from XML. onFinishInflate adds
 * nothing.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SyncRow extends LinearLayout {

    public SyncRow(Context context) {
        this(context, null);
    }

    public SyncRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
