package de.calteto.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "at.radio.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freeAtGoogle";
  public static final int VERSION_CODE = 992;
  public static final String VERSION_NAME = "4.14.0";
  // Fields from product flavor: freeAtGoogle
  public static final String FLAVOR_appStore = "google";
  public static final String FLAVOR_edition = "free";
  public static final String FLAVOR_region = "at";
}
