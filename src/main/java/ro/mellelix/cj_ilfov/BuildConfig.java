package ro.mellelix.cj_ilfov;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ro.mellelix.cj_ilfov";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 21;

  public static final String VERSION_NAME = "1.1";
}
