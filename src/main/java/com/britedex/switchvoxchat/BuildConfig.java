package com.britedex.switchvoxchat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.britedex.switchvoxchat";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 131;

  public static final String VERSION_NAME = "2.5.3";
}
