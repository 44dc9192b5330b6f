/*
 * Synchronises Einritt records with other devices on the same Wi-Fi network over plain TCP on one
 * fixed port. A single shared instance, created by onRequestSync, holds the activity, the
 * properties and a WifiHelper, and the static helpers reach it through that field. A background
 * thread accepts incoming connections and hands each socket to SyncServerThread; when that loop
 * ends, the server restarts after DELAY. Outgoing requests send one line and read either one reply
 * line or everything up to end of stream. startSync sends a device's PIN, stores the returned
 * lines and posts a notification, while handleEinritteChanged refreshes the per-device cache and
 * starts a network scan.
 */
package name.torverex.schlaraffen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimeZone;

import javax.net.ServerSocketFactory;

public class SyncCore implements EinrittReych.Callback {

    public static final long DELAY = 150000;// 2 1/2 min
    /**
     * Static, yet every constructor call overwrites it with the localized text;
     * getFormattedTimestampString returns it for a null timestamp.
     */
    public static String NO_TIME = "";
    public final String MESSAGE_RECEIVED;
    public final String MESSAGE_SEND;
    public final String MESSAGE_NOT_ENABLED;
    public final String NOTIFICATION_TITLE_DEVICE_FOUND;
    public final String SYNC_FAIL;
    public final String SYNC_SUCCESS;
    public final String NOTIFICATION_CHANNEL_NAME;

    static final String TAG = "SYNC";
    static SyncCore instance;
    /**
     * A fixed ID, so each new notification replaces the previous one instead of adding another.
     */
    static final int NOTIFICATION_ID = "Schlaraffen".hashCode();
    // Erhaltene Sync-Requests:  Name, Adresse
    final static HashMap<String, String> receivedNames = new HashMap<>();
    final static ArrayList<String> sendNames = new ArrayList<>();
    final static ArrayList<String> sendLulus = new ArrayList<>();

    /**
     * Keyed by device name and filled only for sync-enabled devices in handleEinritteChanged;
     * isSyncNecessary returns false for any name missing here.
     */
    final HashMap<String, SyncStore> syncCache = new HashMap<>();

    /**
     * Names with a PIN request in flight; startSync skips a name already listed, so one device is
     * not contacted twice at the same time.
     */
    private final ArrayList<String> syncInWork = new ArrayList<>();
    private SyncDeviceListAdapter syncDeviceListAdapter = null;

    private final static int PORT = 45054;

    final ItemListActivity activity;
    private final Properties properties;
    static boolean isScanRunning = false;
    /**
     * Set to true once the accept loop is about to start and reset when it ends; startServer and
     * startServerSocket check it to avoid opening a second server.
     */
    static boolean isServerRunning = false;

    private ServerSocket serverSocket;

    protected WifiHelper wifiHelper;

    /**
     * Resolves all localized strings once, so later code can use the final fields without a
     * Resources lookup.
     */
    private SyncCore(ItemListActivity activity, Properties properties) {
        this.activity = activity;
        this.properties = properties;
        MESSAGE_RECEIVED = activity.getResources().getString(R.string.message_received);
        MESSAGE_SEND = activity.getResources().getString(R.string.message_send);
        MESSAGE_NOT_ENABLED = activity.getResources().getString(R.string.sync_not_enabled);
        NOTIFICATION_TITLE_DEVICE_FOUND = activity.getResources().getString(R.string.notification_title_device_found);
        SYNC_FAIL = activity.getResources().getString(R.string.sync_fail);
        SYNC_SUCCESS = activity.getResources().getString(R.string.sync_success);
        NOTIFICATION_CHANNEL_NAME = activity.getResources().getString(R.string.app_short_name);
        NO_TIME = activity.getResources().getString(R.string.sync_no_time);
        wifiHelper = new WifiHelper(activity);
    }

