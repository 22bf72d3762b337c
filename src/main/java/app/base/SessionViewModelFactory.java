/*
 * Produces a DiscoverViewModel on each get from four providers: an Application, a screen state
 * source, a station repository and a podcast repository. These go to
 * AppModule.provideSessionViewModel, which creates the view model through the app.viewmodel2
 * SettingsViewModelFactory. The static proxy runs the module call with arguments in hand and
 * rejects a null result. Nothing is cached here.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.PodcastRepository2;
import app.data.ScreenStateSource;
import app.data.StationRepository2;
import app.viewmodel.DiscoverViewModel;

public final class SessionViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider screenStateSourceProvider;

  private final Provider stationRepositoryProvider;

  private final Provider podcastRepositoryProvider;

  /**
   * Providers must be supplied as Application, ScreenStateSource, StationRepository2,
   * PodcastRepository2, matching the casts in get.
   */
  public SessionViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider screenStateSourceProvider,
      Provider stationRepositoryProvider,
      Provider podcastRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.screenStateSourceProvider = screenStateSourceProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.podcastRepositoryProvider = podcastRepositoryProvider;
  }

  public static SessionViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider screenStateSourceProvider,
      Provider stationRepositoryProvider,
      Provider podcastRepositoryProvider) {
    return new SessionViewModelFactory(
        module,
        applicationProvider,
        screenStateSourceProvider,
        stationRepositoryProvider,
        podcastRepositoryProvider);
  }

  public static DiscoverViewModel proxyProvideSessionViewModel(AppModule instance,
      Application application, ScreenStateSource screenStateSource, StationRepository2 stationRepository, PodcastRepository2 podcastRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionViewModel(application, screenStateSource, stationRepository, podcastRepository));
  }

  @Override
  public DiscoverViewModel get() {
    // Arguments are evaluated left to right, so the application provider is asked first and the
    // podcast provider last. A wrong binding throws ClassCastException here.
    return proxyProvideSessionViewModel(module, (Application) applicationProvider.get(), (ScreenStateSource) screenStateSourceProvider.get(), (StationRepository2) stationRepositoryProvider.get(), (PodcastRepository2) podcastRepositoryProvider.get());
  }
}
