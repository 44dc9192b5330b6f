/*
 * Image view that shows one WLanDrawable shared by every instance and always measures itself at
 * the drawable's 64 by 64 pixels. It runs an endless loop of view animations: fade to alpha 0 over
 * 2500 ms, back to 1 over 2500 ms, then start again. Each animation frame feeds the animator's
 * value to the drawable as its state. Because the drawable is static, every view's animation
 * writes to the same state.
 */
package name.torverex.schlaraffen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WLanSymbolView extends AppCompatImageView {
    private static final WLanDrawable drawable = new WLanDrawable();
    private static final long animateTime = 2500;

    public WLanSymbolView(Context context) {
        this(context, null);
    }

    public WLanSymbolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLanSymbolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageDrawable(drawable);
        // Posted so the loop starts from the message queue after construction rather than inside
        // the constructor.
        post(this::animateWlanSymbol);
    }

    @Override
    public int getMinimumHeight() {
        return drawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return drawable.getMinimumWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so layout parameters cannot change the size.
        setMeasuredDimension(drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    private void animateWlanSymbol() {
        // Each frame passes the value on to the drawable and then sets the view's alpha back to 1.
        animate().setUpdateListener(animation -> {
            drawable.setAnimatedValue(animation.getAnimatedValue());
            setAlpha(1f);
        });
        animate()
                .alpha(0f)
                .setDuration(animateTime)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animate()
                                .alpha(1f)
                                .setDuration(animateTime)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        animateWlanSymbol();
                                    }
                                });
                    }
                });
    }
}