    /**
     * On activation, builds a new WifiHelper so the current SSID and address are read again, then
     * starts the server and requests Einritte only if this SSID is enabled. On deactivation, it
     * only clears the name lists and leaves the server alone.
     */
    public static void setWifiActivated(boolean isWifiActivated) {
        if (instance != null) {
            if (isWifiActivated) {
                instance.wifiHelper = new WifiHelper(instance.activity);
                if (AppProperties.isNetworkActivated(instance.wifiHelper.getSSID(), instance.activity)) {
                    instance.startServer();
                    instance.activity.requestEinritte(instance);
                }
            } else {
                sendNames.clear();
                receivedNames.clear();
            }
        }
    }

    /**
     * Holt eigene aktuelle lokale Internet-Adresse.
     */
    String getLocalAddress() {
        return wifiHelper.localIp4Address;
    }

    /**
     * Any exception, including a null instance before onRequestSync has run, yields the literal
     * "UNBEKANNT".
     */
    static String getDeviceName() {
        try {
            return getDeviceName(instance.properties);
        } catch (Exception e) {
            return "UNBEKANNT";
        }
    }

    public static void setSyncListAdapter(SyncDeviceListAdapter syncDeviceListAdapter) {
        if (instance != null) instance.syncDeviceListAdapter = syncDeviceListAdapter;
    }

    public static void setNetworkActivated(String ssid, boolean checked) {
        if (instance != null && instance.syncDeviceListAdapter != null) {
            instance.syncDeviceListAdapter.setNetworkActivated(ssid, checked);
        }
    }

    /**
     * Opens a connection and sends the literal "Lulu". It returns the single reply line, or null
     * if the connection cannot be made.
     */
    public static String sendLulu(String ip) {
        try {
            Socket socket = new Socket(ip, PORT);
            return sendAndReceive(socket, "Lulu", false);
        } catch (IOException e) {
            return null;
        }
    }

