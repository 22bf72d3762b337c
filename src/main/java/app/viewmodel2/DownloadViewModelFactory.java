/*
 * Supplies TagViewModel instances built from the application and TagRepository2 captured at
 * construction. create uses modelClass only for logging, so every request yields a new
 * TagViewModel over the same repository.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.TagRepository2;
import app.viewmodel.TagViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class DownloadViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "k";

  private Application application;
  private final TagRepository2 repository;

  public DownloadViewModelFactory(Application application,
      TagRepository2 repository) {
    this.application = application;
    this.repository = repository;
  }

  @Override
  public TagViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new app.viewmodel.TagViewModel(application, repository);
  }
}
