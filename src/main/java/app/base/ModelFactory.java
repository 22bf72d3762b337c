/*
 * Produces a ReviewController on each get. It takes preferences, a playback controller and a
 * player view controller from providers, passes them to AppModule.provideModel, and rejects a null
 * result.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.prompt.ReviewController;

/**
 * Unlike the view model factories in this package, this one needs no Application, because the
 * module constructs ReviewController from these three inputs only.
 */
public final class ModelFactory implements Factory {
  private final AppModule module;

  private final Provider preferenceStoreProvider;

  private final Provider playbackControllerProvider;

  private final Provider playerViewControllerProvider;

  public ModelFactory(
      AppModule module,
      Provider preferenceStoreProvider,
      Provider playbackControllerProvider,
      Provider playerViewControllerProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.playerViewControllerProvider = playerViewControllerProvider;
  }

  public static ModelFactory create(
      AppModule module,
      Provider preferenceStoreProvider,
      Provider playbackControllerProvider,
      Provider playerViewControllerProvider) {
    return new ModelFactory(
        module,
        preferenceStoreProvider,
        playbackControllerProvider,
        playerViewControllerProvider);
  }

  public static ReviewController proxyProvideModel(AppModule instance,
      PreferenceStore preferenceStore, PlaybackController playbackController,
      PlayerViewController playerViewController) {
    // Throws NullPointerException through Dagger's Preconditions if provideModel returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideModel(preferenceStore, playbackController, playerViewController));
  }

  @Override
  public ReviewController get() {
    // Provider results are not type-checked at compile time, so a provider bound to the wrong type
    // fails here at runtime.
    return proxyProvideModel(module, (PreferenceStore) preferenceStoreProvider.get(), (PlaybackController) playbackControllerProvider.get(), (PlayerViewController) playerViewControllerProvider.get());
  }
}
