/*
 * Shows the activity_tv screen and then hands over to ItemListActivity, either after 5 s or when
 * OK is pressed.
 */
package name.torverex.schlaraffen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class TVItemListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv);

        ItemListActivity.mForeground.postDelayed(this::openApparillo, 5 * 1000);
    }

    public void onOkClicked(View v) {
        openApparillo();
    }

    /**
     * The isFinishing check stops a second launch when the delayed call runs after OK has already
     * opened the list and finished this activity.
     */
    private void openApparillo() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, ItemListActivity.class));
        finish();
    }

}
