/*
 * Supplies EpisodeViewModel instances to ViewModelProvider from the application and four
 * dependencies held since construction. create logs modelClass and otherwise ignores it, so every
 * request yields a new EpisodeViewModel sharing these same objects.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.download.DownloadQueue;
import app.viewmodel.EpisodeViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class PlaybackViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "b";

  private final Application application;
  private final EpisodeRepository2 playerRepository;
  private final PlayableRepository2 sessionRepository;
  private final DownloadQueue settingsRepository;
  private final PreferenceStore eventRepository;

  /**
   * Arguments are stored and later forwarded to EpisodeViewModel in this same order. All four
   * dependency types differ, so the compiler rejects a swap between any two of them.
   */
  public PlaybackViewModelFactory(Application application, EpisodeRepository2 playerRepository,
      PlayableRepository2 sessionRepository, DownloadQueue settingsRepository,
      PreferenceStore eventRepository) {
    this.application = application;
    this.playerRepository = playerRepository;
    this.sessionRepository = sessionRepository;
    this.settingsRepository = settingsRepository;
    this.eventRepository = eventRepository;
  }

  @Override
  public EpisodeViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new EpisodeViewModel(application, playerRepository, sessionRepository,
        settingsRepository, eventRepository);
  }
}
