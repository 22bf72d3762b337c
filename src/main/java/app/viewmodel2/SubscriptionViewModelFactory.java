/*
 * Supplies PlayerViewModel instances built from the application and three dependencies captured at
 * construction. create uses modelClass only for logging, so every request yields a new
 * PlayerViewModel sharing those objects.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.PlaybackController;
import app.data.PreferenceStore;
import app.data.PlayerViewController;
import app.viewmodel.PlayerViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class SubscriptionViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "g";

  private Application application;
  private final PlaybackController repository;
  private final PlayerViewController feedRepository;
  private final PreferenceStore settingsRepository;

  /**
   * Arguments reach PlayerViewModel in this same order. Each has a distinct type, so the compiler
   * catches a swap.
   */
  public SubscriptionViewModelFactory(Application application, PlaybackController repository,
      PlayerViewController feedRepository, PreferenceStore settingsRepository) {
    this.application = application;
    this.repository = repository;
    this.feedRepository = feedRepository;
    this.settingsRepository = settingsRepository;
  }

  @Override
  public PlayerViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new app.viewmodel.PlayerViewModel(application, repository, feedRepository,
        settingsRepository);
  }
}
