/*
 * Produces an EpisodeViewModel from five dependencies fetched from providers and passed to
 * AppModule.provideProvider, which creates it through PlaybackViewModelFactory. The create method
 * and the constructor are equivalent. The static proxy lets the module be called with ready
 * arguments. A null from the module becomes an exception, and no instance is kept between calls.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.download.DownloadQueue;
import app.viewmodel.EpisodeViewModel;

public final class ProviderFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider episodeRepositoryProvider;

  private final Provider playableRepositoryProvider;

  private final Provider downloadQueueProvider;

  private final Provider preferenceStoreProvider;

  /**
   * Expects providers for Application, EpisodeRepository2, PlayableRepository2, DownloadQueue and
   * PreferenceStore, in that order, matching the casts in get.
   */
  public ProviderFactory(
      AppModule module,
      Provider applicationProvider,
      Provider episodeRepositoryProvider,
      Provider playableRepositoryProvider,
      Provider downloadQueueProvider,
      Provider preferenceStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.episodeRepositoryProvider = episodeRepositoryProvider;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.downloadQueueProvider = downloadQueueProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ProviderFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider episodeRepositoryProvider,
      Provider playableRepositoryProvider,
      Provider downloadQueueProvider,
      Provider preferenceStoreProvider) {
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
    // Dagger's Preconditions throws NullPointerException here if provideProvider returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideProvider(application, episodeRepository, playableRepository, downloadQueue, preferenceStore));
  }

  @Override
  public EpisodeViewModel get() {
    // Each call queries all five providers again, left to right. A provider bound to another type
    // throws ClassCastException at this line.
    return proxyProvideProvider(module, (Application) applicationProvider.get(), (EpisodeRepository2) episodeRepositoryProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (DownloadQueue) downloadQueueProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
  }
}
