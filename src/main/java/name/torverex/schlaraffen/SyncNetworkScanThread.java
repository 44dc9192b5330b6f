/*
 * Probes each address of the local subnet for sync peers, then starts a sync with every known
 * device and schedules the next scan. A run does nothing while the network is not activated or
 * while another scan is flagged as running. The shared isScanRunning flag is cleared when the run
 * ends. Found peers are merged into SyncDeviceListAdapter's shared array, and the list is
 * refreshed on the UI thread. Each completed scan reposts itself on AppActivity.mBackground.
 */
package name.torverex.schlaraffen;

import java.util.Properties;

public class SyncNetworkScanThread extends Thread {

    private final Properties properties;

    private final SyncCore syncCore;

    public static void start(SyncCore syncCore, Properties properties) {
        new SyncNetworkScanThread(syncCore, properties).start();
    }

    private SyncNetworkScanThread(SyncCore syncCore, Properties properties) {
        this.properties = properties;
        this.syncCore = syncCore;
    }

    @Override
    public void run() {
        if (!syncCore.wifiHelper.isNetworkActivated() || SyncCore.isScanRunning) {
            return;
        }

        SyncCore.isScanRunning = true;

        // Records kept per scan are reset before any probe starts.
        SyncCore.sendNames.clear();

        SyncCore.sendLulus.clear();

        final String myIpAdress = syncCore.wifiHelper.localIp4Address;

        final byte[] myIpAdressOnBytes = WifiHelper.stringToByteArray(myIpAdress, false);

        final ThreadGroup threadGroup = new ThreadGroup("Test");

        final int netsize = (int) syncCore.wifiHelper.netsize;
        // Only subnets of at most 0x100 (256) addresses are scanned. Each address takes the first
        // three bytes of the local address and a last byte from 0 to netsize - 1, and this
        // device's own address is skipped.
        if (netsize <= 0x100) {
            for (int i = 0; i < netsize; i++) {
                final int[] ip = {myIpAdressOnBytes[0], myIpAdressOnBytes[1], myIpAdressOnBytes[2], i};
                final String ipString = WifiHelper.intArrayToString(ip);
                if (ipString.equals(syncCore.getLocalAddress())) {
                    continue;
                }
                // limit the number of concurrent probe threads
                while (threadGroup.activeCount() > 15) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
                // At most 16 probes run at once, because a new one starts only when activeCount is
                // 15 or less.
                new Thread(threadGroup, () -> testForDevice(ipString)).start();
            }
            for (SyncDevice syncDevice : SyncDeviceListAdapter.getSyncDevices()) {
                new Thread(() -> SyncCore.startSync(syncDevice.name)).start();
            }
            // Probes and syncs are not joined. The flag is cleared after a fixed 30 s pause.
            try {
                Thread.sleep(30 * 1000);
            } catch (InterruptedException e) {
            }
            SyncCore.isScanRunning = false;
            long lastSync = 0;
            for (SyncDevice syncDevice : SyncDeviceListAdapter.getSyncDevices()) {
                if (syncDevice.getSyncTimestamp() != null && lastSync < syncDevice.getSyncTimestamp()) {
                    lastSync = syncDevice.getSyncTimestamp();
                }
            }
            // The next scan waits out the rest of the chosen interval since the newest sync.
            // Example: a 1 h interval and a last sync 20 min ago give a 40 min wait. With no sync
            // time, lastSync stays 0, the elapsed time exceeds any interval, and the wait becomes
            // 0.
            long time = System.currentTimeMillis() - lastSync;
            final long minSyncTime = syncCore.getSyncWaitTime();
            long waitTime = minSyncTime - time;
            if (waitTime < 0) {
                waitTime = 0;
            }
            AppActivity.mBackground.postDelayed(() -> start(syncCore, properties), waitTime);
        } else {
            SyncCore.isScanRunning = false;
        }
    }

    /**
     * Handshake with one address. The name returned for Lulu is recorded against the address and
     * then sent back to get the pin. Only a name longer than 3 characters with a 17-character pin
     * is accepted, and the notification appears only when addSyncDevice actually added the device.
     */
    private void testForDevice(String ip) {
        final String name = SyncCore.sendLulu(ip);
        SyncCore.receivedNames.put(name, ip);
        final String pin = SyncCore.sendName(name, ip);
        if (name != null && pin != null && name.length() > 3 && pin.length() == 17) {
            if (SyncDeviceListAdapter.addSyncDevice(new SyncDevice(name, pin), properties)) {
                syncCore.runOnUiThread(SyncDeviceListAdapter::staticSelectList);
                syncCore.showNotification(syncCore.NOTIFICATION_TITLE_DEVICE_FOUND, name, "");
            }
        }
    }
}