    public static String sendName(String name, String ip) {
        try {
            Socket socket = new Socket(ip, PORT);
            return sendAndReceive(socket, name, false);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unlike sendName and sendLulu, this reads a multi-line answer.
     */
    public static String sendPin(SyncDevice device, String ip) {
        try {
            Socket socket = new Socket(ip, PORT);
            return sendAndReceive(socket, device.pin, true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The flush must come before any read, or the peer never sees the request. With longAnswer, it
     * reads until the peer closes the stream and ends every line with "\n": replies "a" and "b"
     * give "a\nb\n", and an immediate close gives "". Otherwise it returns the first line, or null
     * if the stream ends first. Any exception closes the socket and returns null.
     */
    public static String sendAndReceive(Socket socket, String sendeText, boolean longAnswer) {
        try {
            BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            wr.write(sendeText + "\n");
            wr.flush();

            String line;
            if (longAnswer) {
                StringBuilder result = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    result.append(line).append("\n");
                }
                line = result.toString();
            } else {
                line = in.readLine();
            }

            wr.close();
            in.close();
            socket.close();

            return line;
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    private void startServer() {
        if (!isServerRunning) {
            // Networks with netsize of 512 or more, or networks that are not activated, get any
            // open socket closed instead of a server.
            if (wifiHelper.netsize >= 512L || !wifiHelper.isNetworkActivated()) {
                try {
                    isServerRunning = false;
                    if (serverSocket != null) serverSocket.close();
                    serverSocket = null;
                } catch (Exception ignored) {
                }
            } else {
                String pin = getDevicePin();
                String name = getDeviceName();
                // The name;pin;address string is only passed along the restart chain in this
                // class.
                String eigen = name + ";" + pin + ";" + wifiHelper.localIp4Address;
                // Posting to the background handler keeps socket creation off the calling thread.
                AppActivity.mBackground.post(() -> startServerSocket(name, pin, eigen));
            }
        }
    }

    private void startServerSocket(String name, String pin, String eigen) {
        Thread t = new Thread(() -> {
            try {
                // Checked again inside the new thread, because another start may have set the flag
                // since the post.
                if (isServerRunning) return;
                if (serverSocket == null) {
                    serverSocket = ServerSocketFactory.getDefault().createServerSocket(PORT);
                }
                serverSocket.setReuseAddress(true);
                serverSocket.setPerformancePreferences(0, 1, 2);
                isServerRunning = true;
                Socket socket;
                // Accepts until accept throws or the socket is closed. Each connection goes to
                // SyncServerThread.start with this device's name and PIN.
                while (serverSocket != null
                        && ((socket = serverSocket.accept()) != null)
                        && serverSocket.isBound()
                        && !serverSocket.isClosed()) {
                    SyncServerThread.start(this, socket, name, pin);
                }
            } catch (Exception ignored) {
            }
            // Reached both after a normal exit and after an exception. Clearing the flag and the
            // field lets the delayed restart create a fresh socket.
            isServerRunning = false;
            try {
                if (serverSocket != null) serverSocket.close();
            } catch (Exception ignored) {
            }
            serverSocket = null;
            // Server nach einer Pause neu starten
            AppActivity.mBackground.postDelayed(() -> startServerSocket(name, pin, eigen), DELAY);
        });
        t.start();
    }

    /**
     * Liefert Namen zu gespeicherter IP-Adresse.
     */
    static String getNameFromCache(String ip) {
        // A reverse lookup by linear scan. If two names share an address, the match depends on
        // HashMap iteration order; it returns null when none matches.
        String na = null;
        for (String name : receivedNames.keySet()) {
            if (ip.equals(receivedNames.get(name))) {
                na = name;
                break;
            }
        }
        return na;
    }

    /**
     * Creates the instance only once, so the activity and properties of the first call are kept.
     * Later calls only replace the adapter, and only when they pass a non-null one.
     */
    public static void onRequestSync(ItemListActivity activity, SyncDeviceListAdapter syncDeviceListAdapter, Properties properties) {
        if (instance == null) {
            instance = new SyncCore(activity, properties);
            instance.wifiHelper = new WifiHelper(instance.activity);
        }
        if (syncDeviceListAdapter != null) instance.syncDeviceListAdapter = syncDeviceListAdapter;
    }

    public static void scanForServer() {
        if (instance != null)
            SyncNetworkScanThread.start(instance, instance.properties);
    }

    protected static void startSync(String name) {
        // Acts only for names whose address was recorded in receivedNames.
        if (receivedNames.containsKey(name)) {
            String ip = receivedNames.get(name);
            if (ip != null) instance.startSync(name, ip);
        }
    }

    void startSync(String name, String ip) {
        // Relaxes StrictMode for the calling thread, so the blocking socket I/O in sendPin is not
        // rejected when this runs on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SyncDevice device = AppProperties.loadSyncDevice(name, properties);
        // PIN hat das Format XX:XX:XX:XX:XX:XX
        if (device != null && device.pin.length() != 17) {
            // A device whose PIN does not have 17 characters is written back with false, and no
            // request is sent.
            AppProperties.setSyncDevice(device, properties, false);
            return;
        }
        String received;
        if (device != null) {
            if (syncInWork.contains(name)) received = null;
            else {

                // Gives a device that has never synced a timestamp before the first contact.
                if (device.getSyncTimestamp() == null) device.setSyncTimestamp(System.currentTimeMillis());
                syncInWork.add(name);
                received = sendPin(device, ip);
                syncInWork.remove(name);
            }
            if (received != null) {
                // split drops trailing empty strings, so a reply of "\n" gives an empty array and
                // a reply of "" gives one empty element; the next two checks return early for
                // these.
                String[] his = received.split("\n");
                // A reply consisting only of "Ulul" saves the device with false and refreshes the
                // list, without storing anything.
                if (his.length == 1 && his[0].equals("Ulul")) {
                    AppProperties.setSyncDevice(device, properties, false);
                    SyncDeviceListAdapter.staticSelectList();
                    return;
                }
                if ("\n".equals(received)) return;
                if (his.length == 1 && his[0].isEmpty()) return;

                if (his.length > 0) {
                    // Runs on the UI thread because it updates the adapter and the activity's
                    // list. For the reply "A1\nB22", only "B22" is stored (it is the only line of
                    // 3 or more characters), yet the notification counts 2.
                    activity.runOnUiThread(() -> {
                        device.setSyncTimestamp(System.currentTimeMillis());
                        AppProperties.setSyncDevice(device, properties, true);
                        for (String originString : his) {
                            if (originString.length() >= 3) {
                                activity.storeEinrittFromBle(originString);
                            }
                        }
                        SyncDeviceListAdapter.updateList(device);
                        activity.selectList();
                        showNotification(SYNC_SUCCESS, name, his.length + " " + MESSAGE_RECEIVED);
                    });
                }
            }
        }
    }

    /**
     * Returns false without an instance or a cache entry. A null timestamp returns true even when
     * sync is disabled. Otherwise sync must be enabled for the own device and the wait time must
     * have passed: timestamp 1000000 with a wait of 60000 gives true only after the clock passes
     * 1060000.
     */
    static boolean isSyncNecessary(String name, Long timestamp) {
        if (instance == null) return false;
        SyncStore ss = instance.syncCache.get(name);
        if (ss == null) {
            return false;
        } else {
            if (timestamp == null) return true;
            else if (!AppProperties.isSyncEnabled(getDeviceName(), instance.properties)) return false;
            else {
                return timestamp + instance.getSyncWaitTime() < System.currentTimeMillis();
            }
        }
    }

    public static String[] getDeviceNames() {
        return AppProperties.getDeviceNames(instance.properties);
    }

    public static String getDeviceName(Properties properties) {
        return AppProperties.getDeviceName(properties);
    }

    public static String getDevicePin() {
        return AppProperties.getDevicePin(instance.properties);
    }

    /**
     * Taken from the setting currently selected in the adapter.
     */
    long getSyncWaitTime() {
        return SyncDeviceListAdapter.getSelectedSyncWaitTime();
    }

    /**
     * message and text are joined with ". ", so "X" and "3 received" become "X. 3 received".
     * Tapping the notification opens ItemListActivity in a fresh task.
     */
    void showNotification(String title, String message, String text) {
        message = message + ". " + text;
        Intent i = new Intent(activity, ItemListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(activity, 0, i, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Resources res = activity.getResources();
        Bitmap bm = BitmapFactory.decodeResource(res, R.mipmap.notification_icon);
        bm.setHasAlpha(true);
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // On API 26 and above, the silent channel is created only if none with this ID
                // exists yet; any failure is ignored, and the notification is still posted.
                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_NAME) == null) {
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_NAME, title, NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    channel.setShowBadge(false);
                    channel.enableVibration(true);
                    channel.setLightColor(Color.WHITE);
                    channel.setSound(null, null);
                    channel.setVibrationPattern(null);
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception ignored) {
            }
        }

        builder = new NotificationCompat.Builder(activity, NOTIFICATION_CHANNEL_NAME)
                .setSmallIcon(R.mipmap.notification_icon)
                .setLargeIcon(bm)
                .setContentText(message)
                .setContentIntent(pi)
                .setContentTitle(title)
                .setSound(null)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(NOTIFICATION_CHANNEL_NAME);
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        // Copied to a local first, so the value checked for null is the same one the UI-thread
        // lambda uses.
        final SyncDeviceListAdapter adapter = this.syncDeviceListAdapter;
        if (adapter != null) {
            activity.runOnUiThread(adapter::selectList);
        }
    }

    @Override
    public void handleEinritteChanged(EinrittReych[] einritte) {
        // Sorts by number in descending order, then stores a new snapshot for each sync-enabled
        // device and starts a scan for peers.
        EinrittReych.sort(einritte, Reych.SORT_BY.NUMMER_DESCENT);
        for (String deviceName : getDeviceNames()) {
            if (AppProperties.isSyncEnabled(deviceName, properties)) {
                syncCache.remove(deviceName);
                syncCache.put(deviceName, new SyncStore(einritte));
            }
        }
        scanForServer();
    }

    public static String getFormattedTimestampString(Long timestamp) {
        if (timestamp == null) return NO_TIME;
        // Formats in the default time zone as day.month.year with 24-hour time and seconds.
        Calendar cal = GregorianCalendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(timestamp);
        return String.valueOf(DateFormat.format("dd.MM.yyyy HH:mm:ss", cal));
    }

    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

}
