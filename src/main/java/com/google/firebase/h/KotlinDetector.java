package com.google.firebase.h;

public final class KotlinDetector {

  /**
   * Returns null when the class is absent, so callers must handle null.
   */
  public static String detectVersion() {
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError error) {
      // The version class may be missing at runtime
      return null;
    }
  }
}
