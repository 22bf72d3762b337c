/*
 * Produces a HighlightsViewModel on each get. It takes an Application and a HighlightRepository
 * from two providers and passes them to AppModule.provideRepositoryViewModel.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.HighlightRepository;
import app.viewmodel.HighlightsViewModel;

public final class RepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider highlightRepositoryProvider;

  public RepositoryFactory(
      AppModule module,
      Provider applicationProvider,
      Provider highlightRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
  }

  public static RepositoryFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider highlightRepositoryProvider) {
    return new RepositoryFactory(module, applicationProvider, highlightRepositoryProvider);
  }

  /**
   * Static path to the module call for arguments already in hand. A null return throws
   * NullPointerException instead of being passed on.
   */
  public static HighlightsViewModel proxyProvideRepositoryViewModel(AppModule instance,
      Application application, HighlightRepository highlightRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepositoryViewModel(application, highlightRepository));
  }

  @Override
  public HighlightsViewModel get() {
    // Both raw provider results are cast, so a provider of the wrong type fails here with
    // ClassCastException.
    return proxyProvideRepositoryViewModel(module, (Application) applicationProvider.get(), (HighlightRepository) highlightRepositoryProvider.get());
  }
}
