package app.base;

import android.app.Application;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.download.DownloadQueue;
import app.viewmodel.EpisodeViewModel;

/**
 * Supplies the episode view model. Its five providers follow provideProvider's parameter order:
 * application, episode repository, playable repository, download queue, preferences.
 */
public final class ProviderFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 episodeRepositoryProvider;

  private final qi.a_2 playableRepositoryProvider;

  private final qi.a_2 downloadQueueProvider;

  private final qi.a_2 preferenceStoreProvider;

  public ProviderFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 episodeRepositoryProvider,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 downloadQueueProvider,
      qi.a_2 preferenceStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.episodeRepositoryProvider = episodeRepositoryProvider;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.downloadQueueProvider = downloadQueueProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ProviderFactory create(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 episodeRepositoryProvider,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 downloadQueueProvider,
      qi.a_2 preferenceStoreProvider) {
    return new ProviderFactory(
        module,
        applicationProvider,
        episodeRepositoryProvider,
        playableRepositoryProvider,
        downloadQueueProvider,
        preferenceStoreProvider);
  }

  public static EpisodeViewModel proxyProvideProvider(AppModule instance, Application application,
      EpisodeRepository2 episodeRepository, PlayableRepository2 playableRepository, DownloadQueue downloadQueue,
      PreferenceStore preferenceStore) {
    return sd.d_2.e(instance.provideProvider(application, episodeRepository, playableRepository, downloadQueue, preferenceStore));
  }

  @Override
  public EpisodeViewModel get() {
    // All five providers are queried left to right on every call, and each call creates a new view
    // model. A provider yielding the wrong type throws ClassCastException only at this point.
    return proxyProvideProvider(module, (Application) applicationProvider.get(), (EpisodeRepository2) episodeRepositoryProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (DownloadQueue) downloadQueueProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
  }
}
