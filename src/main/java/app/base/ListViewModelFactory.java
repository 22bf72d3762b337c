package app.base;

import android.app.Application;

import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.viewmodel.PlayerViewModel;

/**
 * Supplies the player view model from the application, the playback controller, the player view
 * controller and preferences, in that order.
 */
public final class ListViewModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 playbackControllerProvider;

  private final qi.a_2 playerViewControllerProvider;

  private final qi.a_2 preferenceStoreProvider;

  public ListViewModelFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 playbackControllerProvider,
      qi.a_2 playerViewControllerProvider,
      qi.a_2 preferenceStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.playerViewControllerProvider = playerViewControllerProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ListViewModelFactory create(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 playbackControllerProvider,
      qi.a_2 playerViewControllerProvider,
      qi.a_2 preferenceStoreProvider) {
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
    return sd.d_2.e(instance.provideListViewModel(application, playbackController, playerViewController, preferenceStore));
  }

  @Override
  public PlayerViewModel get() {
    // The four providers are queried left to right on each call, so each call builds a new view
    // model. A mistyped provider throws ClassCastException here.
    return proxyProvideListViewModel(module, (Application) applicationProvider.get(), (PlaybackController) playbackControllerProvider.get(), (PlayerViewController) playerViewControllerProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
  }
}
