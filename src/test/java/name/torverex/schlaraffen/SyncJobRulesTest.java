package name.torverex.schlaraffen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Properties;

/**
 * The rules the Wi-Fi sync rests on: WifiHelper's address, mask and size arithmetic, the line format SyncStore sends,
 * the PIN length check. The exchange itself: SyncJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobRulesTest {

    @Test
    public void wifiHelperRechnetAdressenMaskeUndNetzgroesse() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = SyncJobPeer.dhcpInt("192.168.178.200");
        dhcp.gateway = SyncJobPeer.dhcpInt("192.168.178.1");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        WifiHelper wifi = new WifiHelper(app);
        assertEquals("192.168.178.200", wifi.ipAddress);
        assertEquals("192.168.178.1", wifi.gateway);

        // the scan's probe addresses: signed bytes of the own address, the last octet counted up
        byte[] own = WifiHelper.stringToByteArray("/192.168.178.200", false);
        assertArrayEquals(new byte[]{-64, -88, -78, -56}, own);
        assertEquals("192.168.178.255", WifiHelper.intArrayToString(new int[]{own[0], own[1], own[2], 255}));
        assertEquals("192.168.178.200", WifiHelper.byteArrayToString(own));

        Method subnetMask = WifiHelper.class.getDeclaredMethod("subnetMask", int.class);
        subnetMask.setAccessible(true);
        for (int prefix = 0; prefix <= 32; prefix++) {
            long bits = prefix == 0 ? 0 : 0xFFFFFFFFL << (32 - prefix) & 0xFFFFFFFFL;
            String mask = (bits >> 24) + "." + (bits >> 16 & 0xFF) + "." + (bits >> 8 & 0xFF) + "." + (bits & 0xFF);
            String[] got = (String[]) subnetMask.invoke(wifi, prefix);
            assertArrayEquals("/" + prefix, new String[]{mask, String.valueOf(1L << (32 - prefix))}, got);
        }
    }

    @Test
    public void syncStoreSendetJeEinrittEineZeileNummerSemikolonDatum() {
        AllSchlaraffia.init(RuntimeEnvironment.getApplication().getResources());
        TestApp.waitForWorker();
        Reych zwei = AllSchlaraffia.getByReychNummer(2);
        Reych drei = AllSchlaraffia.getByReychNummer(3);
        SyncStore store = new SyncStore(new EinrittReych[]{
                new EinrittReych(zwei, "12.03.165"), new EinrittReych(drei, "05.11.164"),
                new EinrittReych(zwei, "12.03.165"), new AnzahlEinrittReych(drei, 7)});
        assertEquals(3, store.size());
        String text = store.toString();
        assertTrue(text.endsWith("\n"));
        String[] lines = text.split("\n");
        Arrays.sort(lines);
        assertArrayEquals(new String[]{"2;12.03.165", "3;05.11.164", "3;7x"}, lines);
        assertTrue(new SyncStore(new EinrittReych[0]).isEmpty());
    }

    @Test
    public void nurPinsMitSiebzehnZeichenGelten() {
        assertTrue(SyncDevice.createNewSyncDevice("Geraet").pin.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));

        TestApp.finishSetup(RuntimeEnvironment.getApplication());
        SyncCore.instance = null;
        TestApp.start();
        Properties properties = ItemListActivity.properties;
        AppProperties.setSyncDevice(new SyncDevice("Kurze Pin", "AB:CD:EF:01:23"), properties, true);
        AppProperties.setSyncDevice(new SyncDevice("Gute Pin", "AB:CD:EF:01:23:45"), properties, true);
        assertArrayEquals(new String[]{"Gute Pin"}, AppProperties.getDeviceNames(properties));

        // a stored device whose PIN is not 17 characters long is disabled before anything is sent
        SyncCore.receivedNames.put("Kurze Pin", "127.0.0.1");
        try {
            SyncCore.startSync("Kurze Pin");
        } finally {
            SyncCore.receivedNames.remove("Kurze Pin");
        }
        assertFalse(AppProperties.isSyncEnabled("Kurze Pin", properties));
        assertFalse(AppProperties.isSyncEnabled("Kurze Pin", AppProperties.loadProperties(RuntimeEnvironment.getApplication())));
        assertTrue(AppProperties.isSyncEnabled("Gute Pin", properties));
    }
}
