/*
 * Produces a SearchViewModel through AppModule.provideDetailViewModel. On every get it feeds that
 * method an Application and a SearchRepository2 drawn from two providers, and it rejects a null
 * result.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.SearchRepository2;
import app.viewmodel.SearchViewModel;

/**
 * This class is a separate type from app.viewmodel2.DetailViewModelFactory, although the two share
 * a simple name. Inside AppModule, that name refers to the imported class because of the import.
 */
public final class DetailViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider searchRepositoryProvider;

  public DetailViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider searchRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  public static DetailViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider searchRepositoryProvider) {
    return new DetailViewModelFactory(module, applicationProvider, searchRepositoryProvider);
  }

  public static SearchViewModel proxyProvideDetailViewModel(AppModule instance,
      Application application, SearchRepository2 searchRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDetailViewModel(application, searchRepository));
  }

  @Override
  public SearchViewModel get() {
    // Nothing is cached between calls, so each get queries both providers again.
    return proxyProvideDetailViewModel(module, (Application) applicationProvider.get(), (SearchRepository2) searchRepositoryProvider.get());
  }
}
