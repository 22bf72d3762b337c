/*
 * Fills SplashActivity's injected fields from seven providers. Three of them set mBus,
 * mErrorReporter and mTracker, which SplashActivity itself does not declare. create() and the
 * constructor only store the providers, and values are drawn when injectMembers runs.
 * SplashActivity.onCreate calls getComponent().inject(this) before reading any of these fields.
 * The static injectX helpers set one field each.
 */
package de.calteto.android.activity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import de.calteto.android.content.SessionProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.migration.Migrator;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  /**
   * Each provider is held rather than its value, so every injectMembers call asks the provider
   * again and may receive a different object.
   */
  private final Provider<Bus> mBusProvider;

  private final Provider<ErrorReporter> mErrorReporterProvider;

  private final Provider<Tracker> mTrackerProvider;

  private final Provider<SessionProvider> mSessionProvider;

  private final Provider<LauncherActivityController> mDisplayControllerProvider;

  private final Provider<Migrator> mMigratorProvider;

  private final Provider<Prefs> mPrefsProvider;

  public SplashActivity_MembersInjector(
      Provider<Bus> mBusProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<SessionProvider> mSessionProvider,
      Provider<LauncherActivityController> mDisplayControllerProvider,
      Provider<Migrator> mMigratorProvider,
      Provider<Prefs> mPrefsProvider) {  
    this.mBusProvider = mBusProvider;
    this.mErrorReporterProvider = mErrorReporterProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mSessionProvider = mSessionProvider;
    this.mDisplayControllerProvider = mDisplayControllerProvider;
    this.mMigratorProvider = mMigratorProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Bus> mBusProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<SessionProvider> mSessionProvider,
      Provider<LauncherActivityController> mDisplayControllerProvider,
      Provider<Migrator> mMigratorProvider,
      Provider<Prefs> mPrefsProvider) {    
    return new SplashActivity_MembersInjector(
        mBusProvider, 
        mErrorReporterProvider, 
        mTrackerProvider, 
        mSessionProvider, 
        mDisplayControllerProvider, 
        mMigratorProvider, 
        mPrefsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null instance fails before any provider is called, so none of them runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three fields SplashActivity does not declare are filled first, then the four it declares
    // itself.
    instance.mBus = mBusProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mSessionProvider = mSessionProvider.get();
    instance.mDisplayController = mDisplayControllerProvider.get();
    instance.mMigrator = mMigratorProvider.get();
    instance.mPrefs = mPrefsProvider.get();
  }

  /**
   * These single-field helpers cover only the four fields SplashActivity declares itself. Unlike
   * injectMembers, they do not check for a null instance.
   */
  public static void injectMSessionProvider(
      SplashActivity instance, Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }

  public static void injectMDisplayController(
      SplashActivity instance, Provider<LauncherActivityController> mDisplayControllerProvider) {
    instance.mDisplayController = mDisplayControllerProvider.get();
  }

  public static void injectMMigrator(
      SplashActivity instance, Provider<Migrator> mMigratorProvider) {
    instance.mMigrator = mMigratorProvider.get();
  }

  public static void injectMPrefs(
      SplashActivity instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }
}
