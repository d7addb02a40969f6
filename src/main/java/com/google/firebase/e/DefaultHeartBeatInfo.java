package com.google.firebase.e;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

/**
 * Combines two independent once-a-day checks into one of four outcomes.
 */
public class DefaultHeartBeatInfo implements HeartBeatInfo {

  private HeartBeatInfoStorage storage;

  DefaultHeartBeatInfo(Context context) {
    storage = HeartBeatInfoStorage.getInstance(context);
  }

  /**
   * Registers DefaultHeartBeatInfo as the provider of HeartBeatInfo, with a Context dependency and
   * the DefaultHeartBeatInfoFactory singleton as its factory.
   */
  public static Component<HeartBeatInfo> component() {
    Component.Builder<HeartBeatInfo> builder =
        Component.builder(HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(DefaultHeartBeatInfoFactory.getInstance());
    return builder.build();
  }

  static HeartBeatInfo create(ComponentContainer container) {
    return new DefaultHeartBeatInfo(container.get(Context.class));
  }

  @Override
  public HeartBeatInfo.HeartBeat getHeartBeatCode(String heartBeatTag) {
    long timeInMillis = System.currentTimeMillis();

    boolean shouldSendSdkHeartBeat = storage.shouldSendSdkHeartBeat(heartBeatTag, timeInMillis);
    boolean shouldSendGlobalHeartBeat = storage.shouldSendGlobalHeartBeat(timeInMillis);

    // Both true gives COMBINED, only the global one gives GLOBAL, only the SDK one gives SDK,
    // and neither gives NONE.
    if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
      return HeartBeatInfo.HeartBeat.COMBINED;
    } else if (shouldSendGlobalHeartBeat) {
      return HeartBeatInfo.HeartBeat.GLOBAL;
    } else if (shouldSendSdkHeartBeat) {
      return HeartBeatInfo.HeartBeat.SDK;
    } else {
      return HeartBeatInfo.HeartBeat.NONE;
    }
  }
}
