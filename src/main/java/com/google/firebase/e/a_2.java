package com.google.firebase.e;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless factory kept as a single shared instance; each call builds a new b_2 through
 * b_2.access$000.
 */
final class a_2 implements ComponentFactory {

  private static final a_2 a = new a_2();

  private a_2() {}

  public static ComponentFactory b() {
    return a;
  }

  @Override
  public Object create(ComponentContainer container) {
    return b_2.access$000(container);
  }
}
