package a.lucky4u.earn.wifimoney;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "a.lucky4u.earn.wifimoney";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int PRODUCTION = 1;
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0m";
  public static final boolean AD_RELEASE = true;
  public static final boolean LOG_DEBUG = false;
  public static final boolean IS_SIMPLE = true;
  public static final boolean IS_HAS_OUTSIDE_AD = true;
  public static final String CHANNEL_INFO = "TikTok";
  public static final long BUILD_TIME = 1611906912197L;
  public static final String SKIN = "a.lucky4u.earn.wifimoney";
}
