/*
 * Produces a SongSearchViewModel through AppModule.provideSearchViewModel, using an Application
 * and a SongRepository drawn from two providers. A null result is rejected.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.SongRepository;
import app.viewmodel.SongSearchViewModel;

/**
 * This class is a separate type from app.viewmodel2.SearchViewModelFactory, although the two share
 * a simple name. Inside AppModule, that name refers to the imported class, not this one.
 */
public final class SearchViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider songRepositoryProvider;

  public SearchViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider songRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.songRepositoryProvider = songRepositoryProvider;
  }

  public static SearchViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider songRepositoryProvider) {
    return new SearchViewModelFactory(module, applicationProvider, songRepositoryProvider);
  }

  public static SongSearchViewModel proxyProvideSearchViewModel(AppModule instance,
      Application application, SongRepository songRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchViewModel(application, songRepository));
  }

  @Override
  public SongSearchViewModel get() {
    // Both providers are queried again on every call, and their results are cast to Application
    // and SongRepository.
    return proxyProvideSearchViewModel(module, (Application) applicationProvider.get(), (SongRepository) songRepositoryProvider.get());
  }
}
