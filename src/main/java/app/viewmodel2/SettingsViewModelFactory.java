/*
 * Supplies DiscoverViewModel instances built from the application and three dependencies captured
 * at construction. create uses modelClass only for logging, so each request returns a new
 * DiscoverViewModel over the same objects.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.PodcastRepository2;
import app.data.ScreenStateSource;
import app.data.StationRepository2;
import app.viewmodel.DiscoverViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class SettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "h";

  private Application application;
  private final PodcastRepository2 settingsRepository;
  private final StationRepository2 storageRepository;
  private final ScreenStateSource preferencesRepository;

  /**
   * The three dependencies are forwarded to DiscoverViewModel in this order. Their types differ,
   * so a swapped argument fails to compile.
   */
  public SettingsViewModelFactory(Application application,
      ScreenStateSource preferencesRepository,
      StationRepository2 storageRepository,
      PodcastRepository2 settingsRepository) {
    this.application = application;
    this.preferencesRepository = preferencesRepository;
    this.storageRepository = storageRepository;
    this.settingsRepository = settingsRepository;
  }

  @Override
  public DiscoverViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new app.viewmodel.DiscoverViewModel(application, preferencesRepository,
        storageRepository, settingsRepository);
  }
}
