package brarerix.miai.com.jjboomsky_hybird;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "brarerix.miai.com.jjboomsky_hybird";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aliyun";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
