package com.bellara.worker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bellara.worker";
  public static final String BUILD_TYPE = "release";
  public static final boolean IsJPUSH = false;
  public static final boolean IsPDA = false;
  public static final String UpdatePhp = "http://update.example/app/worker2.php";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "2.2.7";
}
