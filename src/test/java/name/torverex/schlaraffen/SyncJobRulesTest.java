/*
 * Each test drives real app classes under Robolectric and reaches private members, the
 * WifiHelper.subnetMask method, the netsize field and the SyncNetworkScanThread constructor,
 * through reflection. The sync tests share static state: SyncCore.instance,
 * SyncCore.isScanRunning, SyncCore.receivedNames and ItemListActivity.properties. The tests that
 * start the app clear SyncCore.instance before TestApp.start, and two of them restore what they
 * changed in finally blocks. Setup runs in a fixed order: TestApp.finishSetup saves a finished
 * Werdegang, then TestApp.start launches the activity and waits for the worker. The empty-answer
 * test runs a small loopback server thread that stands in for the other device.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

/**
 * The rules the Wi-Fi sync rests on: WifiHelper's address, mask and size arithmetic, the line format SyncStore sends,
 * the PIN length check, the scan on a network too large, an empty answer, the rows of the settings' lists. The
 * exchange itself: SyncJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobRulesTest {

    @Test
    public void wifiHelperRechnetAdressenMaskeUndNetzgroesse() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        // The DhcpInfo fields are ints built by SyncJobPeer.dhcpInt, and the asserts below check
        // that WifiHelper turns them back into the same dotted strings when it is constructed.
        dhcp.ipAddress = SyncJobPeer.dhcpInt("192.168.178.200");
        dhcp.gateway = SyncJobPeer.dhcpInt("192.168.178.1");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        WifiHelper wifi = new WifiHelper(app);
        assertEquals("192.168.178.200", wifi.ipAddress);
        assertEquals("192.168.178.1", wifi.gateway);

        // the scan's probe addresses: signed bytes of the own address, the last octet counted up
        byte[] own = WifiHelper.stringToByteArray("/192.168.178.200", false);
        // Each octet above 127 wraps to a negative byte: 192 - 256 = -64, 168 - 256 = -88, 178 -
        // 256 = -78 and 200 - 256 = -56. The leading slash, in the form InetAddress.toString
        // gives, is accepted.
        assertArrayEquals(new byte[]{-64, -88, -78, -56}, own);
        // The ints passed are the signed bytes plus 255, so the expected string shows that
        // intArrayToString prints -64 as 192 and so on; probe addresses are built this way, with
        // only the last octet replaced.
        assertEquals("192.168.178.255", WifiHelper.intArrayToString(new int[]{own[0], own[1], own[2], 255}));
        assertEquals("192.168.178.200", WifiHelper.byteArrayToString(own));

        // subnetMask is private, and the loop checks it for every prefix length from 0 to 32.
        Method subnetMask = WifiHelper.class.getDeclaredMethod("subnetMask", int.class);
        subnetMask.setAccessible(true);
        for (int prefix = 0; prefix <= 32; prefix++) {
            long bits = prefix == 0 ? 0 : 0xFFFFFFFFL << (32 - prefix) & 0xFFFFFFFFL;
            String mask = (bits >> 24) + "." + (bits >> 16 & 0xFF) + "." + (bits >> 8 & 0xFF) + "." + (bits & 0xFF);
            String[] got = (String[]) subnetMask.invoke(wifi, prefix);
            // subnetMask returns the mask and the number of addresses as a decimal string: 1 << 8
            // = 256 for /24, 1 for /32 and 4294967296 for /0. The message names the prefix that
            // failed.
            assertArrayEquals("/" + prefix, new String[]{mask, String.valueOf(1L << (32 - prefix))}, got);
        }
    }

    @Test
    public void syncStoreSendetJeEinrittEineZeileNummerSemikolonDatum() {
        // The directory must be loaded, and the worker idle, before getByReychNummer can return
        // the Reyche used below.
        AllSchlaraffia.init(RuntimeEnvironment.getApplication().getResources());
        TestApp.waitForWorker();
        Reych zwei = AllSchlaraffia.getByReychNummer(2);
        Reych drei = AllSchlaraffia.getByReychNummer(3);
        // The input holds one exact duplicate and, for Reych 3, both a dated Einritt and a count.
        SyncStore store = new SyncStore(new EinrittReych[]{
                new EinrittReych(zwei, "12.03.165"), new EinrittReych(drei, "05.11.164"),
                new EinrittReych(zwei, "12.03.165"), new AnzahlEinrittReych(drei, 7)});
        // The store holds three entries, not four: the repeated 2;12.03.165 is kept once, while
        // the date and the count for Reych 3 stay separate.
        assertEquals(3, store.size());
        // Every line ends in a newline, the last one included. Line order is not fixed, so the
        // lines are sorted before they are compared. A count is sent as the number followed by x,
        // as in 3;7x.
        String text = store.toString();
        assertTrue(text.endsWith("\n"));
        String[] lines = text.split("\n");
        Arrays.sort(lines);
        assertArrayEquals(new String[]{"2;12.03.165", "3;05.11.164", "3;7x"}, lines);
        assertTrue(new SyncStore(new EinrittReych[0]).isEmpty());
    }

    @Test
    public void nurPinsMitSiebzehnZeichenGelten() {
        // The PIN is six pairs of upper-case hex digits joined by colons: 6 * 2 + 5 = 17
        // characters.
        assertTrue(SyncDevice.createNewSyncDevice("Geraet").pin.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));

        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        // SyncCore.instance is static and survives between tests, so it is cleared here; the
        // instance read afterwards then comes from this start.
        SyncCore.instance = null;
        TestApp.start();
        Properties properties = ItemListActivity.properties;
        // The first PIN has 5 * 2 + 4 = 14 characters, and the device names afterwards list only
        // the device with the 17-character PIN.
        AppProperties.setSyncDevice(new SyncDevice("Kurze Pin", "AB:CD:EF:01:23"), properties, true);
        AppProperties.setSyncDevice(new SyncDevice("Gute Pin", "AB:CD:EF:01:23:45"), properties, true);
        assertArrayEquals(new String[]{"Gute Pin"}, AppProperties.getDeviceNames(properties));

        // a stored device whose PIN is not 17 characters long is disabled before anything is sent
        SyncCore.receivedNames.put("Kurze Pin", "127.0.0.1");
        // The entry pairs the name with a loopback address for startSync. It is removed in finally
        // so that later tests never see it.
        try {
            SyncCore.startSync("Kurze Pin");
        } finally {
            SyncCore.receivedNames.remove("Kurze Pin");
        }
        assertFalse(AppProperties.isSyncEnabled("Kurze Pin", properties));
        // The flag is checked both in memory and as reloaded from storage, so the disabled state
        // must have been saved, not only set.
        assertFalse(AppProperties.isSyncEnabled("Kurze Pin", AppProperties.loadProperties(RuntimeEnvironment.getApplication())));
        assertTrue(AppProperties.isSyncEnabled("Gute Pin", properties));
    }

    @Test
    public void einZuGrossesNetzBeendetDenScan() throws Exception {
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        SyncCore.instance = null;
        TestApp.start();
        // sync is on for a network of 65536 addresses: the scan probes nothing, and a later scan may start
        WifiHelper netz = new WifiHelper(RuntimeEnvironment.getApplication()) {
            // With the network reported as activated, the scan gets past that check and reaches
            // the network size.
            @Override
            public boolean isNetworkActivated() {
                return true;
            }
        };
        // netsize is written through reflection, and the direct read after it confirms the value.
        // 65536 is the size subnetMask gives for a /16.
        Field netsize = WifiHelper.class.getDeclaredField("netsize");
        netsize.setAccessible(true);
        netsize.setLong(netz, 65536L);
        assertEquals(65536L, netz.netsize);
        SyncCore.instance.wifiHelper = netz;
        // The constructor is not public. run() is called on this thread instead of start(), so the
        // scan has ended by the time the assert runs.
        Constructor<SyncNetworkScanThread> scan =
                SyncNetworkScanThread.class.getDeclaredConstructor(SyncCore.class, Properties.class);
        scan.setAccessible(true);
        // The flag starts false, so the assert after run shows the scan did not leave it set.
        SyncCore.isScanRunning = false;
        try {
            scan.newInstance(SyncCore.instance, ItemListActivity.properties).run();
            assertFalse(SyncCore.isScanRunning);
        } finally {
            // Both statics are reset for the next test even if the assert fails.
            SyncCore.instance = null;
            SyncCore.isScanRunning = false;
        }
    }

    @Test
    public void eineLeereAntwortIstKeinAbgleich() throws Exception {
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        SyncCore.instance = null;
        ItemListActivity activity = TestApp.start();
        SyncDevice stumm = new SyncDevice("Stilles Geraet", "AB:CD:EF:01:23:45");
        // The assert at the end expects this timestamp of 1000 to be unchanged.
        stumm.setSyncTimestamp(1000L);
        AppProperties.setSyncDevice(stumm, ItemListActivity.properties, true);
        // the other device reads the PIN and closes the connection without a line
        try (ServerSocket peer = new ServerSocket(45054, 1, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = peer.accept()) {
                    new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                } catch (IOException ignored) {
                }
            });
            t.start();
            SyncCore.instance.startSync("Stilles Geraet", "127.0.0.1");
            // The join waits at most ten seconds for the peer thread; the socket closes when the
            // block ends.
            t.join(10000);
        }
        // Work posted to the main thread during the sync runs now, before the checks; neither the
        // timestamp nor any notification may have changed.
        ShadowLooper.idleMainLooper();
        assertEquals(Long.valueOf(1000L), AppProperties.getTimestamp("Stilles Geraet", activity));
        assertTrue(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void eineWiederverwendeteZeileLaesstDasVorigeGeraetUndNetzWieEsWar() {
        ShadowChoreographer.setPaused(true);
        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        SyncCore.instance = null;
        ItemListActivity activity = TestApp.start();
        AppProperties.setSyncDevice(new SyncDevice("Freigegeben", "AB:CD:EF:01:23:45"), ItemListActivity.properties, true);
        AppProperties.setNetworkActivated("Netz A", activity, true);
        // a device the scan found, not enabled yet
        SyncDeviceListAdapter.addSyncDevice(new SyncDevice("Gefunden", "12:34:56:78:9A:BC"), ItemListActivity.properties);
        // The config button opens the settings dialog, and 50 ms of main-looper time lets it show
        // before getLatestDialog reads it.
        activity.findViewById(R.id.config_button).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // one row shows the enabled device, then the found one
        RecyclerView geraete = dialog.findViewById(R.id.sync_liste);
        SyncDeviceListAdapter ga = (SyncDeviceListAdapter) geraete.getAdapter();
        // One view holder is bound first to the enabled device and then reused for the found one.
        // The assert checks that rebinding it left the enabled device's flag as it was.
        SyncDeviceListAdapter.ViewHolder zeile = ga.onCreateViewHolder(geraete, 0);
        int freigegeben = position(ga.getItemCount(), i -> ga.getItem(i).name, "Freigegeben");
        ga.onBindViewHolder(zeile, freigegeben);
        ga.onBindViewHolder(zeile, position(ga.getItemCount(), i -> ga.getItem(i).name, "Gefunden"));
        assertTrue(ga.getItem(freigegeben).enabled);

        // one row shows the network sync is on for, then a new one
        RecyclerView netze = dialog.findViewById(R.id.sync_network_liste);
        SyncNetListAdapter na = (SyncNetListAdapter) netze.getAdapter();
        // Netz B is added as a new network next to the activated Netz A.
        na.addNetName("Netz B");
        SyncNetListAdapter.ViewHolder netzZeile = na.onCreateViewHolder(netze, 0);
        int netzA = position(na.getItemCount(), i -> na.getItem(i).getName(), "Netz A");
        // As with the devices, one holder is bound to Netz A and then rebound to Netz B, and Netz
        // A must still be active afterwards.
        na.onBindViewHolder(netzZeile, netzA);
        na.onBindViewHolder(netzZeile, position(na.getItemCount(), i -> na.getItem(i).getName(), "Netz B"));
        assertTrue(na.getItem(netzA).isActive());
    }

    /**
     * Returns the index of the first row whose name equals the one sought, and fails the test if
     * no row has it.
     */
    private static int position(int count, IntFunction<String> name, String gesucht) {
        for (int i = 0; i < count; i++) {
            if (name.apply(i).equals(gesucht)) return i;
        }
        throw new AssertionError(gesucht + " not in list");
    }
}
