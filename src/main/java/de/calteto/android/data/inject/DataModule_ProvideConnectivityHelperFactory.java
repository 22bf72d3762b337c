/*
 * Supplies the NetworkMonitor2 that DataModule.provideConnectivityHelper builds from the
 * PreferenceStore, which is fetched from its provider only when get() runs; the static
 * provideConnectivityHelper does the same for callers already holding a PreferenceStore.
 */
package de.calteto.android.data.inject;

import app.data.PreferenceStore;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import network.NetworkMonitor2;

import javax.inject.Provider;

public final class DataModule_ProvideConnectivityHelperFactory implements ScopedProvider {
  private final DataModule module;

  private final Provider preferencesProvider;

  public DataModule_ProvideConnectivityHelperFactory(DataModule module,
      Provider preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NetworkMonitor2 get() {
    // Each get() fetches the preferences and calls the module again; the cast fails with
    // ClassCastException if the provider yields another type.
    return provideConnectivityHelper(module, (PreferenceStore) preferencesProvider.get());
  }

  public static DataModule_ProvideConnectivityHelperFactory create(DataModule module,
      Provider preferencesProvider) {
    return new DataModule_ProvideConnectivityHelperFactory(module, preferencesProvider);
  }

  public static NetworkMonitor2 provideConnectivityHelper(DataModule instance,
      PreferenceStore preferenceStore) {
    return (NetworkMonitor2) Preconditions.checkProvidesResult(instance.provideConnectivityHelper(preferenceStore));
  }
}
