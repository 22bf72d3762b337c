package app.base;

import android.app.Application;

import app.data.SearchRepository2;
import app.viewmodel.SearchViewModel;

/**
 * Supplies the search view model from the application and the search repository.
 */
public final class DetailViewModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 searchRepositoryProvider;

  public DetailViewModelFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 searchRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  public static DetailViewModelFactory create(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 searchRepositoryProvider) {
    return new DetailViewModelFactory(module, applicationProvider, searchRepositoryProvider);
  }

  public static SearchViewModel proxyProvideDetailViewModel(AppModule instance,
      Application application, SearchRepository2 searchRepository) {
    return sd.d_2.e(instance.provideDetailViewModel(application, searchRepository));
  }

  @Override
  public SearchViewModel get() {
    // Both providers are queried on every call, in field order. A provider wired to the wrong type
    // throws ClassCastException here rather than when the factory is created.
    return proxyProvideDetailViewModel(module, (Application) applicationProvider.get(), (SearchRepository2) searchRepositoryProvider.get());
  }
}
