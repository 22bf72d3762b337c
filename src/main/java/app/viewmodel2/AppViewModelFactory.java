package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.z0_2;

import app.data.AlarmRepository;
import app.viewmodel.AlarmClockViewModel;
import logging.Logger2;

public class AppViewModelFactory extends z0_2.c_2 {

  private static final String TAG = "a";

  private final Application application;
  private final AlarmRepository repository;

  public AppViewModelFactory(Application application, AlarmRepository repository) {
    this.application = application;
    this.repository = repository;
  }

  /**
   * modelClass is only logged. Every call returns a new AlarmClockViewModel whatever class is
   * requested, so use this factory for that type only.
   */
  @Override
  public AlarmClockViewModel a(Class modelClass) {
    Logger2.tag(TAG).debug("create called with: modelClass = [%s]", modelClass);
    return new AlarmClockViewModel(application, repository);
  }
}
