package com.google.firebase.e;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless factory kept as a single shared instance; each call builds a new DefaultHeartBeatInfo
 * through DefaultHeartBeatInfo.create.
 */
final class DefaultHeartBeatInfoFactory implements ComponentFactory {

  private static final DefaultHeartBeatInfoFactory INSTANCE = new DefaultHeartBeatInfoFactory();

  private DefaultHeartBeatInfoFactory() {}

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return DefaultHeartBeatInfo.create(container);
  }
}
