/*
 * Builds ClearProofToken objects for dependency injection. The three providers given at
 * construction are kept, and each get() call takes one value from each, casts the values to
 * TaskScheduler, x_2 and r_2, and passes them to newClearProofToken. That method calls the
 * constructor directly, so every get() returns a new token.
 */
package app.di;

import de.infonline.lib.iomb.plugins.ClearProofToken;
import app.injection.ScopedProvider;
import injection.DependencyProvider;
import reactive.TaskScheduler;

public final class ClearProofTokenFactory implements ScopedProvider {
  private final DependencyProvider dispatcherProvider;

  private final DependencyProvider lifecycleProvider;

  private final DependencyProvider managerProvider;

  public ClearProofTokenFactory(DependencyProvider dispatcherProvider, DependencyProvider lifecycleProvider,
      DependencyProvider managerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.managerProvider = managerProvider;
  }

  public static ClearProofToken newClearProofToken(TaskScheduler dispatcher, androidx.lifecycle.x_2 lifecycleOwner,
      de.infonline.lib.iomb.r_2 managerListener) {
    return new ClearProofToken(dispatcher, lifecycleOwner, managerListener);
  }

  public static ClearProofTokenFactory create(DependencyProvider dispatcherProvider,
      DependencyProvider lifecycleProvider, DependencyProvider managerProvider) {
    return new ClearProofTokenFactory(dispatcherProvider, lifecycleProvider, managerProvider);
  }

  @Override
  public ClearProofToken get() {
    // The casts run only here, so a provider that returns the wrong type fails with
    // ClassCastException when get() runs, not when the factory is created.
    return newClearProofToken(((TaskScheduler) dispatcherProvider.get()), ((androidx.lifecycle.x_2) lifecycleProvider.get()), ((de.infonline.lib.iomb.r_2) managerProvider.get()));
  }
}
