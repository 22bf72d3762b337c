/*
 * Supplies SearchViewModel instances built from the application and SearchRepository2 captured at
 * construction. create uses modelClass only for logging, so every request yields a new
 * SearchViewModel over the same repository.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.SearchRepository2;
import app.viewmodel.SearchViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class HistoryViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "i";

  private Application application;
  private final SearchRepository2 repository;

  public HistoryViewModelFactory(Application application,
      SearchRepository2 repository) {
    this.application = application;
    this.repository = repository;
  }

  @Override
  public SearchViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new app.viewmodel.SearchViewModel(application, repository);
  }
}
