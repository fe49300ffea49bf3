package com.iqiyi.kepler;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.iqiyi.kepler";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pushKeplerChanAllinBizSns";
  public static final String BUILD_DATE = "220414-1142";
  public static final String DOMAIN = "sns";
  public static final String SDK_VERSION = "v2.8.18";
  public static final String BUSINESS = "sns";
  // Fields from product flavor: pushKeplerChanAllinBizSns
  public static final String FLAVOR_business = "bizSns";
  public static final String FLAVOR_channel = "chanAllin";
  public static final String FLAVOR_push = "pushKepler";
}
