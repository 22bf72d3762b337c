/*
 * Collects six providers and defers all work to get(), which resolves each one in declaration
 * order and hands the values plus the module to the static providePodcastEpisodeRepository. That
 * method forwards them to DataModule and throws NullPointerException on a null result. It is the
 * only repository factory here that also needs the preference store; the others stop at timeout
 * rules.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import app.data.EpisodeRepository2;
import app.data.PreferenceStore;


/**
 * Builds the EpisodeRepository2 from the database, network and memory-cache sources, an
 * EpisodeMapper, timeout rules and the preference store.
 */
public final class DataModule_ProvidePodcastEpisodeRepositoryFactory
    implements Factory<EpisodeRepository2>
{
    private final DataModule module;
    private final Provider<DatabaseDataSource> databaseDataSourceProvider;
    private final Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider;
    private final Provider<MemoryCacheSource> memoryCacheProcessorProvider;
    /**
     * Episode-specific mapper, unlike the PlayableMapper used by the playable and podcast
     * repository factories.
     */
    private final Provider<EpisodeMapper> mapperProvider;
    private final Provider<TimeoutRuleBase> timeoutRulesProvider;
    /**
     * Appended after the timeout rules in every signature, so the constructor, create, the static
     * method and the module call all keep the same order.
     */
    private final Provider<PreferenceStore> preferencesProvider;

    public DataModule_ProvidePodcastEpisodeRepositoryFactory(
        DataModule module,
        Provider<DatabaseDataSource> databaseDataSourceProvider,
        Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        Provider<MemoryCacheSource> memoryCacheProcessorProvider,
        Provider<EpisodeMapper> mapperProvider,
        Provider<TimeoutRuleBase> timeoutRulesProvider,
        Provider<PreferenceStore> preferencesProvider
    )
    {
        this.module = module;
        this.databaseDataSourceProvider = databaseDataSourceProvider;
        this.radioNetworkDataSourceProvider = radioNetworkDataSourceProvider;
        this.memoryCacheProcessorProvider = memoryCacheProcessorProvider;
        this.mapperProvider = mapperProvider;
        this.timeoutRulesProvider = timeoutRulesProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DataModule_ProvidePodcastEpisodeRepositoryFactory create(
        DataModule module,
        Provider<DatabaseDataSource> databaseDataSourceProvider,
        Provider<RadioNetworkDataSource> radioNetworkDataSourceProvider,
        Provider<MemoryCacheSource> memoryCacheProcessorProvider,
        Provider<EpisodeMapper> mapperProvider,
        Provider<TimeoutRuleBase> timeoutRulesProvider,
        Provider<PreferenceStore> preferencesProvider
    )
    {
        return new DataModule_ProvidePodcastEpisodeRepositoryFactory(
            module,
            databaseDataSourceProvider,
            radioNetworkDataSourceProvider,
            memoryCacheProcessorProvider,
            mapperProvider,
            timeoutRulesProvider,
            preferencesProvider
        );
    }

    /**
     * Six inputs in a fixed order: database, network, memory cache, mapper, timeout rules,
     * preferences. Each has a distinct type, so a reordered call fails to compile rather than
     * miswiring.
     */
    public static EpisodeRepository2 providePodcastEpisodeRepository(
        DataModule module,
        DatabaseDataSource databaseDataSource,
        RadioNetworkDataSource networkDataSource,
        MemoryCacheSource memoryCacheSource,
        EpisodeMapper mapper,
        TimeoutRuleBase timeoutRules,
        PreferenceStore preferences
    )
    {
        return Preconditions.checkNotNullFromProvides(
            module.providePodcastEpisodeRepository(
                databaseDataSource,
                networkDataSource,
                memoryCacheSource,
                mapper,
                timeoutRules,
                preferences
            )
        );
    }

    @Override
    public EpisodeRepository2 get()
    {
        // One provider call per argument, in order; a preference provider that throws, for
        // example, leaves the five earlier providers already invoked.
        return providePodcastEpisodeRepository(
            module,
            databaseDataSourceProvider.get(),
            radioNetworkDataSourceProvider.get(),
            memoryCacheProcessorProvider.get(),
            mapperProvider.get(),
            timeoutRulesProvider.get(),
            preferencesProvider.get()
        );
    }
}
