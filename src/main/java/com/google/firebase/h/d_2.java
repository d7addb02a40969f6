package com.google.firebase.h;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The one registrar of library versions in the process; c_2 reads its set on every call.
 */
public class d_2 {

  private static final d_2 a = new d_2();

  private final Set<f> b = new HashSet<f>();

  private d_2() {}

  static d_2 a() {
    return a;
  }

  synchronized Set<f> b() {
    return Collections.unmodifiableSet(new HashSet<f>(b));
  }
}
