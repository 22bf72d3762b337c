/*
 * Supplies the ConsentController that DataModule.provideConsentController builds from an
 * EventReceiver and a PreferenceStore. Both inputs stay behind raw Providers until get() runs,
 * while the static provideConsentController takes them already resolved.
 */
package de.calteto.android.data.inject;

import app.data.PreferenceStore;

import app.consent.ConsentController;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import app.events.EventReceiver;

import javax.inject.Provider;

public final class DataModule_ProvideConsentControllerFactory implements ScopedProvider {
  private final DataModule module;

  private final Provider eventReceiverProvider;

  private final Provider preferencesProvider;

  public DataModule_ProvideConsentControllerFactory(DataModule module,
      Provider eventReceiverProvider,
      Provider preferencesProvider) {
    this.module = module;
    this.eventReceiverProvider = eventReceiverProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConsentController get() {
    // The event receiver is fetched before the preferences, since Java evaluates arguments left to
    // right, and both are fetched again on every call.
    return provideConsentController(module, (EventReceiver) eventReceiverProvider.get(), (PreferenceStore) preferencesProvider.get());
  }

  public static DataModule_ProvideConsentControllerFactory create(DataModule module,
      Provider eventReceiverProvider,
      Provider preferencesProvider) {
    return new DataModule_ProvideConsentControllerFactory(module, eventReceiverProvider, preferencesProvider);
  }

  /**
   * Parameter order is event receiver, then preferences, matching the module method; the module's
   * result passes through Preconditions.checkProvidesResult before its cast.
   */
  public static ConsentController provideConsentController(DataModule instance,
      EventReceiver eventReceiver, PreferenceStore preferenceStore) {
    return (ConsentController) Preconditions.checkProvidesResult(instance.provideConsentController(eventReceiver, preferenceStore));
  }
}
