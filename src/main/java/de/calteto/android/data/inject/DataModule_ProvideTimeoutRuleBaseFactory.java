/*
 * Obtains a TimeoutRuleBase from DataModule.provideTimeoutRuleBase, supplying the PreferenceStore
 * that its provider yields at the moment get() is called.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.rulesets.TimeoutRuleBase;
import app.data.PreferenceStore;
import dagger.internal.Factory;
import app.injection.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideTimeoutRuleBaseFactory implements Factory {
  private final DataModule module;

  /**
   * The only dependency; it is held as a provider so the PreferenceStore is fetched lazily on each
   * call.
   */
  private final Provider<PreferenceStore> preferencesProvider;

  public DataModule_ProvideTimeoutRuleBaseFactory(DataModule module,
      Provider<PreferenceStore> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  public static DataModule_ProvideTimeoutRuleBaseFactory create(DataModule module,
      Provider<PreferenceStore> preferencesProvider) {
    return new DataModule_ProvideTimeoutRuleBaseFactory(module, preferencesProvider);
  }

  /**
   * Runs the module method and returns its result through Preconditions.checkNotNullFromProvides;
   * get() relies on this method.
   */
  public static TimeoutRuleBase provideTimeoutRuleBase(DataModule instance,
      PreferenceStore preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeoutRuleBase(preferences));
  }

  @Override
  public TimeoutRuleBase get() {
    return provideTimeoutRuleBase(module, preferencesProvider.get());
  }
}
