package com.renvitro.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvitro.utils";
  public static final String BUILD_TYPE = "release";
}
