/*
 * Implements a collapsible section header: a tappable label, the child expandLabel, switches
 * between two texts and icons and reports each change to an optional listener. No state field
 * exists, because isExpand compares the label's current text with labelExpand. For that reason
 * init must run first, and the two labels must differ. init also sets the view's colours and sizes
 * the label from the saved font_scale.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import java.util.Properties;

public class ExpandView extends LinearLayout {
    private int foreground;
    private int background;
    private String labelExpand;
    private String labelCollapse;
    private Drawable collapse;
    private Drawable expand;
    private OnExpandListener mExpandListener;

    public ExpandView(Context context) {
        super(context);
    }

    public ExpandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the layout containing expandLabel is attached, since it looks the label up.
     * The label starts with labelExpand, so isExpand is true right after init, though no icon is
     * set yet.
     */
    public void init(String labelCollapse, String labelExpand, int background, int foreground) {
        this.background = background;
        this.foreground = foreground;
        this.labelExpand = labelExpand;
        this.labelCollapse = labelCollapse;

        collapse = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_collapse, null);
        expand = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_expand, null);

        TextView label = findViewById(R.id.expandLabel);
        label.setText(labelExpand);
        label.setOnClickListener(v -> {
            switchView();
        });
        // background
        setBackgroundColor(background);

        // text color
        label.setTextColor(foreground);

        // text size
        Properties properties = AppProperties.loadProperties(getContext());
        double fontScaleDouble = AppProperties.getDouble(properties, "font_scale", 1.0);
        // The label size is 20 times font_scale, truncated to an int; for example, 1.25 gives 25
        // and the default 1.0 gives 20.
        int fontSizeTopic = (int) (20.0 * fontScaleDouble);
        label.setTextSize(fontSizeTopic);
    }

    /**
     * Flips the state. From expanded it shows labelCollapse with the collapse icon and reports
     * false; otherwise it shows labelExpand with the expand icon and reports true.
     */
    private void switchView() {
        TextView label = findViewById(R.id.expandLabel);
        if (isExpand()) {
            label.setText(labelCollapse);
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(collapse, null, null, null);
            if (mExpandListener != null) {
                mExpandListener.onExpandChange(false);
            }
        } else {
            label.setText(labelExpand);
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(expand, null, null, null);
            if (mExpandListener != null) {
                mExpandListener.onExpandChange(true);
            }
        }
    }

    public boolean isExpand() {
        TextView label = findViewById(R.id.expandLabel);
        String labelText = label.getText().toString();
        return labelText.equals(labelExpand);
    }

    public void setExpand(boolean expand) {
        // Switches only when the wanted state differs, so the listener fires only on a real
        // change.
        if (isExpand() == expand) {
            return;
        }
        switchView();
    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        mExpandListener = expandListener;
    }

    public interface OnExpandListener {
        /**
         * Expand changed.
         *
         * @param expand New state after changing
         */
        void onExpandChange(boolean expand);
    }
}
