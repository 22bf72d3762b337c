/*
 * Produces a PlayableViewModel by resolving six dependencies through providers and passing them to
 * AppModule.provideSettingsViewModel. That method creates it through the app.viewmodel2
 * SearchViewModelFactory. Unlike the profile and editor factories, this one puts preferences
 * second and the subscriber notifier before the event receiver. Each get repeats the lookups and
 * the module call, and a null result throws.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.viewmodel.PlayableViewModel;
import app.events.EventReceiver;
import subscriber.SubscriberNotifier;

/**
 * Shares its simple name with app.viewmodel2.SettingsViewModelFactory. Because of its import,
 * AppModule uses that other class under this name.
 */
public final class SettingsViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider preferenceStoreProvider;

  private final Provider podcastRepositoryProvider;

  private final Provider playableRepositoryProvider;

  private final Provider subscriberNotifierProvider;

  private final Provider eventReceiverProvider;

  /**
   * Provider order is Application, PreferenceStore, PodcastRepository2, PlayableRepository2,
   * SubscriberNotifier, EventReceiver. Get casts each field to that type.
   */
  public SettingsViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider preferenceStoreProvider,
      Provider podcastRepositoryProvider,
      Provider playableRepositoryProvider,
      Provider subscriberNotifierProvider,
      Provider eventReceiverProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.podcastRepositoryProvider = podcastRepositoryProvider;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.subscriberNotifierProvider = subscriberNotifierProvider;
    this.eventReceiverProvider = eventReceiverProvider;
  }

  public static SettingsViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider preferenceStoreProvider,
      Provider podcastRepositoryProvider,
      Provider playableRepositoryProvider,
      Provider subscriberNotifierProvider,
      Provider eventReceiverProvider) {
    return new SettingsViewModelFactory(
        module,
        applicationProvider,
        preferenceStoreProvider,
        podcastRepositoryProvider,
        playableRepositoryProvider,
        subscriberNotifierProvider,
        eventReceiverProvider);
  }

  public static PlayableViewModel proxyProvideSettingsViewModel(AppModule instance,
      Application application, PreferenceStore preferenceStore, PodcastRepository2 podcastRepository,
      PlayableRepository2 playableRepository, SubscriberNotifier subscriberNotifier, EventReceiver eventReceiver) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsViewModel(application, preferenceStore, podcastRepository, playableRepository, subscriberNotifier, eventReceiver));
  }

  @Override
  public PlayableViewModel get() {
    // Swapping two providers still compiles, since the fields are raw, but fails here with
    // ClassCastException.
    return proxyProvideSettingsViewModel(module, (Application) applicationProvider.get(), (PreferenceStore) preferenceStoreProvider.get(), (PodcastRepository2) podcastRepositoryProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (SubscriberNotifier) subscriberNotifierProvider.get(), (EventReceiver) eventReceiverProvider.get());
  }
}
