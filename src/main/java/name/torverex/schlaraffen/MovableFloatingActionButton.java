package name.torverex.schlaraffen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Properties;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    private float downRawX,
            downRawY,
            dX,
            dY;
    public MovableFloatingActionButton(@NonNull Context context) {
        super(context);
        privateInit();
    }

    public MovableFloatingActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        privateInit();
    }

    public MovableFloatingActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        privateInit();
    }

    private void privateInit() {
        if (isInEditMode())
            return;
        setElevation(0);
        setOnTouchListener(this);
        init(AppProperties.loadProperties(getContext()));
    }

    /**
     * Movement below this many pixels on both axes between down and up counts as a tap, not a
     * drag.
     */
    private final static float CLICK_DRAG_TOLERANCE = 10; // Often, there will be a slight, unintentional, drag when the user taps the FAB, so we need to account for this.

    private void init(Properties properties) {
        // The saved position is restored as it was saved. It is set once the button is laid out,
        // as setX and setY count from its laid-out place.
        if (isLandscape()) {
            // Positions are kept apart for each orientation, and both keys must be present before
            // any is used.
            if (properties.containsKey("position_x_landscape") && properties.containsKey("position_y_landscape")) {
                float x = Float.parseFloat(properties.getProperty("position_x_landscape"));
                float y = Float.parseFloat(properties.getProperty("position_y_landscape"));
                post(() -> { setX(x); setY(y); });
            }
        } else {
            if (properties.containsKey("position_x_portrait") && properties.containsKey("position_y_portrait")) {
                float x = Float.parseFloat(properties.getProperty("position_x_portrait"));
                float y = Float.parseFloat(properties.getProperty("position_y_portrait"));
                post(() -> { setX(x); setY(y); });
            }
        }
    }

    private boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getResources()
                .getConfiguration().orientation;
    }

    private void setPosition(float x, float y) {
        setX(x);
        setY(y);
        // A zero-length animation applies the new position at once.
        animate().setDuration(0).start();
        // Every move event loads and saves the whole properties file.
        Properties properties = AppProperties.loadProperties(getContext());
        if (isLandscape()) {
            properties.setProperty("position_x_landscape", x + "");
            properties.setProperty("position_y_landscape", y + "");
        } else {
            properties.setProperty("position_x_portrait", x + "");
            properties.setProperty("position_y_portrait", y + "");
        }
        AppProperties.saveProperties(properties, getContext());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float newX, newY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset between the view and the finger keeps the grab point under the finger
                // while dragging.
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                return true; // Consumed

            case MotionEvent.ACTION_MOVE:
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();

                View viewParent = (View) view.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                newX = event.getRawX() + dX;
                // The button is clamped inside the parent minus its margins; if the parent is
                // smaller than the button, the right and bottom limits win.
                newX = Math.max(marginLayoutParams.leftMargin, newX); // Don't allow the FAB past the left hand side of the parent
                newX = Math.min(parentWidth - viewWidth - marginLayoutParams.rightMargin, newX); // Don't allow the FAB past the right hand side of the parent

                newY = event.getRawY() + dY;
                newY = Math.max(marginLayoutParams.topMargin, newY); // Don't allow the FAB past the top of the parent
                newY = Math.min(parentHeight - viewHeight - marginLayoutParams.bottomMargin, newY); // Don't allow the FAB past the bottom of the parent

                setPosition(newX,newY);

                return true; // Consumed

            case MotionEvent.ACTION_UP:

                float upRawX = event.getRawX();
                float upRawY = event.getRawY();

                float upDX = upRawX - downRawX;
                float upDY = upRawY - downRawY;

                // Only a short press-and-release counts as a click, so a drag never fires the
                // button.
                if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                    return performClick();
                } else { // A drag
                    return true; // Consumed
                }

            default:
                return super.onTouchEvent(event);
        }
    }

}
