package com.google.firebase.h;

/**
 * One library's name and version, a part of the user-agent string.
 */
public final class LibraryVersion {

  private final String libraryName;
  private final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }
}
