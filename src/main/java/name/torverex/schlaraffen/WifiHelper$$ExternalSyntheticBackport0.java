package name.torverex.schlaraffen;

/**
 * Declares no members.
 */
public final class WifiHelper$$ExternalSyntheticBackport0 {}
