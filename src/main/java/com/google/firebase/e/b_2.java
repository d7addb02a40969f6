package com.google.firebase.e;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

/**
 * Combines two independent consent checks into one of four outcomes.
 */
public class b_2 implements HeartBeatInfo {

  private d_2 a;

  b_2(Context context) {
    a = d_2.a(context);
  }

  /**
   * Registers b_2 as the provider of HeartBeatInfo, with a Context dependency and the a_2
   * singleton as its factory.
   */
  public static Component<HeartBeatInfo> b() {
    Component.Builder<HeartBeatInfo> builder =
        Component.builder(HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(com.google.firebase.e.a_2.b());
    return builder.build();
  }

  static HeartBeatInfo access$000(ComponentContainer container) {
    return new b_2(container.get(Context.class));
  }

  @Override
  public HeartBeatInfo.HeartBeat getHeartBeatCode(String analyticsKey) {
    long timeInSeconds = System.currentTimeMillis();

    boolean analyticsConsent = a.c(analyticsKey, timeInSeconds);
    boolean userConsent = a.b(timeInSeconds);

    // Both true gives COMBINED, only userConsent gives GLOBAL, only analyticsConsent gives SDK,
    // and neither gives NONE.
    if (analyticsConsent && userConsent) {
      return HeartBeatInfo.HeartBeat.COMBINED;
    } else if (userConsent) {
      return HeartBeatInfo.HeartBeat.GLOBAL;
    } else if (analyticsConsent) {
      return HeartBeatInfo.HeartBeat.SDK;
    } else {
      return HeartBeatInfo.HeartBeat.NONE;
    }
  }
}
