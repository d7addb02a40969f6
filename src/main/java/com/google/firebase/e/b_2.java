package com.google.firebase.e;

import android.content.Context;

import com.google.firebase.components.e;
import com.google.firebase.components.n;

/**
 * Combines two independent consent checks into one of four outcomes.
 */
public class b_2 implements c_2 {

  private d_2 a;

  b_2(Context context) {
    a = d_2.a(context);
  }

  /**
   * Registers b_2 as the provider of c_2, with a Context dependency and the a_2 singleton as its
   * factory.
   */
  public static com.google.firebase.components.d_2<c_2> b() {
    com.google.firebase.components.d_2.b_2 builder =
        com.google.firebase.components.d_2.a(c_2.class);
    builder.b(n.e(Context.class));
    builder.f(com.google.firebase.e.a_2.b());
    return builder.d();
  }

  static c_2 access$000(e container) {
    return new b_2(container.a(Context.class));
  }

  @Override
  public c_2.a_2 a(String analyticsKey) {
    long timeInSeconds = System.currentTimeMillis();

    boolean analyticsConsent = a.c(analyticsKey, timeInSeconds);
    boolean userConsent = a.b(timeInSeconds);

    // Both true gives COMBINED, only userConsent gives GLOBAL, only analyticsConsent gives SDK,
    // and neither gives NONE.
    if (analyticsConsent && userConsent) {
      return c_2.a_2.COMBINED;
    } else if (userConsent) {
      return c_2.a_2.GLOBAL;
    } else if (analyticsConsent) {
      return c_2.a_2.SDK;
    } else {
      return c_2.a_2.NONE;
    }
  }
}
