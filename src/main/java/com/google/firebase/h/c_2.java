package com.google.firebase.h;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

/**
 * The first part of the string is fixed at construction; the controller's entries are appended
 * fresh on every call to getUserAgent().
 */
public class c_2 implements UserAgentPublisher {

  private final String a;
  private final d_2 b;

  c_2(
      Set<f> heartBeatEntries, d_2 heartBeatController) {
    a = d(heartBeatEntries);
    this.b = heartBeatController;
  }

  public static Component<UserAgentPublisher> b() {
    Component.Builder<UserAgentPublisher> builder =
        Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(f.class));
    builder.factory(b_2.b());
    return builder.build();
  }

  static UserAgentPublisher access$000(ComponentContainer container) {
    // The entry set is read once here, so entries registered later only appear through the
    // controller.
    return new c_2(container.setOf(f.class), d_2.a());
  }

  /**
   * Joins entries as "b/c" separated by single spaces, with no trailing space. For example, (x, 1)
   * and (y, 2) give "x/1 y/2". An empty set gives "".
   */
  private static String d(Set<f> heartBeatEntries) {
    StringBuilder userAgentBuilder = new StringBuilder();
    Iterator<f> iter = heartBeatEntries.iterator();
    while (iter.hasNext()) {
      f entry = iter.next();
      userAgentBuilder.append(entry.b()).append('/').append(entry.c());
      if (iter.hasNext()) {
        userAgentBuilder.append(' ');
      }
    }

    return userAgentBuilder.toString();
  }

  @Override
  public String getUserAgent() {
    // Skipping the join when the set is empty avoids a trailing space after the fixed part.
    if (b.b().isEmpty()) {
      return a;
    }

    return a + " " + d(b.b());
  }
}
