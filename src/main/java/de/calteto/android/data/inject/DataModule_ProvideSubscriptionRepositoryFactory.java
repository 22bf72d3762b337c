/*
 * Creates a SubscriberNotifier through DataModule.provideSubscriptionRepository, feeding it a
 * DatabaseDataSource, RadioNetworkDataSource, PreferenceStore and TimeoutRuleBase obtained from
 * four providers. The providers are only stored at construction. On each call, get() resolves
 * every one of them, then invokes the module and returns the result through a Preconditions check.
 * The static provide method is the single place that touches the module, and it serves both get()
 * and callers that already have instances in hand.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import app.data.PreferenceStore;
import dagger.internal.Factory;
import app.injection.Preconditions;
import subscriber.SubscriberNotifier;

import javax.inject.Provider;

public final class DataModule_ProvideSubscriptionRepositoryFactory implements Factory {
  private final DataModule module;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  /**
   * Provides a PreferenceStore, which becomes the module method's preferenceDomain argument.
   */
  private final Provider<PreferenceStore> preferenceDomainProvider;

  private final Provider<TimeoutRuleBase> timeoutRuleBaseProvider;

  public DataModule_ProvideSubscriptionRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<PreferenceStore> preferenceDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.preferenceDomainProvider = preferenceDomainProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  public static DataModule_ProvideSubscriptionRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<PreferenceStore> preferenceDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    return new DataModule_ProvideSubscriptionRepositoryFactory(module, databaseDataSourceProvider,
        radioNetworkDataSourceProvider, preferenceDomainProvider, timeoutRuleBaseProvider);
  }

  /**
   * The return type is SubscriberNotifier; the module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SubscriberNotifier provideSubscriptionRepository(DataModule instance,
      DatabaseDataSource databaseSource, RadioNetworkDataSource radioNetworkSource,
      PreferenceStore preferenceDomain, TimeoutRuleBase timeoutRuleBase) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository(databaseSource,
        radioNetworkSource, preferenceDomain, timeoutRuleBase));
  }

  @Override
  public SubscriberNotifier get() {
    // Arguments are resolved left to right, database source first and timeout rules last, on every
    // invocation.
    return provideSubscriptionRepository(module, databaseDataSourceProvider.get(),
        radioNetworkDataSourceProvider.get(), preferenceDomainProvider.get(),
        timeoutRuleBaseProvider.get());
  }
}
