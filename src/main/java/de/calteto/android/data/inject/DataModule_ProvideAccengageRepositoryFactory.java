/*
 * Provider that builds the repository through a DataModule method. Each get call pulls a value
 * from each of the four dependency providers, then passes them to the module, and a null result is
 * rejected. create and the constructor give the same object. The static provideAccengageRepository
 * can be called directly with instances that are already built.
 */
package de.calteto.android.data.inject;

import repository.AccengageRepository;

import preferences.PrimePromoPresenter;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideAccengageRepositoryFactory implements Provider<AccengageRepository> {
  // The module whose provide method does the actual construction.
  private final DataModule module;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  private final Provider<PrimePromoPresenter> preferenceDomainProvider;

  private final Provider<TimeoutRuleBase> timeoutRuleBaseProvider;

  public DataModule_ProvideAccengageRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<PrimePromoPresenter> preferenceDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.preferenceDomainProvider = preferenceDomainProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public AccengageRepository get() {
    // The providers are called in argument order; whether each returns a new or a shared instance
    // depends on how it was bound.
    return provideAccengageRepository(module, databaseDataSourceProvider.get(), radioNetworkDataSourceProvider.get(), preferenceDomainProvider.get(), timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideAccengageRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<PrimePromoPresenter> preferenceDomainProvider,
      Provider<TimeoutRuleBase> timeoutRuleBaseProvider) {
    return new DataModule_ProvideAccengageRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, preferenceDomainProvider, timeoutRuleBaseProvider);
  }

  public static AccengageRepository provideAccengageRepository(DataModule instance,
      DatabaseDataSource databaseDataSource, RadioNetworkDataSource radioNetworkDataSource,
      PrimePromoPresenter preferenceDomain, TimeoutRuleBase timeoutRuleBase) {
    // A null result from the module becomes a NullPointerException with this message, so get never
    // returns null.
    return Objects.requireNonNull(instance.provideAccengageRepository(databaseDataSource, radioNetworkDataSource, preferenceDomain, timeoutRuleBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
