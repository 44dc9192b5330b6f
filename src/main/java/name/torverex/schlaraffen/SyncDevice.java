/*
 * Holds one peer device's display name, its PIN and its last sync time, and orders devices for
 * lists. Names are trimmed and cut to 22 characters. createNewSyncDevice builds a random PIN of
 * six two-digit hex bytes separated by colons, which is 17 characters, the length
 * SyncCore.startSync requires.
 */
package name.torverex.schlaraffen;

import java.security.SecureRandom;

public class SyncDevice implements Comparable<SyncDevice> {
    boolean enabled = false;
    final String name;
    final String pin;
    private Long timestamp = null;

    public SyncDevice(String name, String pin) {
        // Trims before cutting, so leading spaces never use up the 22 characters.
        name = name.trim();
        if (name.length() > 22) {
            this.name = name.substring(0, 22);
        } else {
            this.name = name;
        }
        this.pin = pin;
    }

    @Override
    public int compareTo(SyncDevice o) {
        // Enabled devices come first; then devices with no timestamp come before timed ones; then
        // older timestamps come first.
        if (o.enabled != enabled) return enabled ? -32767 : 32767;
        if (timestamp == null) {
            if (o.timestamp != null) return -32767;
            return 0;
        }
        if (o.timestamp == null) return 32767;
        return Long.compare(timestamp, o.timestamp);
    }

    @Override
    public String toString() {
        return SyncCore.getFormattedTimestampString(timestamp) + " " + name + " " + pin;
    }

    public static SyncDevice createNewSyncDevice(String name) {
        SecureRandom random = new SecureRandom();
        StringBuilder pin = new StringBuilder();
        for (int k = 0; k < 6; ++k) {
            // nextInt(255) gives 0 to 254, so each pair is 00 to FE; six pairs plus five colons
            // make 17 characters, for example 0A:1B:2C:3D:4E:5F.
            pin.append(String.format("%02X", random.nextInt(255)));
            if (k < 5) pin.append(":");
        }
        return new SyncDevice(name, pin.toString());
    }

    /**
     * Compares name, timestamp (two nulls count as equal) and PIN; a null PIN never matches.
     * isSame compares the name only.
     */
    public boolean isEqual(SyncDevice that) {
        if (that == null) return false;
        if (!this.name.equals(that.name)) return false;
        if (this.timestamp == null) {
            if (that.timestamp != null) return false;
        } else {
            if (!this.timestamp.equals(that.timestamp)) return false;
        }
        return this.pin != null && this.pin.equals(that.pin);
    }

    public void setSyncTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    Long getSyncTimestamp() {
        return timestamp;
    }

    public boolean isSame(SyncDevice device) {
        if (device == null) return false;
        return this.name.equals(device.name);
    }
}
