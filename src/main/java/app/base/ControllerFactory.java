/*
 * Builds an AlarmPlayer on each get. It pulls the context, preferences, alarm clock view model,
 * playable repository and notification manager from their providers and hands them to
 * AppModule.provideController. The static create and proxy methods let callers build the factory,
 * or call the module directly with arguments already in hand. The proxy throws if the module
 * returns null. Nothing is cached here, so whether successive calls share dependencies depends on
 * the providers passed in.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.content.Context;

import alarm.AlarmPlayer;
import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.notification.NotificationManager2;
import app.viewmodel.AlarmClockViewModel;

public final class ControllerFactory implements Factory {
  private final AppModule module;

  private final Provider contextProvider;

  private final Provider preferenceStoreProvider;

  /**
   * Must yield an AlarmClockViewModel, which get casts it to and passes as the alarm store.
   */
  private final Provider alarmStoreProvider;

  private final Provider playableRepositoryProvider;

  private final Provider notificationManagerProvider;

  public ControllerFactory(
      AppModule module,
      Provider contextProvider,
      Provider preferenceStoreProvider,
      Provider alarmStoreProvider,
      Provider playableRepositoryProvider,
      Provider notificationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.alarmStoreProvider = alarmStoreProvider;
    this.playableRepositoryProvider = playableRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static ControllerFactory create(
      AppModule module,
      Provider contextProvider,
      Provider preferenceStoreProvider,
      Provider alarmStoreProvider,
      Provider playableRepositoryProvider,
      Provider notificationManagerProvider) {
    return new ControllerFactory(
        module,
        contextProvider,
        preferenceStoreProvider,
        alarmStoreProvider,
        playableRepositoryProvider,
        notificationManagerProvider);
  }

  public static AlarmPlayer proxyProvideController(AppModule instance, Context context,
      PreferenceStore preferenceStore, AlarmClockViewModel alarmStore, PlayableRepository2 playableRepository,
      NotificationManager2 notificationManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideController(context, preferenceStore,
        alarmStore, playableRepository, notificationManager));
  }

  @Override
  public AlarmPlayer get() {
    // Java evaluates arguments left to right, so the providers are queried in the order context,
    // preferences, alarm store, playable repository, notification manager. A wrongly bound
    // provider surfaces as ClassCastException here.
    return proxyProvideController(module, (Context) contextProvider.get(), (PreferenceStore) preferenceStoreProvider.get(), (AlarmClockViewModel) alarmStoreProvider.get(), (PlayableRepository2) playableRepositoryProvider.get(), (NotificationManager2) notificationManagerProvider.get());
  }
}
