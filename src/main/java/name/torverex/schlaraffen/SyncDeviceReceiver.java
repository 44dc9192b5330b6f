/*
 * Callback for a device found on the network, given its name and pin.
 */
package name.torverex.schlaraffen;

public interface SyncDeviceReceiver {
    void addSyncDevice(String name, String pin);
}
