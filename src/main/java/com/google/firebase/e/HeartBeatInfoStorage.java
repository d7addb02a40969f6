package com.google.firebase.e;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, in the app's private preferences, when each heartbeat last answered true, so that
 * each one answers true at most once a day. Every instance of one app reads the same store.
 */
class HeartBeatInfoStorage {

  private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
  private static final String GLOBAL_KEY = "fire-global";

  private final SharedPreferences sharedPreferences;

  private HeartBeatInfoStorage(Context context) {
    sharedPreferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
  }

  static HeartBeatInfoStorage getInstance(Context context) {
    return new HeartBeatInfoStorage(context);
  }

  synchronized boolean shouldSendSdkHeartBeat(String key, long time) {
    if (sharedPreferences.contains(key) && time - sharedPreferences.getLong(key, 0) < ONE_DAY) {
      return false;
    }
    sharedPreferences.edit().putLong(key, time).apply();
    return true;
  }

  boolean shouldSendGlobalHeartBeat(long time) {
    return shouldSendSdkHeartBeat(GLOBAL_KEY, time);
  }
}
