package com.google.firebase.e;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, in the app's private preferences, when each heartbeat last answered true, so that
 * each one answers true at most once a day. Every instance of one app reads the same store.
 */
class d_2 {

  private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
  private static final String GLOBAL_KEY = "fire-global";

  private final SharedPreferences a;

  private d_2(Context context) {
    a = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
  }

  static d_2 a(Context context) {
    return new d_2(context);
  }

  synchronized boolean c(String key, long time) {
    if (a.contains(key) && time - a.getLong(key, 0) < ONE_DAY) {
      return false;
    }
    a.edit().putLong(key, time).apply();
    return true;
  }

  boolean b(long time) {
    return c(GLOBAL_KEY, time);
  }
}
