package com.miroren.zhushou.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.miroren.zhushou.ui";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 158;
  public static final String VERSION_NAME = "9.1.3_final6";
}
