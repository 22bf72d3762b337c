/*
 * Supplies the SongRepository that DataModule.provideMediaItemRepository builds from a
 * DatabaseDataSource, a RadioNetworkDataSource and a TimeoutRuleBase. The three inputs sit behind
 * raw Providers and are fetched only in get(), which passes them to the static
 * provideMediaItemRepository. That method also serves callers that already hold resolved inputs.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import app.data.SongRepository;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideMediaItemRepositoryFactory implements ScopedProvider {
  private final DataModule module;

  private final Provider databaseDataSourceProvider;

  /**
   * Must yield a RadioNetworkDataSource, as the cast in get() requires.
   */
  private final Provider networkDataSourceProvider;

  private final Provider timeoutRuleBaseProvider;

  /**
   * Provider order is database, network, timeout rules; the raw types let a swap compile, and it
   * only fails at the casts in get().
   */
  public DataModule_ProvideMediaItemRepositoryFactory(DataModule module,
      Provider databaseDataSourceProvider,
      Provider networkDataSourceProvider,
      Provider timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public SongRepository get() {
    // Inputs are fetched left to right on each call, so every get() asks all three providers and
    // the module again.
    return provideMediaItemRepository(module, (DatabaseDataSource) databaseDataSourceProvider.get(), (RadioNetworkDataSource) networkDataSourceProvider.get(), (TimeoutRuleBase) timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideMediaItemRepositoryFactory create(DataModule module,
      Provider databaseDataSourceProvider,
      Provider networkDataSourceProvider,
      Provider timeoutRuleBaseProvider) {
    return new DataModule_ProvideMediaItemRepositoryFactory(module, databaseDataSourceProvider, networkDataSourceProvider, timeoutRuleBaseProvider);
  }

  public static SongRepository provideMediaItemRepository(DataModule instance,
      DatabaseDataSource database, RadioNetworkDataSource network,
      TimeoutRuleBase timeoutRuleBase) {
    // The module's result passes through Preconditions.checkProvidesResult before the cast to
    // SongRepository.
    return (SongRepository) Preconditions.checkProvidesResult(instance.provideMediaItemRepository(database, network, timeoutRuleBase));
  }
}
