package app.base;

import android.app.Application;

import app.data.SongRepository;
import app.viewmodel.SongSearchViewModel;

/**
 * Supplies the song search view model from the application and the song repository.
 */
public final class SearchViewModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 songRepositoryProvider;

  public SearchViewModelFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 songRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.songRepositoryProvider = songRepositoryProvider;
  }

  public static SearchViewModelFactory create(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 songRepositoryProvider) {
    return new SearchViewModelFactory(module, applicationProvider, songRepositoryProvider);
  }

  public static SongSearchViewModel proxyProvideSearchViewModel(AppModule instance,
      Application application, SongRepository songRepository) {
    return sd.d_2.e(instance.provideSearchViewModel(application, songRepository));
  }

  @Override
  public SongSearchViewModel get() {
    // Both providers are queried on every call, in field order. A provider of the wrong type
    // throws ClassCastException at this point.
    return proxyProvideSearchViewModel(module, (Application) applicationProvider.get(), (SongRepository) songRepositoryProvider.get());
  }
}
