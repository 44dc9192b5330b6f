/*
 * Listens for connectivity broadcasts and records in SyncCore whether the active network is Wi‑Fi;
 * it also holds a dialog so callers can dismiss it later.
 */
package name.torverex.schlaraffen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiReceiver extends BroadcastReceiver {

    private Dialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        boolean activated = false;
        // No active network counts as not activated, so the flag is set to false.
        if (null != activeNetInfo) {
            activated = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }

        SyncCore.setWifiActivated(activated);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void closeConfigDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
