package com.google.firebase.e;

import com.google.firebase.components.e;
import com.google.firebase.components.g;

/**
 * Stateless factory kept as a single shared instance; each call builds a new b_2 through
 * b_2.access$000.
 */
final class a_2 implements g {

  private static final a_2 a = new a_2();

  private a_2() {}

  public static g b() {
    return a;
  }

  @Override
  public Object a(e container) {
    return b_2.access$000(container);
  }
}
