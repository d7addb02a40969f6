package com.google.firebase.h;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

/**
 * The first part of the string is fixed at construction; the registrar's entries are appended
 * fresh on every call to getUserAgent().
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {

  private final String libraryVersionsUserAgent;
  private final GlobalLibraryVersionRegistrar versionRegistrar;

  DefaultUserAgentPublisher(
      Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar versionRegistrar) {
    libraryVersionsUserAgent = toUserAgent(libraryVersions);
    this.versionRegistrar = versionRegistrar;
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder =
        Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(DefaultUserAgentPublisherFactory.getInstance());
    return builder.build();
  }

  static UserAgentPublisher create(ComponentContainer container) {
    // The entry set is read once here, so entries registered later only appear through the
    // registrar.
    return new DefaultUserAgentPublisher(
        container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }

  /**
   * Joins entries as "name/version" separated by single spaces, with no trailing space. For
   * example, (x, 1) and (y, 2) give "x/1 y/2". An empty set gives "".
   */
  private static String toUserAgent(Set<LibraryVersion> libraryVersions) {
    StringBuilder userAgentBuilder = new StringBuilder();
    Iterator<LibraryVersion> iter = libraryVersions.iterator();
    while (iter.hasNext()) {
      LibraryVersion entry = iter.next();
      userAgentBuilder.append(entry.getLibraryName()).append('/').append(entry.getVersion());
      if (iter.hasNext()) {
        userAgentBuilder.append(' ');
      }
    }

    return userAgentBuilder.toString();
  }

  @Override
  public String getUserAgent() {
    // Skipping the join when the set is empty avoids a trailing space after the fixed part.
    if (versionRegistrar.getRegisteredVersions().isEmpty()) {
      return libraryVersionsUserAgent;
    }

    return libraryVersionsUserAgent + " " + toUserAgent(versionRegistrar.getRegisteredVersions());
  }
}
