/*
 * Wires up a TagRepository2 by resolving five providers (database source, network source,
 * TagMapper, PlayableMapper, timeout rules) and passing their values to
 * DataModule.provideTagRepository. Construction, whether direct or through create, only captures
 * the module and the providers, so no dependency is built until get() is called. The static
 * provideTagRepository makes the module call and the Preconditions check, and it is shared by
 * get() and by any caller that already has the dependencies.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.mappers.TagMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import app.data.TagRepository2;
import dagger.internal.Factory;
import app.injection.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideTagRepositoryFactory implements Factory {
  private final DataModule module;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;

  /**
   * Two mapper providers exist here: this one supplies the TagMapper and the next one the
   * PlayableMapper.
   */
  private final Provider<TagMapper> mapperProvider;

  private final Provider<PlayableMapper> playableMapperProvider;

  private final Provider<TimeoutRuleBase> timeoutRulesProvider;

  public DataModule_ProvideTagRepositoryFactory(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TagMapper> mapperProvider,
      Provider<PlayableMapper> playableMapperProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.mapperProvider = mapperProvider;
    this.playableMapperProvider = playableMapperProvider;
    this.timeoutRulesProvider = timeoutRulesProvider;
  }

  public static DataModule_ProvideTagRepositoryFactory create(DataModule module,
      Provider<DatabaseDataSource> databaseDataSourceProvider,
      Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
      Provider<TagMapper> mapperProvider,
      Provider<PlayableMapper> playableMapperProvider,
      Provider<TimeoutRuleBase> timeoutRulesProvider) {
    return new DataModule_ProvideTagRepositoryFactory(module, databaseDataSourceProvider,
        radioNetworkDataSourceProvider, mapperProvider, playableMapperProvider, timeoutRulesProvider);
  }

  /**
   * Parameter order mirrors the module method, with the TagMapper placed before the
   * PlayableMapper.
   */
  public static TagRepository2 provideTagRepository(DataModule instance,
      DatabaseDataSource databaseSource, RadioNetworkDataSource radioNetworkSource,
      TagMapper mapper, PlayableMapper playableMapper, TimeoutRuleBase timeoutRuleBase) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagRepository(databaseSource,
        radioNetworkSource, mapper, playableMapper, timeoutRuleBase));
  }

  @Override
  public TagRepository2 get() {
    // Each call re-resolves all five providers, left to right as listed, and asks the module for a
    // new repository value; nothing is memoized here.
    return provideTagRepository(module, databaseDataSourceProvider.get(),
        radioNetworkDataSourceProvider.get(), mapperProvider.get(), playableMapperProvider.get(),
        timeoutRulesProvider.get());
  }
}
