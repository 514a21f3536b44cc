package com.brimevio.ghostcall.ingprank;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
