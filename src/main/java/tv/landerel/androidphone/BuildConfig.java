package tv.landerel.androidphone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.landerel.androidphone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 908007;
  public static final String VERSION_NAME = "9.8.0.7";
  public static final boolean DEBUG_ENABLE = false;
}
