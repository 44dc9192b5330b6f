/*
 * Activity-side methods that views call back into: view lookup, context, screen size, search state
 * and list selection by sort order.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.view.View;

public interface IActivity {
    <T extends View> T findViewById(int id);

    Context getBaseContext();

    int[] getReadyFrom(String dataString);

    int getSelectedOrdenStufe();

    boolean isNormalSearchLayout();

    int getScreenHeight();

    int getScreenWidth();

    void setIgnoreChange(boolean ignoreChange);

    void selectList(Reych.SORT_BY sort_by);
}
