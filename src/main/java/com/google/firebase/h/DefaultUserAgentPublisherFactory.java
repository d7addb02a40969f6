package com.google.firebase.h;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless factory kept as a single shared instance; each call builds a new
 * DefaultUserAgentPublisher through DefaultUserAgentPublisher.create.
 */
final class DefaultUserAgentPublisherFactory implements ComponentFactory {

  private static final DefaultUserAgentPublisherFactory INSTANCE =
      new DefaultUserAgentPublisherFactory();

  private DefaultUserAgentPublisherFactory() {}

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return DefaultUserAgentPublisher.create(container);
  }
}
