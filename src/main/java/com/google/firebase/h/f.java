package com.google.firebase.h;

/**
 * One library's name and version, a part of the user-agent string.
 */
public final class f {

  private final String a;
  private final String b;

  public f(String libraryName, String version) {
    a = libraryName;
    b = version;
  }

  public String b() {
    return a;
  }

  public String c() {
    return b;
  }
}
