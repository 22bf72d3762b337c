/*
 * Supplies c0_2 objects. get() reads a k_2 value from the first provider and a TaskScheduler from
 * the second, and hands both to newProcessor, which constructs a new instance on every call.
 */
package app.di;

import app.injection.ScopedProvider;
import injection.DependencyProvider;
import reactive.TaskScheduler;

public final class ClientFactory implements ScopedProvider {
  private final DependencyProvider firstProvider;

  private final DependencyProvider secondProvider;

  public ClientFactory(DependencyProvider firstProvider, DependencyProvider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static de.infonline.lib.iomb.c0_2 newProcessor(de.infonline.lib.iomb.k_2 client, TaskScheduler dispatcher) {
    return new de.infonline.lib.iomb.c0_2(client, dispatcher);
  }

  public static ClientFactory create(DependencyProvider firstProvider, DependencyProvider secondProvider) {
    return new ClientFactory(firstProvider, secondProvider);
  }

  @Override
  public de.infonline.lib.iomb.c0_2 get() {
    // Order matters: the first provider must yield the k_2 value and the second the scheduler, or
    // the casts throw.
    return newProcessor(((de.infonline.lib.iomb.k_2) firstProvider.get()), ((TaskScheduler) secondProvider.get()));
  }
}
