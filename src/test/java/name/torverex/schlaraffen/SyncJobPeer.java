/*
 * Plays one of the two devices of a sync test in its own JVM, in lockstep with the other through
 * marker files. main first checks that the process sees only loopback and sync0, then runs the
 * single test. geraet fakes a Wi-Fi link on a /30 network and stores a different set of Einritte
 * for each role. It then enables sync in the settings and steps through discovery, one-sided
 * enabling, the wait and the final transfer. melde creates "<own role>.<step>" in sync.dir, and
 * warte waits for the other role's file. While waiting, the main looper is driven in 50 ms steps
 * so that app work and frames go on. SyncCore and SyncDeviceListAdapter are read through static
 * state, and the activity field set in geraet is used by every helper.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import name.torverex.schlaraffen.sqlite.EinrittDbHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * One of the two devices of SyncJobTest: the app under Robolectric in a JVM that SyncJobTest starts inside a network
 * namespace holding only lo and the veth sync0. Role A (Geraet Alpha) has Einritte, role B (Geraet Beta) one of its own;
 * the two users step through the sync job in turn, each waiting for the other's marker file in sync.dir.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobPeer {
    /**
     * SSID of the faked Wi-Fi, and also the row text ticked in the settings' network list.
     */
    static final String NETZ = "Sippungsnetz";

    /**
     * The role comes from sync.rolle: "A" gives Alpha, and any other value or none gives Beta.
     */
    private final boolean alpha = "A".equals(System.getProperty("sync.rolle"));
    private final String ich = alpha ? "A" : "B";
    private final String name = alpha ? "Geraet Alpha" : "Geraet Beta";
    private final String anderer = alpha ? "Geraet Beta" : "Geraet Alpha";
    private final String ip = System.getProperty("sync.ip");
    private final File dir = new File(System.getProperty("sync.dir", "."));
    private ItemListActivity activity;

    /**
     * nurVeth runs before JUnit, so the app is never started outside the namespace. The exit code
     * is 0 only if the test passed and exactly one test ran.
     */
    public static void main(String[] args) throws Exception {
        nurVeth(System.getProperty("sync.ip"));
        Result result = new JUnitCore().run(SyncJobPeer.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    @Test
    public void geraet() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        wlan(app);
        // With setup finished, ItemListActivity opens on the list and not on the wizard.
        TestApp.finishSetup(app);
        EinrittDbHelper db = new EinrittDbHelper(app);
        // A starts with two Einritte and B with one of its own; at the end B must hold all three,
        // and A keeps its two.
        if (alpha) {
            db.storeEinritt(2, "12.03.165", true);
            db.storeEinritt(3, "05.11.164", true);
        } else {
            db.storeEinritt(3, "20.01.166", true);
        }
        // B comes up only once A's first scan has ended: A finds B by a later scan of its own.
        if (!alpha) warte("gescannt");
        activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        // B later expects getEinrittAnzahl(5) to be 7, so this value reaches B with the sync.
        if (alpha) AppProperties.setEinrittAnzahl(5, 7);
        idle();

        WifiHelper wifi = new WifiHelper(activity);
        assertEquals(ip, wifi.localIp4Address);
        assertEquals(ip, wifi.ipAddress);
        assertEquals("255.255.255.252", wifi.netmask);
        assertEquals(4L, wifi.netsize);
        // getSSID gives NETZ without the quotes that wlan puts around it.
        assertEquals(NETZ, wifi.getSSID());

        // Settings: sync on, the device's name, the current network on, save; SyncCore then serves on port 45054.
        Dialog settings = einstellungen();
        settings.findViewById(R.id.sync_receive_checkbox).performClick();
        ((EditText) settings.findViewById(R.id.sync_name_of_device)).setText(name);
        CheckBox netz = zeile(settings, R.id.sync_network_liste, NETZ);
        assertFalse(netz.isChecked());
        netz.performClick();
        // The device part of the settings shows only once a network is ticked.
        assertTrue(settings.findViewById(R.id.sync_device_layout).isShown());
        settings.findViewById(R.id.button_save).performClick();
        warte(() -> SyncCore.isServerRunning, "server");
        if (alpha) {
            warte(() -> SyncCore.isScanRunning, "scan");
            Set<Thread> scan = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t instanceof SyncNetworkScanThread).collect(Collectors.toSet());
            warte(() -> scan.stream().noneMatch(Thread::isAlive), "first scan");
            melde("gescannt");
        }
        // melde then warte on the same step acts as a barrier: neither device goes on before both
        // have reached it.
        melde("bereit");
        warte("bereit");

        // A later scan of A finds B, the first scan of B finds A (Lulu -> name -> PIN).
        warte(() -> gefunden() && !benachrichtigungen().isEmpty(), "gefunden: " + anderer);
        Notification found = benachrichtigung();
        assertEquals(activity.getString(R.string.notification_title_device_found), titel(found));
        assertTrue(text(found).startsWith(anderer));
        melde("gefunden");
        warte("gefunden");

        if (alpha) {
            // A enables B; B has not enabled A: B answers without Einritte, A stores nothing.
            freigeben();
            abgleich();
            // B has not enabled A, so A still has only its own two Einritte.
            assertEquals(2, db.getEinritte().length);
            assertFalse(db.isEingeritten(3, "20.01.166"));
            assertTrue(AppProperties.isSyncEnabled(anderer, AppProperties.loadProperties(activity)));
            // The only notification is still the found one: the rejected round posts no success.
            assertEquals(activity.getString(R.string.notification_title_device_found), titel(benachrichtigung()));
            melde("abgewiesen");
            // B has enabled A but the chosen wait (10 min) since A enabled B has not passed: it gets nothing yet.
            warte("wartet");
            // Moves A's record of the last sync with B back past the wait, so B's next round finds
            // the wait has passed.
            zeitVergeht(SyncDeviceListAdapter.getSelectedSyncWaitTime());
            melde("spaeter");
            warte("fertig");
            Notification sent = benachrichtigung();
            assertEquals(activity.getString(R.string.sync_success), titel(sent));
            // The success notification takes the found one's place, as benachrichtigung still
            // asserts a single notification.
            assertEquals(anderer + ". 3 " + activity.getString(R.string.message_send), text(sent));
        } else {
            warte("abgewiesen");
            freigeben();
            abgleich();
            // Enabled, but within the wait since A enabled B: B still holds only its own Einritt.
            assertEquals(1, db.getEinritte().length);
            melde("wartet");
            warte("spaeter");
            abgleich();
            // The Einritte of A arrive from a background round, so they are polled for.
            warte(() -> db.getEinritte().length == 3, "Einritte von A");
            assertTrue(db.isEingeritten(2, "12.03.165"));
            assertTrue(db.isEingeritten(3, "05.11.164"));
            assertTrue(db.isEingeritten(3, "20.01.166"));
            assertEquals(7, AppProperties.getEinrittAnzahl(5));
            Notification received = benachrichtigung();
            assertEquals(activity.getString(R.string.sync_success), titel(received));
            assertEquals(anderer + ". 3 " + activity.getString(R.string.message_received), text(received));
            melde("fertig");
        }
    }

    /** Refuses to run the app unless the only non-loopback interface is the namespace's veth with this role's address. */
    private static void nurVeth(String ip) throws Exception {
        // Collects every non-loopback interface not named sync0 and every IPv4 address other than
        // ip, including extra ones on sync0 itself.
        List<String> fremd = new ArrayList<>();
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (nif.isLoopback()) continue;
            if (!nif.getName().equals("sync0")) fremd.add(nif.getName());
            for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                if (a instanceof Inet4Address && !a.getHostAddress().equals(ip)) fremd.add(a.getHostAddress());
            }
        }
        // Exit code 2 keeps this case apart from a failed test (1): no ip, anything foreign, or ip
        // not bound to any interface.
        if (ip == null || !fremd.isEmpty() || NetworkInterface.getByInetAddress(InetAddress.getByName(ip)) == null) {
            System.out.println("Not in the sync namespace, the app is not started: " + fremd);
            System.exit(2);
        }
    }

    /** Wi-Fi connected to NETZ with the namespace's address, as DHCP gives it. */
    private void wlan(Context app) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = dhcpInt(ip);
        dhcp.netmask = dhcpInt("255.255.255.252");
        // The app reads the address and mask through the DHCP info, so they are given here in its
        // int form.
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set in quotes, the form Android reports for a UTF-8 name.
        shadowOf(info).setSSID("\"" + NETZ + "\"");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network reports connected Wi-Fi, so the app sees a current network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static int dhcpInt(String dotted) {
        byte[] b = WifiHelper.stringToByteArray(dotted, false);
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    private Dialog einstellungen() {
        activity.findViewById(R.id.config_button).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The user ticks the other device in sync_liste and saves. */
    private void freigeben() {
        Dialog settings = einstellungen();
        // The row must not be ticked yet, so each device enables the other only once.
        CheckBox device = zeile(settings, R.id.sync_liste, anderer);
        assertFalse(device.isChecked());
        device.performClick();
        settings.findViewById(R.id.button_save).performClick();
        idle();
        assertTrue(AppProperties.isSyncEnabled(anderer, AppProperties.loadProperties(activity)));
    }

    /** The round SyncNetworkScanThread runs for each listed device, without waiting for the next scan. */
    private void abgleich() {
        SyncCore.startSync(anderer);
        // idle runs only what has been posted to the main thread so far; results of the round may
        // still arrive later.
        idle();
    }

    /** The chosen wait passes: the stored last-sync times move back by it. */
    private void zeitVergeht(long millis) {
        Properties p = AppProperties.loadProperties(activity);
        SyncDevice device = AppProperties.loadSyncDevice(anderer, p);
        // The extra second makes the elapsed time strictly longer than the wait.
        device.setSyncTimestamp(device.getSyncTimestamp() - millis - 1000);
        AppProperties.setSyncDevice(device, p, true);
    }

    private CheckBox zeile(Dialog dialog, int liste, String text) {
        RecyclerView rv = dialog.findViewById(liste);
        // Only rows the RecyclerView has laid out as children are searched, so the wanted row must
        // be on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            CheckBox box = rv.getChildAt(i).findViewById(R.id.sync_row_checkbox);
            if (box.getText().toString().startsWith(text) && box.isShown()) return box;
        }
        throw new AssertionError(text + " not in list");
    }

    private boolean gefunden() {
        // Reads the adapter's static device list, which the app's scans fill.
        for (SyncDevice d : SyncDeviceListAdapter.getSyncDevices()) {
            if (d.name.equals(anderer)) return true;
        }
        return false;
    }

    private List<Notification> benachrichtigungen() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification benachrichtigung() {
        List<Notification> all = benachrichtigungen();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String titel(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Frames only run as the clock moves (the settings' Wi-Fi symbol animates without end). */
    private static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private void melde(String schritt) throws Exception {
        System.out.println(name + ": " + schritt + " " + ManagementFactory.getRuntimeMXBean().getUptime() / 1000 + " s");
        // createNewFile fails if the marker already exists, so each step can be signalled once per
        // role, and sync.dir must start without markers.
        assertTrue(new File(dir, ich + "." + schritt).createNewFile());
    }

    private void warte(String schritt) {
        File f = new File(dir, (alpha ? "B" : "A") + "." + schritt);
        // Waits for the file the other role creates with melde for the same step.
        warte(f::exists, "other device: " + schritt);
    }

    private void warte(BooleanSupplier bedingung, String was) {
        // Gives up after 180 s; each turn runs 50 ms of the main looper, then sleeps 100 ms of
        // real time so the app's network threads get on.
        long ende = System.currentTimeMillis() + 180_000;
        while (!bedingung.getAsBoolean()) {
            assertTrue("timed out: " + was, System.currentTimeMillis() < ende);
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more run, so that work posted just as the condition came true is done before the
        // caller checks.
        idle();
    }
}
