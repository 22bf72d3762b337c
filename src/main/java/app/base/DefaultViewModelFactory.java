package app.base;

import androidx.lifecycle.z0_2;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PlaybackController;

/**
 * Supplies the view model factory. Its three providers must yield the playable repository, the
 * episode repository and the playback controller, in that order.
 */
public final class DefaultViewModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 playableRepositoryProvider;

  private final qi.a_2 episodeRepositoryProvider;

  private final qi.a_2 playbackControllerProvider;

  public DefaultViewModelFactory(
      AppModule module,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 episodeRepositoryProvider,
      qi.a_2 playbackControllerProvider) {
    this.module = module;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.episodeRepositoryProvider = episodeRepositoryProvider;
    this.playbackControllerProvider = playbackControllerProvider;
  }

  public static DefaultViewModelFactory create(
      AppModule module,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 episodeRepositoryProvider,
      qi.a_2 playbackControllerProvider) {
    return new DefaultViewModelFactory(
        module,
        playableRepositoryProvider,
        episodeRepositoryProvider,
        playbackControllerProvider);
  }

  public static z0_2.b_2 proxyProvideDefaultViewModelFactory(AppModule instance,
      PlayableRepository2 playableRepository, EpisodeRepository2 episodeRepository, PlaybackController playbackController) {
    return sd.d_2.e(instance.provideDefaultViewModelFactory(playableRepository, episodeRepository, playbackController));
  }

  @Override
  public z0_2.b_2 get() {
    // Each get queries all three providers again and builds a new factory. A provider of the wrong
    // type fails here with ClassCastException.
    return proxyProvideDefaultViewModelFactory(module, (PlayableRepository2) playableRepositoryProvider.get(), (EpisodeRepository2) episodeRepositoryProvider.get(), (PlaybackController) playbackControllerProvider.get());
  }
}
