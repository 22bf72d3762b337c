/*
 * Supplies MediaListViewModel instances to ViewModelProvider from the application plus six
 * dependencies, all captured once in the constructor. Each create call builds a new view model
 * that shares these same dependency objects. ViewModelProvider calls create only when its store
 * has no instance for the requested key.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.viewmodel.MediaListViewModel;
import app.events.EventReceiver;
import logging.Logger2;
import subscriber.SubscriberNotifier;
import androidx.lifecycle.ViewModelProvider;

public class DetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "e";

  private final Application application;
  private final PodcastRepository2 feedRepository;
  private final PreferenceStore settingsRepository;
  private final PlayableRepository2 downloadRepository;
  private final EventReceiver networkRepository;
  private final SubscriberNotifier storageRepository;
  private final StationRepository2 podcastRepository;

  /**
   * Parameters arrive in the same order that create forwards them to MediaListViewModel. Each has
   * a distinct type, so swapping two of them fails to compile.
   */
  public DetailViewModelFactory(Application application, StationRepository2 podcastRepository,
      PodcastRepository2 feedRepository, PlayableRepository2 downloadRepository,
      EventReceiver networkRepository, SubscriberNotifier storageRepository,
      PreferenceStore settingsRepository) {
    this.application = application;
    this.podcastRepository = podcastRepository;
    this.feedRepository = feedRepository;
    this.downloadRepository = downloadRepository;
    this.networkRepository = networkRepository;
    this.storageRepository = storageRepository;
    this.settingsRepository = settingsRepository;
  }

  @Override
  public MediaListViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new MediaListViewModel(application, podcastRepository, feedRepository,
        downloadRepository, networkRepository, storageRepository, settingsRepository);
  }
}
