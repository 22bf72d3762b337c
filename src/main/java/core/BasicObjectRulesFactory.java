/*
 * Dagger factory that builds ObjectRules from the preference store; create only wraps the
 * constructor.
 */
package core;

import app.data.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import rules.ObjectRules;

/**
 * Provides the ObjectRules of the core graph, built on the preferences.
 */
public final class BasicObjectRulesFactory implements Factory<ObjectRules> {
  private final DomainModule module;

  private final Provider<PreferenceStore> preferencesProvider;

  public BasicObjectRulesFactory(DomainModule module, Provider<PreferenceStore> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ObjectRules get() {
    // Builds a new ObjectRules on each call, with whatever store the provider returns at that
    // moment; nothing is cached here.
    return new ObjectRules(preferencesProvider.get());
  }

  public static BasicObjectRulesFactory create(DomainModule module,
      Provider<PreferenceStore> preferencesProvider) {
    return new BasicObjectRulesFactory(module, preferencesProvider);
  }
}
