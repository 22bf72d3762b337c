/*
 * Supplies PlayableViewModel instances to ViewModelProvider from the application and five
 * dependencies held since construction. create only logs modelClass, so any request through this
 * factory returns a new PlayableViewModel sharing these objects, and ViewModelProvider asks for
 * one only when its store lacks the key.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.viewmodel.PlayableViewModel;
import app.events.EventReceiver;
import logging.Logger2;
import subscriber.SubscriberNotifier;
import androidx.lifecycle.ViewModelProvider;

public class SearchViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "f";

  private final Application application;
  private final PlayableRepository2 settingsRepository;
  private final PodcastRepository2 feedRepository;
  private final PreferenceStore repository;
  private final SubscriberNotifier storageRepository;
  private final EventReceiver networkRepository;

  /**
   * Arguments are forwarded to PlayableViewModel in this same order. Because the five dependency
   * types are all distinct, swapping two of them is a compile error.
   */
  public SearchViewModelFactory(Application application, PreferenceStore repository,
      PodcastRepository2 feedRepository, PlayableRepository2 settingsRepository,
      SubscriberNotifier storageRepository, EventReceiver networkRepository) {
    this.application = application;
    this.repository = repository;
    this.feedRepository = feedRepository;
    this.settingsRepository = settingsRepository;
    this.storageRepository = storageRepository;
    this.networkRepository = networkRepository;
  }

  @Override
  public PlayableViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new app.viewmodel.PlayableViewModel(application, repository, feedRepository,
        settingsRepository, storageRepository, networkRepository);
  }
}
