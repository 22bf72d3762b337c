package app.base;

import android.app.Application;

import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.viewmodel.BrowseListViewModel;
import event.EventReceiver;
import subscriber.SubscriberNotifier;

/**
 * Supplies the browse list view model. Its seven providers follow provideEditorViewModel's order:
 * application, station, podcast and playable repositories, event receiver, subscriber notifier,
 * preferences.
 */
public final class EditorViewModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 stationRepositoryProvider;

  private final qi.a_2 podcastRepositoryProvider;

  private final qi.a_2 playableRepositoryProvider;

  private final qi.a_2 eventReceiverProvider;

  private final qi.a_2 subscriberNotifierProvider;

  private final qi.a_2 preferenceStoreProvider;

  public EditorViewModelFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 stationRepositoryProvider,
      qi.a_2 podcastRepositoryProvider,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 eventReceiverProvider,
      qi.a_2 subscriberNotifierProvider,
      qi.a_2 preferenceStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.podcastRepositoryProvider = podcastRepositoryProvider;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.eventReceiverProvider = eventReceiverProvider;
    this.subscriberNotifierProvider = subscriberNotifierProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static EditorViewModelFactory create(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 stationRepositoryProvider,
      qi.a_2 podcastRepositoryProvider,
      qi.a_2 playableRepositoryProvider,
      qi.a_2 eventReceiverProvider,
      qi.a_2 subscriberNotifierProvider,
      qi.a_2 preferenceStoreProvider) {
    return new EditorViewModelFactory(
        module,
        applicationProvider,
        stationRepositoryProvider,
        podcastRepositoryProvider,
        playableRepositoryProvider,
        eventReceiverProvider,
        subscriberNotifierProvider,
        preferenceStoreProvider);
  }

  /**
   * Forwards its arguments unchanged and in order; the seven parameter types all differ, so a
   * swapped pair does not compile.
   */
  public static BrowseListViewModel proxyProvideEditorViewModel(AppModule instance,
      Application application, StationRepository2 stationRepository, PodcastRepository2 podcastRepository,
      PlayableRepository2 playableRepository, EventReceiver eventReceiver, SubscriberNotifier subscriberNotifier,
      PreferenceStore preferenceStore) {
    return sd.d_2.e(instance.provideEditorViewModel(application, stationRepository, podcastRepository, playableRepository, eventReceiver, subscriberNotifier, preferenceStore));
  }

  @Override
  public BrowseListViewModel get() {
    // All seven providers are queried left to right on each call, and each call builds a new view
    // model. A provider of the wrong type fails here with ClassCastException, not when this
    // factory is built.
    return proxyProvideEditorViewModel(module, (Application) applicationProvider.get(), (StationRepository2) stationRepositoryProvider.get(), (PodcastRepository2) podcastRepositoryProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (EventReceiver) eventReceiverProvider.get(), (SubscriberNotifier) subscriberNotifierProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
  }
}
