package name.torverex.schlaraffen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "name.torverex.schlaraffen";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 395;
  public static final String VERSION_NAME = "166.15";
}
