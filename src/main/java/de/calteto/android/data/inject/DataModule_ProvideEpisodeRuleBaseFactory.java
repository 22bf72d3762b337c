/*
 * Supplies the UserStateRules that DataModule.provideEpisodeRuleBase builds from the
 * PreferenceStore; the preferences are read from their provider only when get() runs.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.rulesets.UserStateRules;

import app.data.PreferenceStore;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideEpisodeRuleBaseFactory implements ScopedProvider {
  private final DataModule module;

  private final Provider preferencesProvider;

  public DataModule_ProvideEpisodeRuleBaseFactory(DataModule module,
      Provider preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserStateRules get() {
    // Each get() fetches the preferences and calls the module again, keeping no instance here.
    return provideEpisodeRuleBase(module, (PreferenceStore) preferencesProvider.get());
  }

  public static DataModule_ProvideEpisodeRuleBaseFactory create(DataModule module,
      Provider preferencesProvider) {
    return new DataModule_ProvideEpisodeRuleBaseFactory(module, preferencesProvider);
  }

  /**
   * Takes the PreferenceStore already resolved; the module's result passes through
   * Preconditions.checkProvidesResult and is cast to UserStateRules.
   */
  public static UserStateRules provideEpisodeRuleBase(DataModule instance,
      PreferenceStore preferenceStore) {
    return (UserStateRules) Preconditions.checkProvidesResult(instance.provideEpisodeRuleBase(preferenceStore));
  }
}
