package app.base;

import android.app.Application;

import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.viewmodel.PlayableViewModel;
import event.EventReceiver;
import subscriber.SubscriberNotifier;

/**
 * Supplies the playable view model. Its providers follow provideSettingsViewModel's order, which
 * puts preferences second and the event receiver last, unlike the media list factories.
 */
public final class SettingsViewModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 preferenceStoreProvider;

  private final qi.a_2 podcastRepositoryProvider;

  private final qi.a_2 playableRepositoryProvider;

  private final qi.a_2 subscriberNotifierProvider;

  private final qi.a_2 eventReceiverProvider;

  public SettingsViewModelFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 preferenceStoreProvider,
      qi.a_2 podcastRepositoryProvider,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 subscriberNotifierProvider,
      qi.a_2 eventReceiverProvider) {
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
      qi.a_2 applicationProvider,
      qi.a_2 preferenceStoreProvider,
      qi.a_2 podcastRepositoryProvider,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 subscriberNotifierProvider,
      qi.a_2 eventReceiverProvider) {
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
    return sd.d_2.e(instance.provideSettingsViewModel(application, preferenceStore, podcastRepository, playableRepository, subscriberNotifier, eventReceiver));
  }

  @Override
  public PlayableViewModel get() {
    // The six providers are queried in field order on every call. The casts throw
    // ClassCastException if the provider order given to create differs from the field order.
    return proxyProvideSettingsViewModel(module, (Application) applicationProvider.get(), (PreferenceStore) preferenceStoreProvider.get(), (PodcastRepository2) podcastRepositoryProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (SubscriberNotifier) subscriberNotifierProvider.get(), (EventReceiver) eventReceiverProvider.get());
  }
}
