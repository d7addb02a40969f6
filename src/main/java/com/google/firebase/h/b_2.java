package com.google.firebase.h;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless factory kept as a single shared instance; each call builds a new c_2 through
 * c_2.access$000.
 */
final class b_2 implements ComponentFactory {

  private static final b_2 a = new b_2();

  private b_2() {}

  public static ComponentFactory b() {
    return a;
  }

  @Override
  public Object create(ComponentContainer container) {
    return c_2.access$000(container);
  }
}
