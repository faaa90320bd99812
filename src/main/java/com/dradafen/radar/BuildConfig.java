package com.dradafen.radar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.common.hotel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "common";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "2.0.26";
  public static final String DOC_URL = "http://docs.example/garageLight/doc";
  public static final String BRAND = "common";
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
}
