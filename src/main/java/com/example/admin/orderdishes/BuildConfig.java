package com.example.admin.orderdishes;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
