package com.iqiyi.androidmirror;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
