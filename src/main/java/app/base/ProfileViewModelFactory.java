/*
 * Produces a MediaListViewModel by resolving seven dependencies through raw providers and handing
 * them to AppModule.provideProfileViewModel. That method builds it through the app.viewmodel2
 * DetailViewModelFactory. The inputs and their order match EditorViewModelFactory exactly; only
 * the module method, and so the resulting view model type, differ. Every get repeats the provider
 * lookups and the module call, and the static proxy refuses a null result.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.viewmodel.MediaListViewModel;
import app.events.EventReceiver;
import subscriber.SubscriberNotifier;

/**
 * Keeps no view model between calls, so any sharing of one MediaListViewModel has to come from
 * outside this class.
 */
public final class ProfileViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider stationRepositoryProvider;

  private final Provider podcastRepositoryProvider;

  private final Provider playableRepositoryProvider;

  private final Provider eventReceiverProvider;

  private final Provider subscriberNotifierProvider;

  private final Provider preferenceStoreProvider;

  /**
   * Provider order is Application, StationRepository2, PodcastRepository2, PlayableRepository2,
   * EventReceiver, SubscriberNotifier, PreferenceStore. Get casts each field to that type.
   */
  public ProfileViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider stationRepositoryProvider,
      Provider podcastRepositoryProvider,
      Provider playableRepositoryProvider,
      Provider eventReceiverProvider,
      Provider subscriberNotifierProvider,
      Provider preferenceStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.podcastRepositoryProvider = podcastRepositoryProvider;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.eventReceiverProvider = eventReceiverProvider;
    this.subscriberNotifierProvider = subscriberNotifierProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ProfileViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider stationRepositoryProvider,
      Provider podcastRepositoryProvider,
      Provider playableRepositoryProvider,
      Provider eventReceiverProvider,
      Provider subscriberNotifierProvider,
      Provider preferenceStoreProvider) {
    return new ProfileViewModelFactory(
        module,
        applicationProvider,
        stationRepositoryProvider,
        podcastRepositoryProvider,
        playableRepositoryProvider,
        eventReceiverProvider,
        subscriberNotifierProvider,
        preferenceStoreProvider);
  }

  public static MediaListViewModel proxyProvideProfileViewModel(AppModule instance,
      Application application, StationRepository2 stationRepository, PodcastRepository2 podcastRepository,
      PlayableRepository2 playableRepository, EventReceiver eventReceiver, SubscriberNotifier subscriberNotifier,
      PreferenceStore preferenceStore) {
    // checkNotNullFromProvides raises NullPointerException if the module returns null, keeping
    // null out of what this factory hands back.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(application, stationRepository, podcastRepository, playableRepository, eventReceiver, subscriberNotifier, preferenceStore));
  }

  @Override
  public MediaListViewModel get() {
    // Casting each raw Provider result moves type errors to this call: a provider of the wrong
    // type throws ClassCastException here.
    return proxyProvideProfileViewModel(module, (Application) applicationProvider.get(), (StationRepository2) stationRepositoryProvider.get(), (PodcastRepository2) podcastRepositoryProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (EventReceiver) eventReceiverProvider.get(), (SubscriberNotifier) subscriberNotifierProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
  }
}
