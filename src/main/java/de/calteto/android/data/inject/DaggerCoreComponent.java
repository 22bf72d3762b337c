/*
 * Builds the data-layer object graph from three modules and exposes its repositories, preferences,
 * search controller and media cache pieces through CoreComponent. A caller gets a Builder and
 * supplies a DataModule and an ApiModule; a DomainModule is optional. build() then creates
 * CoreComponentImpl, whose constructor wires the providers in dependency order. Most providers are
 * wrapped so that each hands out one shared instance for the life of the component. The accessor
 * methods only read from those providers, so objects are created on first request rather than at
 * build time.
 */
package de.calteto.android.data.inject;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import core.BasicObjectRulesFactory;
import core.DomainModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.data.search.SearchController;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.data.TagRepository2;

import javax.inject.Provider;

public final class DaggerCoreComponent {

    /**
     * Each call returns a fresh Builder with no modules set.
     */
    public static Builder builder() {
        return new Builder();
    }

    private DaggerCoreComponent() {
    }

    /**
     * Fields stay null until the matching setter runs, and build() checks them.
     */
    public static final class Builder {

        private DataModule dataModule;

        private ApiModule apiModule;

        private DomainModule domainModule;

        private Builder() {
        }

        /**
         * Passing null throws NullPointerException at once, so a missing module is reported here
         * rather than during wiring.
         */
        public Builder dataModule(DataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        /**
         * Optional: if this is never called, build() falls back to a DomainModule made with its
         * no-argument constructor.
         */
        public Builder domainModule(DomainModule domainModule) {
            this.domainModule = Preconditions.checkNotNull(domainModule);
            return this;
        }

        public CoreComponent build() {
            // The data and API modules have no default, so build() throws IllegalStateException
            // when either setter was skipped.
            Preconditions.checkBuilderRequirement(dataModule, DataModule.class);

            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            // The default is stored on the builder itself, so a second build() on this Builder
            // reuses the same DomainModule.
            if (domainModule == null) {
                this.domainModule = new DomainModule();
            }
            // Each build() makes a separate component, so the shared instances are shared per
            // component, not across the process.
            return new CoreComponentImpl(this);
        }
    }

    /**
     * Holds one Provider per binding; because Provider is used as a raw type, each accessor has to
     * cast the result of get().
     */
    private static final class CoreComponentImpl implements CoreComponent {

        private final CoreComponentImpl coreComponentImpl = this;

        private Provider provideTimeoutRuleBaseProvider;

        private Provider providePlayableDaoProvider;

        private Provider provideGsonProvider;

        private Provider provideSearchControllerProvider;

        private Provider providePreferencesProvider;

        private Provider providePodcastEpisodeDaoProvider;

        private Provider provideTagDaoProvider;

        private Provider provideRecommendationDaoProvider;

        private Provider provideStateDaoProvider;

        private Provider provideSongDaoProvider;

        private Provider provideSearchTermsDaoProvider;

        private Provider provideAlarmClockDaoProvider;

        private Provider provideBasicObjectRulesProvider;

        private Provider provideDatabaseRequestProcessorProvider;

        private Provider provideRadioNetApiProvider;

        private Provider provideRadioDeApiRestAdapterProvider;

        private Provider provideApiHttpClientProvider;

        private Provider provideLoggingInterceptorProvider;

        private Provider provideNetworkRequestProcessorProvider;

        private Provider provideMemoryCacheProcessorProvider;

        private Provider providePodcastEpisodeMapperProvider;

        private Provider provideEpisodeRuleBaseProvider;

        private Provider providePodcastEpisodeRepositoryProvider;

        private Provider providePlayableMapperProvider;

        private Provider providePlayableRepositoryProvider;

        private Provider providePodcastRepositoryProvider;

        private Provider provideStationRepositoryProvider;

        private Provider provideTagMapperProvider;

        private Provider provideTagRepositoryProvider;

        private Provider provideDownloadDirectoryProvider;

        /**
         * Distinct from provideDatabaseProvider: this one backs the media DatabaseProvider
         * returned by databaseProvider(), while the other feeds the DAO factories.
         */
        private Provider provideDatabaseProvider2;

        private Provider provideDownloadCacheProvider;

        private Provider provideTransferListenerProvider;

        private Provider provideEventListenerProvider;

        private Provider provideExecutorProvider;

        private Provider provideExternalHttpClientProvider;

        private Provider provideCacheDataSourceFactoryProvider;

        private Provider provideDatabaseProvider;

        private CoreComponentImpl(Builder builder) {
            initialize(builder);

        }

