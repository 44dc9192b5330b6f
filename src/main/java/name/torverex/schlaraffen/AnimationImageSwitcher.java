package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

/**
 * Shows a reych's coat of arms and its Landesverband flags in turn, fading from one to the next.
 */
public class AnimationImageSwitcher extends ImageSwitcher {
    /**
     * pos[n - 2] is the index shown by every switcher of n images; ItemListActivity's timer moves
     * it on. n is at most 8, a coat of arms before each of the four Lateinamerika flags.
     */
    static final int[] pos = new int[7];

    private int[] imgIds;

    public AnimationImageSwitcher(Context context) {
        this(context, null);
    }

    public AnimationImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return imageView;
        });
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /**
     * imgIds needs 2 to 8 entries, the range pos covers. The first image comes from the pos passed
     * here; callLoop reads the static pos.
     */
    public void setImgIds(int[] imgIds, int[] pos) {
        this.imgIds = imgIds;
        setImageResource(imgIds[pos[imgIds.length - 2]]);
    }

    /**
     * Runs on the timer thread, so the image is changed on the main thread.
     */
    public void callLoop() {
        // imgIds is read once, so the null check and the lookup use the same array.
        final int[] ids = imgIds;
        if (ids != null) {
            // The id is chosen on the timer thread, so the posted change shows the index of this
            // tick.
            final int id = ids[pos[ids.length - 2]];
            AppActivity.mForeground.post(() -> setImageResource(id));
        }
    }
}
