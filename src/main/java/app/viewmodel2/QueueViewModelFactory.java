/*
 * Supplies SongSearchViewModel instances built from the application and SongRepository captured at
 * construction. create uses modelClass only for logging, so every request yields a new
 * SongSearchViewModel over the same repository.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.SongRepository;
import app.viewmodel.SongSearchViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class QueueViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "d";

  private Application application;
  private final SongRepository repository;

  public QueueViewModelFactory(Application application,
      SongRepository repository) {
    this.application = application;
    this.repository = repository;
  }

  @Override
  public SongSearchViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new app.viewmodel.SongSearchViewModel(application, repository);
  }
}
