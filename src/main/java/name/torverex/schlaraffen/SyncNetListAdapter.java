/*
 * Backs the list of Wi-Fi network names in the sync settings dialog, with one checkbox per
 * network. The array starts from the networks stored as activated and grows through addNetName.
 * Toggling a row updates that entry and passes the new state to SyncCore. The constructor stores
 * itself in a static field so that isVisible can report whether the most recent dialog is showing.
 */
package name.torverex.schlaraffen;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

public class SyncNetListAdapter extends RecyclerView.Adapter<SyncNetListAdapter.ViewHolder> {

    private SyncNet[] syncNets;

    private static SyncNetListAdapter syncNetListAdapter = null;

    private final Dialog configDialog;

    public SyncNetListAdapter(Dialog configDialog) {

        syncNets = AppProperties.getActivatedNetworks(configDialog.getContext());

        this.configDialog = configDialog;

        syncNetListAdapter = this;
    }

    /**
     * Ignores a name that is already listed. Otherwise it copies into an array one entry longer,
     * appends the new network last and refreshes the whole list, which belongs on the UI thread
     * because it notifies the adapter.
     */
    public void addNetName(String netName) {
        for (SyncNet syncNet : syncNets) {
            if (syncNet.getName().equals(netName)) {
                return;
            }
        }
        final SyncNet[] array = new SyncNet[syncNets.length + 1];
        System.arraycopy(syncNets, 0, array, 0, syncNets.length);
        array[syncNets.length] = new SyncNet(netName);
        syncNets = array;
        this.notifyDataSetChanged();
    }

    public static boolean isVisible() {
        if (syncNetListAdapter != null) {
            return syncNetListAdapter.configDialog.isShowing();
        }
        return false;
    }

    public SyncNet getItem(int index) {
        return syncNets[index];
    }

    @Override
    public int getItemCount() {
        return syncNets.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View listItem = layoutInflater.inflate(R.layout.sync_row, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SyncNet syncNet = this.getItem(position);
        // The listener is cleared first so that rebinding a recycled row does not report a toggle.
        holder.mActive.setOnCheckedChangeListener(null);
        // isActive may yield null, which shows as unchecked.
        holder.mActive.setChecked(Boolean.TRUE.equals(syncNet.isActive()));
        holder.mActive.setText(syncNet.getName());
        holder.mActive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            syncNet.setActive(isChecked);
            SyncCore.setNetworkActivated(syncNet.getName(), isChecked);
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        final CheckBox mActive;

        ViewHolder(View v) {
            super(v);
            mActive = v.findViewById(R.id.sync_row_checkbox);
        }
    }
}
