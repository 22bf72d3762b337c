/*
 * Supplies AlarmClockViewModel instances to ViewModelProvider, using the application and
 * AlarmRepository captured at construction. create only logs modelClass, so every request to this
 * factory yields a new AlarmClockViewModel sharing that repository.
 */
package app.viewmodel2;

import android.app.Application;


import app.data.AlarmRepository;
import app.viewmodel.AlarmClockViewModel;
import logging.Logger2;
import androidx.lifecycle.ViewModelProvider;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

  private static final String TAG = "a";

  private final Application application;
  private final AlarmRepository repository;

  public AppViewModelFactory(Application application, AlarmRepository repository) {
    this.application = application;
    this.repository = repository;
  }

  @Override
  public AlarmClockViewModel create(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new AlarmClockViewModel(application, repository);
  }
}
