/*
 * Fills the preferences field of a CoreApplication with the PreferenceStore taken from a provider,
 * either through injectMembers or through the static injectPreferences.
 */
package de.calteto.android.data.inject;

import component.DataComponent;

import app.data.PreferenceStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CoreApplication_MembersInjector<T extends DataComponent> implements MembersInjector {
  private final Provider preferencesProvider;

  public CoreApplication_MembersInjector(Provider preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static <T extends DataComponent> MembersInjector create(
      Provider preferencesProvider) {
    return new CoreApplication_MembersInjector<T>(preferencesProvider);
  }

  public static <T extends DataComponent> void injectPreferences(CoreApplication<T> instance,
      PreferenceStore preferences) {
    // Writes the field directly, so CoreApplication must keep preferences visible within this
    // package.
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast is unchecked, so an instance that is not a CoreApplication throws
    // ClassCastException here.
    injectMembers((CoreApplication<T>) instance);
  }

  public void injectMembers(CoreApplication<T> instance) {
    injectPreferences(instance, (PreferenceStore) preferencesProvider.get());
  }
}