        /**
         * Order matters: a factory receives its dependencies' Provider objects when it is created.
         * Each field must therefore be assigned before any later line passes it on. For example,
         * moving the preferences line below the timeout rule base line would hand that factory
         * null instead of a provider.
         */
        private void initialize(Builder builder) {
            // SingleCheck caches the first instance without locking, so concurrent first calls may
            // each run the factory. The Gson instance is shared by the preferences store and the
            // REST adapter.
            this.provideGsonProvider = SingleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
            // DoubleCheck memoizes with locking, so exactly one preferences object exists per
            // component. Timeout rules, the object rules, both HTTP clients, the REST adapter, the
            // episode rules, the episode repository and the cache data source factory all read it.
            this.providePreferencesProvider = DoubleCheck.provider(DataModule_ProvidePreferencesFactory.create(builder.dataModule, provideGsonProvider));
            this.provideTimeoutRuleBaseProvider = DoubleCheck.provider(DataModule_ProvideTimeoutRuleBaseFactory.create(builder.dataModule, providePreferencesProvider));
            this.provideSearchControllerProvider = SingleCheck.provider(DataModule_ProvideSearchControllerFactory.create(builder.dataModule));
            // One database instance underlies all eight DAO providers below, so they share it.
            this.provideDatabaseProvider = DoubleCheck.provider(DataModule_ProvideDatabaseFactory.create(builder.dataModule));
            this.providePlayableDaoProvider = DoubleCheck.provider(DataModule_ProvidePlayableDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.providePodcastEpisodeDaoProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.provideTagDaoProvider = DoubleCheck.provider(DataModule_ProvideTagDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.provideRecommendationDaoProvider = DoubleCheck.provider(DataModule_ProvideRecommendationDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.provideStateDaoProvider = DoubleCheck.provider(DataModule_ProvideStateDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.provideSongDaoProvider = DoubleCheck.provider(DataModule_ProvideSongDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.provideSearchTermsDaoProvider = DoubleCheck.provider(DataModule_ProvideSearchTermsDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.provideAlarmClockDaoProvider = DoubleCheck.provider(DataModule_ProvideAlarmClockDaoFactory.create(builder.dataModule, provideDatabaseProvider));
            this.provideBasicObjectRulesProvider = DoubleCheck.provider(BasicObjectRulesFactory.create(builder.domainModule, providePreferencesProvider));
            // Combines all DAOs with the basic object rules into one processor that the episode,
            // playable, podcast, station and tag repositories share.
            this.provideDatabaseRequestProcessorProvider = DoubleCheck.provider(DataModule_ProvideDatabaseRequestProcessorFactory.create(builder.dataModule, providePlayableDaoProvider, providePodcastEpisodeDaoProvider, provideTagDaoProvider, provideRecommendationDaoProvider, provideStateDaoProvider, provideSongDaoProvider, provideSearchTermsDaoProvider, provideAlarmClockDaoProvider, provideBasicObjectRulesProvider));
            // Left unwrapped, so every get() asks the module for a new interceptor, and each HTTP
            // client built below pulls its own.
            this.provideLoggingInterceptorProvider = ApiModule_ProvideLoggingInterceptorFactory.create(builder.apiModule);
            // Also unscoped, but its only consumer is the SingleCheck-wrapped REST adapter, so
            // normally one client is built.
            this.provideApiHttpClientProvider = ApiModule_ProvideApiHttpClientFactory.create(builder.apiModule, providePreferencesProvider, provideLoggingInterceptorProvider);
            this.provideRadioDeApiRestAdapterProvider = SingleCheck.provider(ApiModule_ProvideRadioDeApiRestAdapterFactory.create(builder.apiModule, provideApiHttpClientProvider, provideGsonProvider, providePreferencesProvider));
            this.provideRadioNetApiProvider = SingleCheck.provider(ApiModule_ProvideRadioNetApiFactory.create(builder.apiModule, provideRadioDeApiRestAdapterProvider));
            // The network and memory-cache processors take the same basic object rules instance as
            // the database processor.
            this.provideNetworkRequestProcessorProvider = DoubleCheck.provider(DataModule_ProvideNetworkRequestProcessorFactory.create(builder.dataModule, provideRadioNetApiProvider, provideBasicObjectRulesProvider));
            this.provideMemoryCacheProcessorProvider = DoubleCheck.provider(DataModule_ProvideMemoryCacheProcessorFactory.create(builder.dataModule, provideBasicObjectRulesProvider));
            this.provideEpisodeRuleBaseProvider = DoubleCheck.provider(DataModule_ProvideEpisodeRuleBaseFactory.create(builder.dataModule, providePreferencesProvider));
            this.providePodcastEpisodeMapperProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeMapperFactory.create(builder.dataModule, provideEpisodeRuleBaseProvider));
            // The episode repository is the only repository that also receives the preferences
            // store, and it has its own episode mapper. The other repositories share the playable
            // mapper.
            this.providePodcastEpisodeRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeRepositoryFactory.create(builder.dataModule, provideDatabaseRequestProcessorProvider, provideNetworkRequestProcessorProvider, provideMemoryCacheProcessorProvider, providePodcastEpisodeMapperProvider, provideTimeoutRuleBaseProvider, providePreferencesProvider));
            this.providePlayableMapperProvider = DoubleCheck.provider(DataModule_ProvidePlayableMapperFactory.create(builder.dataModule));
            this.providePlayableRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePlayableRepositoryFactory.create(builder.dataModule, provideDatabaseRequestProcessorProvider, provideNetworkRequestProcessorProvider, provideMemoryCacheProcessorProvider, providePlayableMapperProvider, provideTimeoutRuleBaseProvider));
            this.providePodcastRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePodcastRepositoryFactory.create(builder.dataModule, provideDatabaseRequestProcessorProvider, provideNetworkRequestProcessorProvider, provideMemoryCacheProcessorProvider, providePlayableMapperProvider, provideTimeoutRuleBaseProvider));
            this.provideStationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideStationRepositoryFactory.create(builder.dataModule, provideDatabaseRequestProcessorProvider, provideNetworkRequestProcessorProvider, provideMemoryCacheProcessorProvider, providePlayableMapperProvider, provideTimeoutRuleBaseProvider));
            this.provideTagMapperProvider = DoubleCheck.provider(DataModule_ProvideTagMapperFactory.create(builder.dataModule));
            // Unlike the other repositories, the tag repository gets no memory-cache processor,
            // and it takes both the tag mapper and the playable mapper.
            this.provideTagRepositoryProvider = DoubleCheck.provider(DataModule_ProvideTagRepositoryFactory.create(builder.dataModule, provideDatabaseRequestProcessorProvider, provideNetworkRequestProcessorProvider, provideTagMapperProvider, providePlayableMapperProvider, provideTimeoutRuleBaseProvider));
            this.provideDownloadDirectoryProvider = DoubleCheck.provider(DataModule_ProvideDownloadDirectoryFactory.create(builder.dataModule));
            this.provideDatabaseProvider2 = DoubleCheck.provider(DataModule_ProvideDatabaseProviderFactory.create(builder.dataModule));
            // The download cache combines the download directory with the media database provider
            // from provideDatabaseProvider2.
            this.provideDownloadCacheProvider = DoubleCheck.provider(DataModule_ProvideDownloadCacheFactory.create(builder.dataModule, provideDownloadDirectoryProvider, provideDatabaseProvider2));
            this.provideTransferListenerProvider = DoubleCheck.provider(DataModule_ProvideTransferListenerFactory.create(builder.dataModule));
            this.provideEventListenerProvider = DoubleCheck.provider(DataModule_ProvideEventListenerFactory.create(builder.dataModule));
            this.provideExecutorProvider = DoubleCheck.provider(DataModule_ProvideExecutorFactory.create(builder.dataModule));
            // A second unscoped HTTP client, built from the same preferences and interceptor
            // bindings through a different module method. Only the cache data source factory
            // consumes it.
            this.provideExternalHttpClientProvider = ApiModule_ProvideExternalHttpClientFactory.create(builder.apiModule, providePreferencesProvider, provideLoggingInterceptorProvider);
            // Takes six dependencies. All of them except the HTTP client are single per component,
            // so two factories would still share one download cache.
            this.provideCacheDataSourceFactoryProvider = DoubleCheck.provider(DataModule_ProvideCacheDataSourceFactoryFactory.create(builder.dataModule, provideDownloadCacheProvider, providePreferencesProvider, provideTransferListenerProvider, provideEventListenerProvider, provideExecutorProvider, provideExternalHttpClientProvider));
        }

        @Override
        public TimeoutRuleBase timeoutRuleBase() {
            // The first call creates the rule base and, if it is not yet built, the preferences
            // store it depends on.
            return (TimeoutRuleBase) provideTimeoutRuleBaseProvider.get();
        }

        @Override
        public PlayableRepository2 playableDomain() {
            return (PlayableRepository2) providePlayableRepositoryProvider.get();
        }

        @Override
        public EpisodeRepository2 episodeDomain() {
            return (EpisodeRepository2) providePodcastEpisodeRepositoryProvider.get();
        }

        @Override
        public PodcastRepository2 podcastDomain() {
            return (PodcastRepository2) providePodcastRepositoryProvider.get();
        }

        @Override
        public StationRepository2 stationDomain() {
            return (StationRepository2) provideStationRepositoryProvider.get();
        }

        @Override
        public TagRepository2 tagDomain() {
            return (TagRepository2) provideTagRepositoryProvider.get();
        }

        @Override
        public DatabaseProvider databaseProvider() {
            // Returns the media DatabaseProvider, not the database behind the DAOs.
            return (DatabaseProvider) provideDatabaseProvider2.get();
        }

        @Override
        public Cache cache() {
            return (Cache) provideDownloadCacheProvider.get();
        }

        @Override
        public DataSource.Factory factory() {
            // The first call builds the download cache, the external client, the listeners and the
            // executor, if they do not exist yet.
            return (DataSource.Factory) provideCacheDataSourceFactoryProvider.get();
        }

        @Override
        public SearchController searchController() {
            // Backed by SingleCheck, so callers normally share one controller, though racing first
            // calls on different threads may each get one.
            return (SearchController) provideSearchControllerProvider.get();
        }

        @Override
        public PreferenceStore preferenceDomain() {
            // This is the same instance that every preference-dependent binding in initialize()
            // received.
            return (PreferenceStore) providePreferencesProvider.get();
        }
    }
}
