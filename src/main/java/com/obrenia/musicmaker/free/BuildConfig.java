package com.obrenia.musicmaker.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
