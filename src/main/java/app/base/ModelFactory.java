package app.base;

import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.prompt.ReviewController;

/**
 * Supplies the ReviewController. Its three providers follow provideModel's order: preferences,
 * playback controller, player view controller.
 */
public final class ModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 preferenceStoreProvider;

  private final qi.a_2 playbackControllerProvider;

  private final qi.a_2 playerViewControllerProvider;

  public ModelFactory(
      AppModule module,
      qi.a_2 preferenceStoreProvider,
      qi.a_2 playbackControllerProvider,
      qi.a_2 playerViewControllerProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.playerViewControllerProvider = playerViewControllerProvider;
  }

  public static ModelFactory create(
      AppModule module,
      qi.a_2 preferenceStoreProvider,
      qi.a_2 playbackControllerProvider,
      qi.a_2 playerViewControllerProvider) {
    return new ModelFactory(
        module,
        preferenceStoreProvider,
        playbackControllerProvider,
        playerViewControllerProvider);
  }

  public static ReviewController proxyProvideModel(AppModule instance,
      PreferenceStore preferenceStore, PlaybackController playbackController,
      PlayerViewController playerViewController) {
    return sd.d_2.e(instance.provideModel(preferenceStore, playbackController, playerViewController));
  }

  @Override
  public ReviewController get() {
    // Each get queries all three providers and builds a new ReviewController. A provider of the
    // wrong type fails with ClassCastException.
    return proxyProvideModel(module, (PreferenceStore) preferenceStoreProvider.get(), (PlaybackController) playbackControllerProvider.get(), (PlayerViewController) playerViewControllerProvider.get());
  }
}
