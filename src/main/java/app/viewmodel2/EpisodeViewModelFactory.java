/*
 * Supplies HighlightsViewModel instances built from the application and the HighlightRepository
 * given to the constructor. create uses modelClass only for logging, so each request returns a new
 * HighlightsViewModel sharing that one repository.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.HighlightRepository;
import app.viewmodel.HighlightsViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class EpisodeViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private final static String TAG = "c";

  private final Application application;
  private final HighlightRepository repository;

  public EpisodeViewModelFactory(Application application, HighlightRepository repository) {
    this.application = application;
    this.repository = repository;
  }

  @Override
  public HighlightsViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new app.viewmodel.HighlightsViewModel(application, repository);
  }
}
