package com.google.firebase.h;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The one registrar of library versions in the process; DefaultUserAgentPublisher reads its set on
 * every call.
 */
public class GlobalLibraryVersionRegistrar {

  private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

  private final Set<LibraryVersion> versions = new HashSet<LibraryVersion>();

  private GlobalLibraryVersionRegistrar() {}

  static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }

  synchronized Set<LibraryVersion> getRegisteredVersions() {
    return Collections.unmodifiableSet(new HashSet<LibraryVersion>(versions));
  }
}
