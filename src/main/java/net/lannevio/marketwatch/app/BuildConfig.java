package net.lannevio.marketwatch.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.lannevio.marketwatch.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 3102;
  public static final String VERSION_NAME = "3.1.2";
}
