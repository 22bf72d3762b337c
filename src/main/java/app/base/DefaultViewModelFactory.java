/*
 * Supplies a ViewModelProvider.Factory, not a view model. It pulls the playable repository,
 * episode repository and playback controller from providers and passes them to
 * AppModule.provideDefaultViewModelFactory. Each get calls the module again, and Preconditions
 * turns a null result into an exception.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import androidx.lifecycle.ViewModelProvider;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PlaybackController;

public final class DefaultViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider playableRepositoryProvider;

  private final Provider episodeRepositoryProvider;

  private final Provider playbackControllerProvider;

  public DefaultViewModelFactory(
      AppModule module,
      Provider playableRepositoryProvider,
      Provider episodeRepositoryProvider,
      Provider playbackControllerProvider) {
    this.module = module;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.episodeRepositoryProvider = episodeRepositoryProvider;
    this.playbackControllerProvider = playbackControllerProvider;
  }

  public static DefaultViewModelFactory create(
      AppModule module,
      Provider playableRepositoryProvider,
      Provider episodeRepositoryProvider,
      Provider playbackControllerProvider) {
    return new DefaultViewModelFactory(
        module,
        playableRepositoryProvider,
        episodeRepositoryProvider,
        playbackControllerProvider);
  }

  /**
   * Static, so it can be called with arguments already in hand and no factory instance. It still
   * rejects a null result.
   */
  public static ViewModelProvider.Factory proxyProvideDefaultViewModelFactory(AppModule instance,
      PlayableRepository2 playableRepository, EpisodeRepository2 episodeRepository, PlaybackController playbackController) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultViewModelFactory(playableRepository, episodeRepository, playbackController));
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Each raw provider's result is cast to the type the module expects, and the three providers
    // are queried in argument order.
    return proxyProvideDefaultViewModelFactory(module, (PlayableRepository2) playableRepositoryProvider.get(), (EpisodeRepository2) episodeRepositoryProvider.get(), (PlaybackController) playbackControllerProvider.get());
  }
}
