/*
 * Reads the current Wi‑Fi connection once, at construction, into public fields: DHCP lease values
 * as dotted text, the device's first non-loopback IPv4 address with its mask, and a subnet mask
 * plus address count. The constructor converts the packed DHCP integers first, then finds a local
 * IPv4 address by walking all network interfaces, and finally tries to replace the DHCP-derived
 * mask with the prefix length of the interface that owns that address. The static helpers convert
 * between dotted text, byte arrays and int arrays. The stored context is used only by the
 * activation check.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class WifiHelper {

    public final String serverAddress;
    public final String dns1;
    public final String dns2;
    public final String gateway;
    public final String ipAddress;
    public final String  leaseDuration;
    public final String  netmask;
    /**
     * Number of addresses in the subnet, 2 to the power of (32 minus prefix); a long because
     * prefix 0 gives 4294967296, which does not fit an int.
     */
    public final long    netsize;
    /**
     * First non-loopback IPv4 address found on any interface, or an empty string when none is
     * found or the interface walk fails.
     */
    public final String localIp4Address;
    public final String localIp4Netmask;
    public final WifiManager wifiManager;
    private final Context context;

    public WifiHelper(@NonNull Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.context = context;
        DhcpInfo dhcp = wifiManager.getDhcpInfo();

        serverAddress = longToString(dhcp.serverAddress);
        dns1 = longToString(dhcp.dns1);
        dns2 = longToString(dhcp.dns2);
        gateway = longToString(dhcp.gateway);
        ipAddress = longToString(dhcp.ipAddress);
        leaseDuration = String.valueOf(dhcp.leaseDuration);
        String[] ipv4AndNetmask = getLocalIpAndMask();
        String[] netdefinition = subnetMask(Integer.bitCount(dhcp.netmask));

        try {
            // An empty local address splits into fewer than four parts and throws, and a null
            // interface throws on the next call; the catch then keeps the DHCP-derived mask.
            InetAddress byAddress = InetAddress.getByAddress(stringToByteArray(ipv4AndNetmask[0], false));
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(byAddress);
            List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
            for (InterfaceAddress ia : interfaceAddresses) {
                if (ia.getAddress() instanceof Inet4Address) {
                    byte[] address = ((Inet4Address) ia.getAddress()).getAddress();
                    // Java bytes are signed, so 192 arrives as -64; intArrayToString adds 256 back
                    // before the comparison.
                    int[] ints = {address[0], address[1], address[2], address[3]};
                    String addressString = WifiHelper.intArrayToString(ints);
                    if (addressString.equals(ipv4AndNetmask[0])) {
                        netdefinition = subnetMask(ia.getNetworkPrefixLength());
                        break;
                    }

                }
            }
        } catch (Exception e) {

        }

        this.netmask = netdefinition[0];
        this.netsize = Long.parseLong(netdefinition[1]);
        this.localIp4Address = ipv4AndNetmask[0];
        this.localIp4Netmask = ipv4AndNetmask[1];
    }

    /**
     * Returns {address, mask} for the first address, across interfaces in enumeration order, that
     * is not loopback and has no colon. The prefix comes from the interface-address list at a
     * counter that advances once per non-loopback address with a host string. Any exception, or no
     * match, yields two empty strings.
     */
    private String[] getLocalIpAndMask() {
        List<NetworkInterface> interfaces = null;
        try {
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                int index = 0;
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String host = addr.getHostAddress();
                        if (host != null) {
                            String sAddr = host.toUpperCase();

                            short prefix = intf.getInterfaceAddresses().get(index).getNetworkPrefixLength();
                            index += 1;

                            // A colon marks an IPv6 literal; those are skipped, and the first
                            // colon-free address returns at once.
                            if (!(sAddr.indexOf(':') < 0)) {
                            } else {
                                return new String[]{ sAddr, subnetMask(prefix)[0] };
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return new String[] { "", "" };
    }

    /**
     * DhcpInfo keeps the first octet in the lowest byte, so bytes are read from least significant
     * upward: 0x0101A8C0 gives 192.168.1.1.
     */
    private String longToString(long input) {
        return ((input       & 0xFF)) + "."
                + ((input >>  8) & 0xFF) + "."
                + ((input >> 16) & 0xFF) + "."
                + ((input >> 24) & 0xFF);
    }

    public static byte[] stringToByteArray(String ip, boolean flip)
    {
        if (ip.startsWith("/")) {
            ip = ip.substring(1);
        }

        String[] split = ip
                .replace(".",":")
                .split(":");
        return new byte[]{
                stringToByte(split[0],flip),
                stringToByte(split[1],flip),
                stringToByte(split[2],flip),
                stringToByte(split[3],flip)
        };
    }

    public static String byteArrayToString(byte[] array)
    {
        return intArrayToString(new int[]{
                Byte.toUnsignedInt(array[0]),
                Byte.toUnsignedInt(array[1]),
                Byte.toUnsignedInt(array[2]),
                Byte.toUnsignedInt(array[3])});
    }

    /**
     * Adds 256 to values -128..-1, writing the result back into the caller's array, then joins the
     * first four entries with dots.
     */
    public static String intArrayToString(int[] array)
    {
        if(array[0]<0){
            array[0] = 256 + array[0];
        }
        if(array[1]<0){
            array[1] = 256 + array[1];
        }
        if(array[2]<0){
            array[2] = 256 + array[2];
        }
        if(array[3]<0){
            array[3] = 256 + array[3];
        }

        return array[0] + "." + array[1] + "." + array[2] + "." + array[3];
    }

    /**
     * Narrowing to a byte turns "192" into -64 and "256" into 0. Only NullPointerException is
     * caught, leaving 0; non-numeric text throws NumberFormatException. Flip takes 255 minus the
     * signed value and narrows again: -64 gives 319, narrowed to 63, which is 255 minus 192.
     */
    private static byte stringToByte(String value, boolean flip)
    {
        byte result = 0;
        try
        {
            result = (byte)Integer.parseInt(value);
        } catch (NullPointerException e) {
        }
        if(flip)
            result = (byte)(255-result);
        return result;
    }

    private String[] subnetMask(final int prefixLength) {
        String addr = "0.0.0.0";
        String netsize = "4294967296";
        switch (prefixLength) {
            case 0: addr = "0.0.0.0"; netsize = "4294967296"; break;
            case 1: addr = "128.0.0.0"; netsize = "2147483648"; break;
            case 2: addr = "192.0.0.0"; netsize = "1073741824"; break;
            case 3: addr = "224.0.0.0"; netsize = "536870912"; break;
            case 4: addr = "240.0.0.0"; netsize = "268435456"; break;
            case 5: addr = "248.0.0.0"; netsize = "134217728"; break;
            case 6: addr = "252.0.0.0"; netsize = "67108864"; break;
            case 7: addr = "254.0.0.0"; netsize = "33554432"; break;
            case 8: addr = "255.0.0.0"; netsize = "16777216"; break;
            case 9: addr = "255.128.0.0"; netsize = "8388608"; break;
            case 10: addr = "255.192.0.0"; netsize = "4194304"; break;
            case 11: addr = "255.224.0.0"; netsize = "2097152"; break;
            case 12: addr = "255.240.0.0"; netsize = "1048576"; break;
            case 13: addr = "255.248.0.0"; netsize = "524288"; break;
            case 14: addr = "255.252.0.0"; netsize = "262144"; break;
            case 15: addr = "255.254.0.0"; netsize = "131072"; break;
            case 16: addr = "255.255.0.0"; netsize = "65536"; break;
            case 17: addr = "255.255.128.0"; netsize = "32768"; break;
            case 18: addr = "255.255.192.0"; netsize = "16384"; break;
            case 19: addr = "255.255.224.0"; netsize = "8192"; break;
            case 20: addr = "255.255.240.0"; netsize = "4096"; break;
            case 21: addr = "255.255.248.0"; netsize = "2048"; break;
            case 22: addr = "255.255.252.0"; netsize = "1024"; break;
            case 23: addr = "255.255.254.0"; netsize = "512"; break;
            case 24: addr = "255.255.255.0"; netsize = "256"; break;
            case 25: addr = "255.255.255.128"; netsize = "128"; break;
            case 26: addr = "255.255.255.192"; netsize = "64"; break;
            case 27: addr = "255.255.255.224"; netsize = "32"; break;
            case 28: addr = "255.255.255.240"; netsize = "16"; break;
            case 29: addr = "255.255.255.248"; netsize = "8"; break;
            case 30: addr = "255.255.255.252"; netsize = "4"; break;
            case 31: addr = "255.255.255.254"; netsize = "2"; break;
            default: addr = "255.255.255.255"; netsize = "1"; break;
        }
        return new String[] {addr, netsize};
    }

    /**
     * Returns the connected network name with every double quote removed, or an empty string when
     * no access point is joined or the lookup throws.
     */
    public String getSSID() {
        String ssid = "";
        try {
            WifiInfo info = wifiManager.getConnectionInfo ();

            // Not connected to any access point
            if (info.getBSSID() == null) {
                return "";
            }

            ssid = info.getSSID().replace("\"", "");
        } catch (Exception e) {

        }
        return ssid;
    }

    public boolean isNetworkActivated() {
        return AppProperties.isNetworkActivated(getSSID(), context);
    }
}
