package de.calteto.android.data;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "de.calteto.android.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "at";
  public static final int BUILD_CODE = 25775;
}
