/*
 * Backs the device list in the sync settings dialog and keeps the known peer devices in a static
 * array that the scan and server threads also read and change. Each constructor stores itself in a
 * static field, so static helpers such as startAnimation, staticSelectList and
 * getSelectedSyncWaitTime work through the most recently built adapter and its dialog. Devices are
 * merged into the array off the UI thread. staticSelectList then posts selectList to the owner
 * activity's UI thread, which sorts the array, resizes the list and rebinds the rows. Each row is
 * a checkbox whose toggle writes the enabled flag back into the array.
 */
package name.torverex.schlaraffen;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class SyncDeviceListAdapter extends RecyclerView.Adapter<SyncDeviceListAdapter.ViewHolder> {

    /**
     * Shared by every instance and by the background threads. addSyncDevice and clearList replace
     * the array rather than resize it, while updateList and the row toggles change entries in
     * place.
     */
    private static SyncDevice[] devices = new SyncDevice[0];

    /**
     * Set by each constructor. While it is null, the static helpers return early or report
     * defaults.
     */
    private static SyncDeviceListAdapter syncDeviceListAdapter = null;

    /**
     * Text placed between a device name and its formatted sync time in each row.
     */
    private final String sync_prefix;

    private final Dialog configDialog;

    public SyncDeviceListAdapter(Dialog configDialog, Properties properties) {
        this.configDialog = configDialog;

        ImageView syncImage = configDialog.findViewById(R.id.sync_settings_image);

        // The sync icon spins only while sync is enabled for this device's own name.
        if (AppProperties.isSyncEnabled(SyncCore.getDeviceName(), properties)) {
            AnimationSet animation = getAnimationSet();
            syncImage.startAnimation(animation);
        }

        syncDeviceListAdapter = this;

        sync_prefix = configDialog.getOwnerActivity().getResources().getString(R.string.sync_time_prefix_2);

        // Stored devices go through addSyncDevice. This device's own name is skipped, and a name
        // already in the shared array is not added a second time.
        final SyncDevice[] syncDevices = AppProperties.getSyncDevices(properties);
        for (SyncDevice syncDevice : syncDevices) {
            addSyncDevice(syncDevice);
        }
    }

    /**
     * Reports whether the dialog of the most recent adapter is on screen, and false before any
     * adapter exists.
     */
    public static boolean isVisible() {
        if (syncDeviceListAdapter != null) {
            return syncDeviceListAdapter.configDialog.isShowing();
        }
        return false;
    }

    /**
     * Returns the live shared array, not a copy. A caller holding it does not see a later
     * replacement made by addSyncDevice or clearList.
     */
    public static SyncDevice[] getSyncDevices() {
        return devices;
    }

    /**
     * Builds one 2000 ms rotation from 1 to 359 degrees about the image's centre. fillAfter keeps
     * the final angle between one set ending and the next one starting.
     */
    private AnimationSet getAnimationSet() {
        final AnimationSet animation = new AnimationSet(true);
        animation.setDuration(2000);  // animation duration
        animation.setFillAfter(true);
        animation.addAnimation(new RotateAnimation(1, 359, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5));
        // restart the rotation when it ends, so the icon keeps spinning
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    /**
     * Maps the spinner position to a minimum interval between syncs. For example, position 2 gives
     * TimeUnit.HOURS.toMillis(1) = 3,600,000 ms. With no adapter, dialog or spinner, position 0 is
     * used, which gives 10 minutes = 600,000 ms.
     */
    public static long getSelectedSyncWaitTime() {
        return MIN_TIME_FOR_NEXT_SYNC_IN_MILLIS[getSelectedSpinnerPos()];
    }

    private static int getSelectedSpinnerPos() {
        if (syncDeviceListAdapter == null) {
            return 0;
        }
        final Dialog dialog = syncDeviceListAdapter.configDialog;
        if (dialog == null) {
            return 0;
        }
        final Spinner spinner = dialog.findViewById(R.id.sync_wait_time);
        if (spinner == null) {
            return 0;
        }
        return spinner.getSelectedItemPosition();
    }

    /**
     * Indexed by spinner position, so these seven entries must stay in the same order as the
     * spinner's choices.
     */
    private static final long[] MIN_TIME_FOR_NEXT_SYNC_IN_MILLIS = new long[]{
            TimeUnit.MINUTES.toMillis(10),
            TimeUnit.MINUTES.toMillis(30),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.HOURS.toMillis(3),
            TimeUnit.HOURS.toMillis(6),
            TimeUnit.HOURS.toMillis(12),
            TimeUnit.HOURS.toMillis(24)
    };

    /**
     * Starts a fresh rotation set on the current dialog's sync icon. The null checks make it do
     * nothing when there is no adapter, dialog or icon.
     */
    public static void startAnimation() {
        if (syncDeviceListAdapter == null) {
            return;
        }
        final Dialog dialog = syncDeviceListAdapter.configDialog;
        if (dialog == null) {
            return;
        }
        final ImageView syncImage = dialog.findViewById(R.id.sync_settings_image);
        if (syncImage == null) {
            return;
        }
        syncImage.startAnimation(syncDeviceListAdapter.getAnimationSet());
    }

    /**
     * Uses the same null checks as startAnimation, then removes the icon's current rotation set
     * instead of starting another.
     */
    public static void stopAnimation() {
        if (syncDeviceListAdapter == null) {
            return;
        }
        final Dialog dialog = syncDeviceListAdapter.configDialog;
        if (dialog == null) {
            return;
        }
        final ImageView syncImage = dialog.findViewById(R.id.sync_settings_image);
        if (syncImage == null) {
            return;
        }
        syncImage.setAnimation(null);
    }

    /**
     * Empties the shared array only when an adapter exists. It does not refresh the list itself.
     */
    public static void clearList() {
        if (syncDeviceListAdapter != null) {
            syncDeviceListAdapter.clearDevices();
        }
    }

    /**
     * Replaces the first entry with a matching name in place, so the array's order and length stay
     * the same. An unknown name changes nothing, but the list is still refreshed on the UI thread.
     */
    public static void updateList(SyncDevice updateDevice) {
        for (int i = 0; i < devices.length; i++) {
            if (updateDevice.name.equals(devices[i].name)) {
                devices[i] = updateDevice;
                break;
            }
        }
        staticSelectList();
    }

    /**
     * Entry point for background threads. The rebind touches views, so it is posted to the owner
     * activity's UI thread.
     */
    public static void staticSelectList() {
        if (syncDeviceListAdapter != null && syncDeviceListAdapter.configDialog != null) {
            syncDeviceListAdapter.configDialog.getOwnerActivity().runOnUiThread(() -> syncDeviceListAdapter.selectList());
        }
    }

    private void clearDevices() {
        devices = new SyncDevice[0];
    }

    /**
     * Must run on the UI thread. Sorting uses SyncDevice's natural ordering, so rows appear in
     * that order and not in insertion order. The list height comes from the device count, and each
     * device's timestamp is overwritten with the one stored for its name when there is one.
     */
    public void selectList() {
        if (configDialog != null) {
            Arrays.sort(devices);

            final RecyclerView listView = configDialog.findViewById(R.id.sync_liste);
            if (listView != null) {
                listView.getLayoutParams().height = ItemListActivity.getRecyclerViewHeight(devices.length);
            }

            for (SyncDevice syncDevice : devices) {
                final Long syncTimestamp = AppProperties.getTimestamp(syncDevice.name, configDialog.getContext());
                if (syncTimestamp != null) {
                    syncDevice.setSyncTimestamp(syncTimestamp);
                }
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Instance form used while building the adapter. It reloads the properties from the owner
     * activity on every call.
     */
    void addSyncDevice(SyncDevice syncDevice) {
        addSyncDevice(syncDevice, AppProperties.loadProperties(configDialog.getOwnerActivity()));
    }

    /**
     * Returns false for this device's own name. It also returns false for a name already present
     * whose pin equals a 17-character pin given here. Otherwise the new device goes first and any
     * older entry with the same name is dropped. Example: with [A, B], adding B with a different
     * pin gives [B(new), A].
     */
    public static boolean addSyncDevice(SyncDevice syncDevice, Properties properties) {
        if (syncDevice.name.equals(SyncCore.getDeviceName())) {
            return false;
        }
        {
            // When the given device has no sync time but the stored copy with the same name has
            // one, the stored copy is used instead, so a rediscovered device keeps its recorded
            // sync time.
            final SyncDevice deviceFromProperties = AppProperties.loadSyncDevice(syncDevice.name, properties);
            if (deviceFromProperties != null && deviceFromProperties.getSyncTimestamp() != null &&
                    syncDevice.getSyncTimestamp() == null) {
                syncDevice = deviceFromProperties;
            }
        }
        final ArrayList<SyncDevice> list = new ArrayList<>();
        list.add(syncDevice);
        for (SyncDevice comparisonDevice : devices) {
            if (comparisonDevice.name.equals(syncDevice.name)) {
                if (syncDevice.pin != null && syncDevice.pin.length() == 17 && comparisonDevice.pin.equals(syncDevice.pin)) {
                    return false;
                }
            } else {
                list.add(comparisonDevice);
            }
        }
        // A new array is created each time, so a caller still iterating an earlier result of
        // getSyncDevices is not affected.
        devices = new SyncDevice[list.size()];
        list.toArray(devices);

        return true;
    }

    /**
     * A stale position fails here with a message that shows the index and the current length.
     */
    public SyncDevice getItem(int index) {
        if (0 <= index && index < devices.length) {
            return devices[index];
        }
        throw new RuntimeException("SyncDevice getItem(" + index + ") [Länge: " + devices.length + "]");
    }

    @Override
    public int getItemCount() {
        return devices.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View listItem = layoutInflater.inflate(R.layout.sync_row, parent, false);
        return new ViewHolder(listItem);
    }

    /**
     * The row shows whichever copy is newer, the in-memory entry or the stored one. Example: an
     * in-memory timestamp of 1000 and a stored one of 2000 shows the stored copy. A null in-memory
     * timestamp picks the stored copy whenever one exists.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SyncDevice syncDevice = this.getItem(position);
        final Properties properties = AppProperties.loadProperties(configDialog.getOwnerActivity());
        final SyncDevice deviceFromProperties = AppProperties.loadSyncDevice(syncDevice.name, properties);
        if (deviceFromProperties != null) {
            final Long timestamp = syncDevice.getSyncTimestamp();
            if (timestamp == null || (deviceFromProperties.getSyncTimestamp() != null && (timestamp < deviceFromProperties.getSyncTimestamp()))) {
                syncDevice = deviceFromProperties;
            }
        }
        // Holders are recycled, so the old listener is removed first. Otherwise setChecked would
        // fire the previous row's listener and flip a different device.
        holder.mActive.setOnCheckedChangeListener(null);
        holder.mActive.setChecked(syncDevice.enabled);
        final String text = syncDevice.name + sync_prefix + SyncCore.getFormattedTimestampString(syncDevice.getSyncTimestamp());
        holder.mActive.setLines(2);
        holder.mActive.setText(text);
        // The toggle updates both the object shown and the same-named entry in the shared array.
        // These are different objects when the stored copy was chosen above.
        final SyncDevice finalSyncDevice = syncDevice;
        holder.mActive.setOnCheckedChangeListener((compoundButton, value) -> {
            finalSyncDevice.enabled = value;
            setEnableDevice(finalSyncDevice.name, value);
        });
    }

    /**
     * Only the first entry with a matching name is changed.
     */
    private void setEnableDevice(String name, boolean enabled) {
        for (SyncDevice syncDevice : devices) {
            if (name.equals(syncDevice.name)) {
                syncDevice.enabled = enabled;
                return;
            }
        }
    }

    /**
     * Can be called from a background thread, because the view work is posted to the owner
     * activity's UI thread.
     */
    public void setNetworkActivated(String name, boolean networkActivated) {
        if (configDialog != null) {
            configDialog.getOwnerActivity().runOnUiThread(() -> setVisible(name, networkActivated));
        }
    }

    /**
     * If the subnet has more than 0x100 (256) addresses, the whole table is hidden, a notice is
     * shown and nothing is saved. Otherwise the activation flag is saved for the given network.
     * The device section is then shown only if the joined network is active: the flag passed in
     * decides when it is that network, and otherwise its entry in the network list decides. If the
     * joined network is not listed, the section keeps its current visibility.
     */
    private void setVisible(String name, boolean networkActivated) {
        final LinearLayout tableLayout = configDialog.findViewById(R.id.sync_table_layout);
        final LinearLayout deviceLayout = configDialog.findViewById(R.id.sync_device_layout);
        final LinearLayout netLayout = configDialog.findViewById(R.id.sync_net_layout);
        final TextView textView = configDialog.findViewById(R.id.network_too_big);
        final RecyclerView recyclerView = configDialog.findViewById(R.id.sync_network_liste);
        if (recyclerView == null) {
            return;
        }
        final SyncNetListAdapter syncNetListAdapter = (SyncNetListAdapter) recyclerView.getAdapter();
        if (syncNetListAdapter == null) {
            return;
        }

        final WifiHelper wifiHelper = new WifiHelper(configDialog.getOwnerActivity());

        if (wifiHelper.netsize > 0x100) {
            tableLayout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            return;
        } else {
            tableLayout.setVisibility(View.VISIBLE);
            netLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        final String ssid = wifiHelper.getSSID();
        AppProperties.setNetworkActivated(name, configDialog.getOwnerActivity(), networkActivated);
        if (name.equals(ssid)) {
            if (networkActivated) {
                deviceLayout.setVisibility(View.VISIBLE);
            } else {
                deviceLayout.setVisibility(View.GONE);
            }
        } else {
            int count = syncNetListAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                SyncNet syncNet = syncNetListAdapter.getItem(i);
                if (syncNet.getName().equals(wifiHelper.getSSID())) {
                    if (syncNet.isActive()) {
                        deviceLayout.setVisibility(View.VISIBLE);
                    } else {
                        deviceLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
        configDialog.findViewById(R.id.config_view).invalidate();
    }


    public void closeConfigDialog() {
        if (configDialog != null) {
            configDialog.dismiss();
        }
    }

    /**
     * Holds the row's only checkbox, which carries both the label and the enabled state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final CheckBox mActive;

        ViewHolder(View v) {
            super(v);
            mActive = v.findViewById(R.id.sync_row_checkbox);
        }
    }
}
