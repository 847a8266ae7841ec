package com.quavoro.qyngapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavoro.qyngapp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.0.5";
  public static final int VERSION_CODE = 202;
  public static final boolean meta_data_not_quinox_mode = true;
}
