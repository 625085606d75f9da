package com.jh.pubmatic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "defense.roguelike.cell.shoot.survivor";
  public static final String BUILD_TYPE = "release";
}
