/*
 * Produces a PlayerViewModel from four providers: an Application, a playback controller, a player
 * view controller and preferences. These are passed to AppModule.provideListViewModel, which
 * delegates to SubscriptionViewModelFactory. A null result from the module becomes an exception
 * before it reaches the caller, and nothing is cached between calls.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.viewmodel.PlayerViewModel;

public final class ListViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider playbackControllerProvider;

  private final Provider playerViewControllerProvider;

  private final Provider preferenceStoreProvider;

  /**
   * The providers must be given in the order Application, PlaybackController,
   * PlayerViewController, PreferenceStore, because get casts them in that order.
   */
  public ListViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider playbackControllerProvider,
      Provider playerViewControllerProvider,
      Provider preferenceStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.playerViewControllerProvider = playerViewControllerProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ListViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider playbackControllerProvider,
      Provider playerViewControllerProvider,
      Provider preferenceStoreProvider) {
    return new ListViewModelFactory(
        module,
        applicationProvider,
        playbackControllerProvider,
        playerViewControllerProvider,
        preferenceStoreProvider);
  }

  public static PlayerViewModel proxyProvideListViewModel(AppModule instance, Application application,
      PlaybackController playbackController, PlayerViewController playerViewController,
      PreferenceStore preferenceStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideListViewModel(application, playbackController, playerViewController, preferenceStore));
  }

  @Override
  public PlayerViewModel get() {
    // Arguments are evaluated left to right, so the application provider is queried first and the
    // preference store last. A wrongly typed binding fails here.
    return proxyProvideListViewModel(module, (Application) applicationProvider.get(), (PlaybackController) playbackControllerProvider.get(), (PlayerViewController) playerViewControllerProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
  }
}
