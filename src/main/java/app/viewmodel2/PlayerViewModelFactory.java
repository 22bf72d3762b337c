/*
 * Supplies BrowseListViewModel instances to ViewModelProvider from the application and six
 * dependencies captured in the constructor. Each create call makes a new view model that shares
 * these same objects. ViewModelProvider calls create only when its store has no instance for the
 * key.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.viewmodel.BrowseListViewModel;
import app.events.EventReceiver;
import logging.Logger2;
import subscriber.SubscriberNotifier;
import androidx.lifecycle.ViewModelProvider;

public class PlayerViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "j";

  private final Application application;
  private final PlayableRepository2 settingsRepository;
  private final StationRepository2 playerRepository;
  private final PreferenceStore sessionRepository;
  private final PodcastRepository2 feedRepository;
  private final SubscriberNotifier networkRepository;
  private final EventReceiver storageRepository;

  /**
   * Parameters are forwarded to BrowseListViewModel in the order they arrive here. Every
   * dependency has its own type, so a swapped argument fails to compile.
   */
  public PlayerViewModelFactory(Application application, StationRepository2 playerRepository,
      PodcastRepository2 feedRepository, PlayableRepository2 settingsRepository,
      EventReceiver storageRepository, SubscriberNotifier networkRepository,
      PreferenceStore sessionRepository) {
    this.application = application;
    this.playerRepository = playerRepository;
    this.feedRepository = feedRepository;
    this.settingsRepository = settingsRepository;
    this.storageRepository = storageRepository;
    this.networkRepository = networkRepository;
    this.sessionRepository = sessionRepository;
  }

  @Override
  public BrowseListViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new BrowseListViewModel(application, playerRepository, feedRepository,
        settingsRepository, storageRepository, networkRepository, sessionRepository);
  }
}
