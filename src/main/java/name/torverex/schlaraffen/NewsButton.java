package name.torverex.schlaraffen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The news button; a red badge in its upper right corner shows the number of unread news.
 */
public class NewsButton extends FloatingActionButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int newsCount = 0;
    private double scale = 1;

    public NewsButton(@NonNull Context context) {
        super(context);
    }

    public NewsButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May be called from any thread. scale turns pixels into the sp value of the badge text, a
     * fifth of the button's width.
     */
    public void setNewsCount(int count, double scale) {
        // Both fields change only on the main thread, where onDraw reads them.
        AppActivity.mForeground.post(() -> {
            newsCount = count;
            this.scale = scale;
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No badge at zero or below.
        if (newsCount <= 0) {
            return;
        }
        String text = String.valueOf(newsCount);
        // Text size in sp is width times scale over 5: width 200 and scale 0.5 give 20 sp.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                (float) (getWidth() * scale / 5), getResources().getDisplayMetrics()));
        // 0.7 times the larger of text size and text width, so wider counts get a bigger circle.
        float radius = Math.max(paint.getTextSize(), paint.measureText(text)) * 0.7f;
        // The circle's right edge is the button's right edge and its top is the button's top.
        float x = getWidth() - radius;
        float y = radius;
        paint.setColor(Color.RED);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this moves the baseline down until the text is centred on y.
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
