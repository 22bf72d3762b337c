/*
 * Supplies EventBuffer objects through a singleton factory. The holder class delays creating that
 * singleton until instance() first runs, but get() still builds a new EventBuffer on every call.
 */
package app.di;

import app.injection.ScopedProvider;

public final class HandlerFactory implements ScopedProvider {
  public static HandlerFactory instance() {
    var holder = InstanceHolder.INSTANCE;
    return holder;
  }

  public static EventBuffer newHandler() {
    return new EventBuffer();
  }

  @Override
  public EventBuffer get() {
    return newHandler();
  }

  private static abstract class InstanceHolder {
    private static final HandlerFactory INSTANCE = new HandlerFactory();
  }
}
