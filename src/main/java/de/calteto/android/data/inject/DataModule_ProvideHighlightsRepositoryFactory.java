/*
 * Supplies the HighlightRepository that DataModule.provideHighlightsRepository assembles from a
 * DatabaseDataSource, a RadioNetworkDataSource, two mappers, a TagRepository2, the PreferenceStore
 * and a TimeoutRuleBase. The seven inputs stay behind raw Providers until get() fetches them in
 * order and hands them to the static provideHighlightsRepository. That static method can also be
 * called directly with inputs already resolved.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.HighlightsMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import app.data.HighlightRepository;
import app.data.PreferenceStore;
import app.data.TagRepository2;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideHighlightsRepositoryFactory implements ScopedProvider {
  private final DataModule module;

  private final Provider databaseDataSourceProvider;

  private final Provider radioNetworkDataSourceProvider;

  private final Provider highlightsMapperProvider;

  private final Provider playableMapperProvider;

  /**
   * Must yield a TagRepository2, which is the type the cast in get() expects.
   */
  private final Provider tagDomainProvider;

  private final Provider preferencesProvider;

  private final Provider timeoutRuleBaseProvider;

  /**
   * All seven providers share the raw Provider type, so passing one in the wrong position still
   * compiles and only fails at the matching cast in get(). The required order is database,
   * network, highlights mapper, playable mapper, tag repository, preferences, timeout rules.
   */
  public DataModule_ProvideHighlightsRepositoryFactory(DataModule module,
      Provider databaseDataSourceProvider,
      Provider radioNetworkDataSourceProvider,
      Provider highlightsMapperProvider,
      Provider playableMapperProvider,
      Provider tagDomainProvider, Provider preferencesProvider,
      Provider timeoutRuleBaseProvider) {
    this.module = module;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
    this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
    this.highlightsMapperProvider = highlightsMapperProvider;
    this.playableMapperProvider = playableMapperProvider;
    this.tagDomainProvider = tagDomainProvider;
    this.preferencesProvider = preferencesProvider;
    this.timeoutRuleBaseProvider = timeoutRuleBaseProvider;
  }

  @Override
  public HighlightRepository get() {
    // Arguments are evaluated left to right, so the database source is fetched first and the
    // timeout rules last; each get() repeats all seven fetches and the module call.
    return provideHighlightsRepository(module, (DatabaseDataSource) databaseDataSourceProvider.get(), (RadioNetworkDataSource) radioNetworkDataSourceProvider.get(), (HighlightsMapper) highlightsMapperProvider.get(), (PlayableMapper) playableMapperProvider.get(), (TagRepository2) tagDomainProvider.get(), (PreferenceStore) preferencesProvider.get(), (TimeoutRuleBase) timeoutRuleBaseProvider.get());
  }

  public static DataModule_ProvideHighlightsRepositoryFactory create(DataModule module,
      Provider databaseDataSourceProvider,
      Provider radioNetworkDataSourceProvider,
      Provider highlightsMapperProvider,
      Provider playableMapperProvider, Provider tagDomainProvider,
      Provider preferencesProvider,
      Provider timeoutRuleBaseProvider) {
    return new DataModule_ProvideHighlightsRepositoryFactory(module, databaseDataSourceProvider, radioNetworkDataSourceProvider, highlightsMapperProvider, playableMapperProvider, tagDomainProvider, preferencesProvider, timeoutRuleBaseProvider);
  }

  /**
   * Parameter order must match DataModule.provideHighlightsRepository; the module's result passes
   * through Preconditions.checkProvidesResult before the cast to HighlightRepository.
   */
  public static HighlightRepository provideHighlightsRepository(DataModule instance,
      DatabaseDataSource database, RadioNetworkDataSource network, HighlightsMapper mapper,
      PlayableMapper playableMapper, TagRepository2 tagRepository, PreferenceStore preferenceStore,
      TimeoutRuleBase timeoutRuleBase) {
    return (HighlightRepository) Preconditions.checkProvidesResult(instance.provideHighlightsRepository(database, network, mapper, playableMapper, tagRepository, preferenceStore, timeoutRuleBase));
  }
}
