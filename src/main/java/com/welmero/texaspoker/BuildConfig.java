package com.welmero.texaspoker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welmero.texaspoker.in";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Indonesia";
  public static final int VERSION_CODE = 1036;
  public static final String VERSION_NAME = "1.036";
  public static final boolean LOG_DEBUG = false;
}
