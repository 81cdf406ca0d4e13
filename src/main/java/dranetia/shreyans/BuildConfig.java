package dranetia.shreyans;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dranetia.norvenex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "norvenex";
  public static final int ONLINE_LOCAL = 1;
  public static final String PARTNER_ID = "";
  public static final String PARTNER_TYPE = "POS";
  public static final String URL_END_POINTS = "ONLINE";
  public static final int VERSION_CODE = 761;
  public static final String VERSION_NAME = "112.3";
  public static final String WHITE_LABLE = "0";
}
