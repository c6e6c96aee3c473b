package com.obsara.jzqk.gsqy;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
