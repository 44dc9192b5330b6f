/*
 * Draws four vector paths, scaled from a 300-unit space into a 64-pixel square, twice per frame:
 * first as gray outlines, then as white fills on top. A per-instance state value chooses which of
 * the first three paths are shown, using thresholds 0.8, 0.5 and 0.2, while the fourth is always
 * drawn. setAlpha and setAnimatedValue both only set that state and request a redraw. Paths and
 * paints are static, so all instances share the scaled geometry, the paint settings and any color
 * filter.
 */
package name.torverex.schlaraffen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;

public class WLanDrawable extends Drawable {
    private static final int size = 64;
    private static final float strokeWidth = 3;
    private static final Path wLan1 = PathParser.createPathFromPathData("m288,93c-35.84,-35.86 -83.5,-55.6 -134.21,-55.6 -50.71,-0 -98.37,19.74 -134.21,55.6 -6.25,6.25 -6.25,16.38 0,22.62 3.13,3.13 7.22,4.69 11.31,4.69 4.09,-0 8.2,-1.56 11.31,-4.69 29.8,-29.81 69.43,-46.23 111.59,-46.23 42.15,-0 81.77,16.41 111.58,46.23 6.24,6.25 16.37,6.24 22.62,0.01 6.25,-6.25 6.25,-16.38 0.01,-22.63");
    private static final Path wLan2 = PathParser.createPathFromPathData("m153,95c-36.6,-0 -71,14.25 -96.88,40.13 -6.25,6.25 -6.25,16.38 0,22.62 6.25,6.25 16.38,6.25 22.62,-0 19.83,-19.84 46.21,-30.76 74.25,-30.76 28.04,-0 54.41,10.92 74.25,30.76 3.12,3.13 7.23,4.69 11.31,4.69 4.1,-0 8.19,-1.56 11.31,-4.69 6.25,-6.25 6.25,-16.37 0,-22.62 -25.87,-25.88 -60.27,-40.13 -96.87,-40.13");
    private static final Path wLan3 = PathParser.createPathFromPathData("m153,148c-22.52,-0 -43.7,8.77 -59.62,24.7 -6.25,6.25 -6.25,16.38 0,22.62 6.25,6.25 16.37,6.25 22.62,-0 9.87,-9.89 23.01,-15.33 36.99,-15.33 13.98,-0 27.12,5.44 36.99,15.33 3.13,3.13 7.23,4.68 11.31,4.68 4.1,-0 8.19,-1.56 11.31,-4.68 6.25,-6.25 6.25,-16.37 0,-22.62 -15.92,-15.93 -37.1,-24.7 -59.62,-24.7");
    private static final Path wLan4 = PathParser.createPathFromPathData("m134,211c-10.67,10.67 -10.67,27.98 0,38.66 10.68,10.67 27.98,10.67 38.66,-0 10.67,-10.67 10.67,-27.98 0,-38.66 -10.67,-10.67 -27.98,-10.67 -38.66,-0");
    private static final Paint paint1 = new Paint();
    private static final Paint paint2 = new Paint();
    private static final Paint paint3 = new Paint();
    private static final Paint paint4 = new Paint();

    static {
        Matrix matrix = new Matrix();
        // Scale factor 64 / 300, about 0.213, so a coordinate of 300 in the path data lands at 64
        // pixels.
        matrix.setScale(((float) size) / 300, ((float) size) / 300);
        // Transforms each path in place. Being in a static block, this runs once per class load,
        // not once per instance.
        wLan1.transform(matrix, wLan1);
        wLan2.transform(matrix, wLan2);
        wLan3.transform(matrix, wLan3);
        wLan4.transform(matrix, wLan4);
        // Style, stroke width and anti-aliasing are set again by setStroke and setFill at the
        // start of each draw pass.
        paint1.setAntiAlias(true);
        paint2.setAntiAlias(true);
        paint3.setAntiAlias(true);
        paint4.setAntiAlias(true);
        paint1.setStrokeWidth(strokeWidth);
        paint2.setStrokeWidth(strokeWidth);
        paint3.setStrokeWidth(strokeWidth);
        paint4.setStrokeWidth(strokeWidth);
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint4.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Starts at 1, which is above every threshold, so all four paths show until a new value
     * arrives.
     */
    private float state = 1;

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The stroke is 3 pixels wide and centered on each edge. The later white fill covers its
        // inner half, leaving a 1.5-pixel gray rim around every shape.
        setStroke(paint1);
        setStroke(paint2);
        setStroke(paint3);
        setStroke(paint4);
        // Must follow the color calls, because setColor also sets the paint's alpha and would undo
        // the visibility chosen here.
        setState();
        canvas.drawPath(wLan1, paint1);
        canvas.drawPath(wLan2, paint2);
        canvas.drawPath(wLan3, paint3);
        canvas.drawPath(wLan4, paint4);
        setFill(paint1);
        setFill(paint2);
        setFill(paint3);
        setFill(paint4);
        setState();
        canvas.drawPath(wLan1, paint1);
        canvas.drawPath(wLan2, paint2);
        canvas.drawPath(wLan3, paint3);
        canvas.drawPath(wLan4, paint4);
    }

    private void setState() {
        // With state 0.6, the first path gets alpha 0 while the second and third get 255, so only
        // the first path is hidden.
        if (state >= 0.8) {
            paint1.setAlpha(255);
        } else {
            paint1.setAlpha(0);
        }
        if (state >= 0.5) {
            paint2.setAlpha(255);
        } else {
            paint2.setAlpha(0);
        }
        if (state >= 0.2) {
            paint3.setAlpha(255);
        } else {
            paint3.setAlpha(0);
        }
        paint4.setAlpha(255);
    }

    private void setStroke(Paint paint) {
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    private void setFill(Paint paint) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void setAlpha(int i) {
        // The int alpha is taken as the state: 255 passes every threshold and shows all paths,
        // while 0 hides the first three.
        nextStep(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint1.setColorFilter(colorFilter);
        paint2.setColorFilter(colorFilter);
        paint3.setColorFilter(colorFilter);
        paint4.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private void nextStep(float state) {
        this.state = state;
        invalidateSelf();
    }

    public void setAnimatedValue(Object animatedValue) {
        // Values that are not Float are ignored and leave the current state.
        if (animatedValue instanceof Float) {
            nextStep((float) animatedValue);
        }
    }

    @Override
    public int getMinimumHeight() {
        return size;
    }

    @Override
    public int getMinimumWidth() {
        return size;
    }
}
