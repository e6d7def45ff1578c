package air.it.falcosoft.catalogo2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "air.it.falcosoft.catalogo2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 21011014;
  public static final String VERSION_NAME = "21.11.14";
}
