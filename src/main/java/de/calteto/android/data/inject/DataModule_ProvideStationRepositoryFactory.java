/*
 * Assembles a StationRepository2 from five dependencies, each held as a Provider, by passing their
 * resolved values to DataModule.provideStationRepository. The constructor and create only record
 * the module and the providers. The providers are read later, inside get(), in a fixed order:
 * database source, network source, memory cache, mapper, timeout rules. The static
 * provideStationRepository makes the actual call and the Preconditions check, so get() and code
 * holding concrete instances share one path.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import app.data.StationRepository2;
import dagger.internal.Factory;
import app.injection.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideStationRepositoryFactory implements Factory {
  private final DataModule module;

  /**
   * Stored as providers, not instances, so each dependency is resolved only when a repository is
   * requested.
   */
  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  /**
   * Supplies a MemoryCacheSource despite the field's name; it fills the module method's
   * memoryCacheProcessor parameter.
   */
  private final Provider<MemoryCacheSource> memoryCacheProcessorProvider;

  private final Provider<PlayableMapper> mapperProvider;

  private final Provider<TimeoutRuleBase> timeoutRulesProvider;

  public DataModule_ProvideStationRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<MemoryCacheSource> memoryCacheProcessorProvider,
      Provider<PlayableMapper> mapperProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.memoryCacheProcessorProvider = memoryCacheProcessorProvider;
    this.mapperProvider = mapperProvider;
    this.timeoutRulesProvider = timeoutRulesProvider;
  }

  /**
   * Static equivalent of the constructor, passing the six arguments straight through in the same
   * order.
   */
  public static DataModule_ProvideStationRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<MemoryCacheSource> memoryCacheProcessorProvider,
      Provider<PlayableMapper> mapperProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    return new DataModule_ProvideStationRepositoryFactory(module, databaseDataSourceProvider,
        radioNetworkDataSourceProvider, memoryCacheProcessorProvider, mapperProvider,
        timeoutRulesProvider);
  }

  public static StationRepository2 provideStationRepository(DataModule instance,
      DatabaseDataSource databaseSource, RadioNetworkDataSource radioNetworkSource,
      MemoryCacheSource memoryCacheProcessor, PlayableMapper mapper,
      TimeoutRuleBase timeoutRuleBase) {
    return Preconditions.checkNotNullFromProvides(instance.provideStationRepository(databaseSource,
        radioNetworkSource, memoryCacheProcessor, mapper, timeoutRuleBase));
  }

  @Override
  public StationRepository2 get() {
    // Java evaluates these arguments left to right, so the providers are called in this order and
    // all five are resolved before the module method runs; no repository is kept between calls.
    return provideStationRepository(module, databaseDataSourceProvider.get(),
        radioNetworkDataSourceProvider.get(), memoryCacheProcessorProvider.get(),
        mapperProvider.get(), timeoutRulesProvider.get());
  }
}
