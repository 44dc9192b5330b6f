/*
 * Answers one incoming sync connection on its own thread by reading one request line, writing one
 * reply and closing the socket. The reply follows a short handshake: "Lulu" gets this device's
 * name, that name gets its pin, and the pin gets the pending entries for the caller, whose name is
 * looked up by address in the name cache. Any other line gets "Ulul". The finally block closes the
 * socket on every path, and any exception is swallowed.
 */
package name.torverex.schlaraffen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Properties;

public class SyncServerThread extends Thread {

    private final Socket socket;

    private final String pin;

    private final String name;

    private final String adresse;

    private final SyncCore core;

    private SyncServerThread(SyncCore core, Socket socket, String name, String pin) {

        this.core = core;
        this.socket = socket;
        this.pin = pin;
        this.name = name;
        final String remoteSocketAddress = socket.getRemoteSocketAddress().toString().substring(1);
        final int i = remoteSocketAddress.indexOf(":");
        if (i != -1) {

            this.adresse = remoteSocketAddress.substring(0, i);
        } else
            this.adresse = remoteSocketAddress;
    }

    public static void start(SyncCore core, Socket socket, String name, String pin) {
        new SyncServerThread(core, socket, name, pin).start();
    }

    public void run() {

        try {
            if (!socket.isConnected() || !socket.isBound() || socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) {
                return;
            }

            // ignore connections from our own address
            if (adresse.equals(core.wifiHelper.ipAddress)) {
                socket.close();
                return;
            }


            final BufferedReader input = new BufferedReader(
                    new InputStreamReader(socket.getInputStream()));
            final BufferedWriter output = new BufferedWriter(
                    new OutputStreamWriter(socket.getOutputStream()));

            String key = input.readLine();

            // A null line, meaning the peer closed without sending anything, gets no reply.
            if (key != null && key.length() >= 0) {

                if (key.equals(pin)) {
                    // Entries go only to a peer whose name is already cached for this address. An
                    // unknown peer gets an empty line and is sent a Lulu probe in the background.
                    final String deviceName = SyncCore.getNameFromCache(adresse);
                    if (deviceName == null) {
                        output.write("\n");
                        new Thread(() -> {
                            SyncCore.sendLulu(adresse);
                        }).start();
                    } else {
                        final SyncStore reychs = core.syncCache.get(deviceName);
                        final Properties properties = AppProperties.loadProperties(core.activity);
                        final SyncDevice syncDevice = AppProperties.loadSyncDevice(deviceName, properties);
                        if (syncDevice != null) {
                            if (syncDevice.enabled) {
                                if (reychs != null) {
                                    // Entries are sent only for an enabled stored device with a
                                    // non-empty store, and only when SyncCore reports a sync is
                                    // due. Every other case answers with an empty line and probes
                                    // the peer.
                                    if (!reychs.isEmpty() && SyncCore.isSyncNecessary(deviceName, syncDevice.getSyncTimestamp())) {
                                        output.write(reychs.toString());
                                        core.showNotification(core.SYNC_SUCCESS, deviceName, reychs.size() + " " + core.MESSAGE_SEND);
                                        // Ten seconds later the sync time is saved, the list is
                                        // refreshed and a sync back to the peer is started.
                                        AppActivity.mBackground.postDelayed(() -> {
                                            syncDevice.setSyncTimestamp(System.currentTimeMillis());
                                            AppProperties.setSyncDevice(syncDevice, properties, true);
                                            SyncDeviceListAdapter.staticSelectList();
                                            SyncCore.startSync(deviceName);
                                        }, 10000);
                                    } else {
                                        output.write("\n");
                                        SyncCore.sendLulu(adresse);
                                    }
                                } else {
                                    // If no store is cached for this peer, the activity is asked
                                    // through requestEinritte before the empty reply is sent.
                                    core.activity.requestEinritte(core);
                                    output.write("\n");
                                    SyncCore.sendLulu(adresse);
                                }
                            } else {
                                core.showNotification(core.SYNC_FAIL, deviceName, core.MESSAGE_NOT_ENABLED);
                                output.write("\n");
                                SyncCore.sendLulu(adresse);
                            }
                        } else {
                            output.write("\n");
                            SyncCore.sendLulu(adresse);
                        }
                    }
                } else if (key.equals("Lulu")) {
                    output.write(name + "\n");
                    SyncCore.sendNames.add(name);
                } else if (key.equals(name)) {
                    output.write(pin + "\n");
                } else {
                    output.write("Ulul\n");
                }
                // The writer is buffered, so the reply is flushed before the socket is closed.
                if (!socket.isOutputShutdown()) {
                    output.flush();
                }
                if (!socket.isClosed()) {
                    socket.close();
                }

            }
        } catch (Throwable t) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

}
