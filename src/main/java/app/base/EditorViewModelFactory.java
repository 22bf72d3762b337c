/*
 * Produces a BrowseListViewModel on each get by drawing seven dependencies from providers and
 * passing them to AppModule.provideEditorViewModel. That method builds the view model through
 * PlayerViewModelFactory. The constructor stores the providers in the same order the module method
 * takes its arguments, and get relies on that order when casting each one. The static proxy runs
 * the module call with arguments already in hand and throws if it returns null.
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
import app.viewmodel.BrowseListViewModel;
import app.events.EventReceiver;
import subscriber.SubscriberNotifier;

/**
 * Holds providers only and never stores the view model, so repeated get calls reach the module
 * each time.
 */
public final class EditorViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider stationRepositoryProvider;

  private final Provider podcastRepositoryProvider;

  private final Provider playableRepositoryProvider;

  private final Provider eventReceiverProvider;

  private final Provider subscriberNotifierProvider;

  private final Provider preferenceStoreProvider;

  /**
   * Each provider must yield the type get casts it to. In order, these are Application,
   * StationRepository2, PodcastRepository2, PlayableRepository2, EventReceiver, SubscriberNotifier
   * and PreferenceStore.
   */
  public EditorViewModelFactory(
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

  public static EditorViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider stationRepositoryProvider,
      Provider podcastRepositoryProvider,
      Provider playableRepositoryProvider,
      Provider eventReceiverProvider,
      Provider subscriberNotifierProvider,
      Provider preferenceStoreProvider) {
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

  public static BrowseListViewModel proxyProvideEditorViewModel(AppModule instance,
      Application application, StationRepository2 stationRepository, PodcastRepository2 podcastRepository,
      PlayableRepository2 playableRepository, EventReceiver eventReceiver, SubscriberNotifier subscriberNotifier,
      PreferenceStore preferenceStore) {
    // Preconditions.checkNotNullFromProvides throws NullPointerException when the module returns
    // null, so callers never receive a null BrowseListViewModel.
    return Preconditions.checkNotNullFromProvides(instance.provideEditorViewModel(application, stationRepository, podcastRepository, playableRepository, eventReceiver, subscriberNotifier, preferenceStore));
  }

  @Override
  public BrowseListViewModel get() {
    // The Provider fields are raw and carry no type. A swap between two providers of different
    // types therefore surfaces as ClassCastException at this line, not at construction.
    return proxyProvideEditorViewModel(module, (Application) applicationProvider.get(), (StationRepository2) stationRepositoryProvider.get(), (PodcastRepository2) podcastRepositoryProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (EventReceiver) eventReceiverProvider.get(), (SubscriberNotifier) subscriberNotifierProvider.get(), (PreferenceStore) preferenceStoreProvider.get());
  }
}
