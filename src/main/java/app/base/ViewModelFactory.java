/*
 * Produces an AlarmClockViewModel through AppModule.provideBaseViewModel from an Application and
 * an AlarmRepository. It queries both providers on every get and rejects a null result.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.AlarmRepository;
import app.viewmodel.AlarmClockViewModel;

public final class ViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  /**
   * This provider must yield an AlarmRepository. Get casts it to that type and passes it as the
   * module's second argument.
   */
  private final Provider argsProvider;

  public ViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider argsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.argsProvider = argsProvider;
  }

  public static ViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider argsProvider) {
    return new ViewModelFactory(module, applicationProvider, argsProvider);
  }

  public static AlarmClockViewModel proxyProvideBaseViewModel(AppModule instance,
      Application application, AlarmRepository alarmRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideBaseViewModel(application, alarmRepository));
  }

  @Override
  public AlarmClockViewModel get() {
    // A provider bound to another type fails here with ClassCastException, because the raw fields
    // are not checked at compile time.
    return proxyProvideBaseViewModel(module, (Application) applicationProvider.get(), (AlarmRepository) argsProvider.get());
  }
}
