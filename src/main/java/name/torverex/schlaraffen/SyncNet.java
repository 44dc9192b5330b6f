package name.torverex.schlaraffen;

/**
 * A Wi-Fi network, named by its SSID, on which syncing may be switched on.
 */
public class SyncNet {
    private final String name;
    /**
     * A new network has syncing off until setActive(true) is called.
     */
    private boolean active = false;

    public SyncNet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
