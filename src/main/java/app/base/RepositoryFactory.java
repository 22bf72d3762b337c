package app.base;

import android.app.Application;

import app.data.HighlightRepository;
import app.viewmodel.HighlightsViewModel;

/**
 * Supplies the highlights view model from the application and the highlight repository.
 */
public final class RepositoryFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 highlightRepositoryProvider;

  public RepositoryFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 highlightRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
  }

  public static RepositoryFactory create(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 highlightRepositoryProvider) {
    return new RepositoryFactory(module, applicationProvider, highlightRepositoryProvider);
  }

  public static HighlightsViewModel proxyProvideRepositoryViewModel(AppModule instance,
      Application application, HighlightRepository highlightRepository) {
    return sd.d_2.e(instance.provideRepositoryViewModel(application, highlightRepository));
  }

  @Override
  public HighlightsViewModel get() {
    // Both providers are queried on every call, in field order. The casts fail with
    // ClassCastException if a provider was wired to the wrong type.
    return proxyProvideRepositoryViewModel(module, (Application) applicationProvider.get(), (HighlightRepository) highlightRepositoryProvider.get());
  }
}
