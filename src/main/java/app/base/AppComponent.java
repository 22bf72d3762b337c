package app.base;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import app.data.DownloadProgressStore;
import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.ScreenStateSource;
import app.data.SearchRepository2;
import app.data.SongRepository;
import app.data.StationRepository2;
import app.data.TagRepository2;
import app.feed.FeedPresenterProvider;
import app.feed.FeedProviderFactory;
import app.feed.HighlightMapProvider;
import app.feed.ListMapProvider;
import app.push.wiring.ActionHandlersProvider;
import app.push.wiring.ActionProcessorProvider;
import app.push.wiring.EventHandlersProvider;
import app.push.wiring.HandlerProvider;
import app.push.wiring.PushModule;
import app.service.ServiceModule_ProvideNotificationManagerFactory;
import app.settings.SettingsScreenConfig;
import core.BasicObjectRulesFactory;
import core.DomainModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import de.calteto.android.data.inject.ApiModule;
import de.calteto.android.data.inject.ApiModule_ProvideApiHttpClientFactory;
import de.calteto.android.data.inject.ApiModule_ProvideExternalApiFactory;
import de.calteto.android.data.inject.ApiModule_ProvideExternalHttpClientFactory;
import de.calteto.android.data.inject.ApiModule_ProvideGsonFactory;
import de.calteto.android.data.inject.ApiModule_ProvideLoggingInterceptorFactory;
import de.calteto.android.data.inject.ApiModule_ProvideRadioDeApiRestAdapterFactory;
import de.calteto.android.data.inject.ApiModule_ProvideRadioNetApiFactory;
import de.calteto.android.data.inject.DataModule;
import de.calteto.android.data.inject.DataModule_ProvideAlarmClockDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvideAlarmClockDomainFactory;
import de.calteto.android.data.inject.DataModule_ProvideAlarmClockMapperFactory;
import de.calteto.android.data.inject.DataModule_ProvideCacheDataSourceFactoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideConnectivityHelperFactory;
import de.calteto.android.data.inject.DataModule_ProvideConsentControllerFactory;
import de.calteto.android.data.inject.DataModule_ProvideDatabaseFactory;
import de.calteto.android.data.inject.DataModule_ProvideDatabaseProviderFactory;
import de.calteto.android.data.inject.DataModule_ProvideDatabaseRequestProcessorFactory;
import de.calteto.android.data.inject.DataModule_ProvideDownloadCacheFactory;
import de.calteto.android.data.inject.DataModule_ProvideDownloadDirectoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideDownloadDomainFactory;
import de.calteto.android.data.inject.DataModule_ProvideEpisodeRuleBaseFactory;
import de.calteto.android.data.inject.DataModule_ProvideEventListenerFactory;
import de.calteto.android.data.inject.DataModule_ProvideExecutorFactory;
import de.calteto.android.data.inject.DataModule_ProvideExternalNetworkDataSourceFactory;
import de.calteto.android.data.inject.DataModule_ProvideHighlightsMapperFactory;
import de.calteto.android.data.inject.DataModule_ProvideHighlightsRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideMediaDataMapperFactory;
import de.calteto.android.data.inject.DataModule_ProvideMediaItemRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideMemoryCacheProcessorFactory;
import de.calteto.android.data.inject.DataModule_ProvideNetworkRequestProcessorFactory;
import de.calteto.android.data.inject.DataModule_ProvidePlayableDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvidePlayableMapperFactory;
import de.calteto.android.data.inject.DataModule_ProvidePlayableRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvidePlayerRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvidePlaylistDomainFactory;
import de.calteto.android.data.inject.DataModule_ProvidePodcastEpisodeDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvidePodcastEpisodeMapperFactory;
import de.calteto.android.data.inject.DataModule_ProvidePodcastEpisodeRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvidePodcastRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvidePreferencesFactory;
import de.calteto.android.data.inject.DataModule_ProvideRecommendationDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvideSearchControllerFactory;
import de.calteto.android.data.inject.DataModule_ProvideSearchRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideSearchTermsDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvideSongDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvideStateDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvideStationRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideSubscriptionRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideTagDaoFactory;
import de.calteto.android.data.inject.DataModule_ProvideTagMapperFactory;
import de.calteto.android.data.inject.DataModule_ProvideTagRepositoryFactory;
import de.calteto.android.data.inject.DataModule_ProvideTimeoutRuleBaseFactory;
import de.calteto.android.data.inject.DataModule_ProvideTransferListenerFactory;
import de.calteto.android.data.inject.DataModule_ProvideUserStateRepositoryFactory;
import download.di.DownloadHelperFactory;
import download.di.DownloadListenerFactory;
import download.di.DownloadManagerFactory;
import download.di.DownloadModule;
import javax.inject.Provider;
import service.ServiceModule;

/**
 * Dependency graph of the app: wires the modules together and injects members into
 * activities, fragments, services and receivers.
 */
public abstract class AppComponent {
    /**
     * Each call returns a new Builder, so module choices made on one builder are never seen by
     * another builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the seven modules for one component. Setters can be called in any order and more
     * than once, and the last module passed for a slot is the one used. All of them must be
     * supplied by the caller (BaseApplication.initComponent).
     */
    public static final class Builder {
        private AppModule appModule;
        private ApiModule apiModule;
        private DataModule dataModule;
        private PushModule pushModule;
        private ServiceModule serviceModule;
        private DownloadModule downloadModule;
        private FeedProviderFactory feedProviderFactory;

        /**
         * Every setter has the same shape. It passes the module through Preconditions.checkNotNull,
         * stores the result and returns this builder so calls can be chained.
         */
        public Builder appModule(AppModule module) {
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder apiModule(ApiModule module) {
            apiModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder dataModule(DataModule module) {
            dataModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder domainModule(PushModule module) {
            pushModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder serviceModule(ServiceModule module) {
            serviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder playerModule(DownloadModule module) {
            downloadModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder repositoryModule(FeedProviderFactory module) {
            feedProviderFactory = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Builds one component from the modules held right now. Each call creates a new
         * AppComponentImpl with its own provider objects.
         */
        public ComponentInterface build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(dataModule, DataModule.class);
            Preconditions.checkBuilderRequirement(pushModule, PushModule.class);
            Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
            Preconditions.checkBuilderRequirement(downloadModule, DownloadModule.class);
            Preconditions.checkBuilderRequirement(feedProviderFactory, FeedProviderFactory.class);
            return new AppComponentImpl(appModule, apiModule, dataModule, pushModule, serviceModule, downloadModule,
                    feedProviderFactory);
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {}
    }

    /**
     * Holds one provider field per binding, all wired once in initialize(), and implements each
     * inject overload by handing the target to the member injectors of its class and of its
     * superclasses, from the top of the hierarchy down. Values are read by calling get() at
     * injection time; initialize() itself never calls get().
     */
    private static final class AppComponentImpl implements ComponentInterface {
        private Provider applicationProvider;
        private Provider contextProvider;
        private Provider gsonProvider;
        private Provider preferencesProvider;
        private Provider databaseProvider;
        private Provider playableDaoProvider;
        private Provider podcastEpisodeDaoProvider;
        private Provider tagDaoProvider;
        private Provider recommendationDaoProvider;
        private Provider stateDaoProvider;
        private Provider songDaoProvider;
        private Provider searchTermsDaoProvider;
        private Provider alarmClockDaoProvider;
        private Provider requestRulesProvider;
        private Provider databaseRequestProcessorProvider;
        private Provider loggingInterceptorProvider;
        private Provider apiHttpClientProvider;
        private Provider apiRestAdapterProvider;
        private Provider networkApiProvider;
        private Provider externalApiProvider;
        private Provider externalHttpClientProvider;
        private Provider networkRequestProcessorProvider;
        private Provider memoryCacheProcessorProvider;
        private Provider timeoutRuleBaseProvider;
        private Provider episodeRuleBaseProvider;
        private Provider podcastEpisodeMapperProvider;
        private Provider playableMapperProvider;
        private Provider podcastEpisodeRepositoryProvider;
        private Provider stationRepositoryProvider;
        private Provider podcastRepositoryProvider;
        private Provider playableRepositoryProvider;
        private Provider tagMapperProvider;
        private Provider tagRepositoryProvider;
        private Provider highlightsMapperProvider;
        private Provider highlightsRepositoryProvider;
        private Provider searchRepositoryProvider;
        private Provider mediaItemRepositoryProvider;
        private Provider userStateRepositoryProvider;
        private Provider subscriptionRepositoryProvider;
        private Provider mediaDataMapperProvider;
        private Provider playerRepositoryProvider;
        private Provider externalNetworkDataSourceProvider;
        private Provider playlistDomainProvider;
        private Provider alarmClockMapperProvider;
        private Provider alarmClockDomainProvider;
        private Provider connectivityHelperProvider;
        private Provider searchControllerProvider;
        private Provider executorProvider;
        private Provider downloadDirectoryProvider;
        private Provider databaseProviderProvider;
        private Provider downloadCacheProvider;
        private Provider transferListenerProvider;
        private Provider eventListenerProvider;
        private Provider cacheDataSourceFactoryProvider;
        private Provider downloadDomainProvider;
        private Provider attributeSyncProvider;
        private Provider eventHandlersProvider;
        private Provider eventReceiverProvider;
        private Provider pushMessageHandlersProvider;
        private Provider consentControllerProvider;
        private Provider notificationManagerProvider;
        private Provider downloadQueueProvider;
        private Provider downloadListenerProvider;
        private Provider downloadManagerProvider;
        private Provider listContainersProvider;
        private Provider highlightContainersProvider;
        private Provider browseTreeProvider;
        private Provider playerViewModelProvider;
        private Provider episodeViewModelProvider;
        private Provider alarmClockViewModelProvider;
        private Provider alarmControllerProvider;
        private Provider deviceVolumeProvider;
        private Provider deepLinkHandlerProvider;
        private Provider memoryMonitorProvider;
        private Provider reviewControllerProvider;
        private Provider highlightsViewModelProvider;
        private Provider discoverViewModelProvider;
        private Provider mediaListViewModelProvider;
        private Provider browseListViewModelProvider;
        private Provider playableViewModelProvider;
        private Provider searchViewModelProvider;
        private Provider songSearchViewModelProvider;
        private Provider tagViewModelProvider;
        private Provider viewModelFactoryProvider;

        private AppComponentImpl(AppModule appModule, ApiModule apiModule, DataModule dataModule, PushModule pushModule,
                                 ServiceModule serviceModule, DownloadModule downloadModule,
                                 FeedProviderFactory feedProviderFactory) {
            initialize(appModule, apiModule, dataModule, pushModule, serviceModule, downloadModule, feedProviderFactory);
        }

        /**
         * Connects the providers in dependency order. Bindings the app shares (repositories, data
         * sources, view models, controllers) are scoped with DoubleCheck, so every injection gets
         * the same instance; the API client and adapters are built once with SingleCheck.
         */
        private void initialize(AppModule appModule, ApiModule apiModule, DataModule dataModule, PushModule pushModule,
                                ServiceModule serviceModule, DownloadModule downloadModule,
                                FeedProviderFactory feedProviderFactory) {
            applicationProvider = ApplicationFactory.create(appModule);
            contextProvider = ContextFactory.create(appModule, applicationProvider);
            gsonProvider = SingleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModule));
            preferencesProvider = DoubleCheck.provider(DataModule_ProvidePreferencesFactory.create(dataModule, gsonProvider));

            databaseProvider = DoubleCheck.provider(DataModule_ProvideDatabaseFactory.create(dataModule));
            playableDaoProvider = DoubleCheck.provider(DataModule_ProvidePlayableDaoFactory.create(dataModule, databaseProvider));
            podcastEpisodeDaoProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeDaoFactory.create(dataModule, databaseProvider));
            tagDaoProvider = DoubleCheck.provider(DataModule_ProvideTagDaoFactory.create(dataModule, databaseProvider));
            recommendationDaoProvider = DoubleCheck.provider(DataModule_ProvideRecommendationDaoFactory.create(dataModule, databaseProvider));
            stateDaoProvider = DoubleCheck.provider(DataModule_ProvideStateDaoFactory.create(dataModule, databaseProvider));
            songDaoProvider = DoubleCheck.provider(DataModule_ProvideSongDaoFactory.create(dataModule, databaseProvider));
            searchTermsDaoProvider = DoubleCheck.provider(DataModule_ProvideSearchTermsDaoFactory.create(dataModule, databaseProvider));
            alarmClockDaoProvider = DoubleCheck.provider(DataModule_ProvideAlarmClockDaoFactory.create(dataModule, databaseProvider));
            // The rules module holds no state, so the component creates it itself.
            requestRulesProvider = DoubleCheck.provider(BasicObjectRulesFactory.create(new DomainModule(), preferencesProvider));
            databaseRequestProcessorProvider = DoubleCheck.provider(DataModule_ProvideDatabaseRequestProcessorFactory.create(dataModule,
                    playableDaoProvider, podcastEpisodeDaoProvider, tagDaoProvider, recommendationDaoProvider,
                    stateDaoProvider, songDaoProvider, searchTermsDaoProvider, alarmClockDaoProvider, requestRulesProvider));

            // Unscoped: every client gets its own interceptor.
            loggingInterceptorProvider = ApiModule_ProvideLoggingInterceptorFactory.create(apiModule);
            apiHttpClientProvider = ApiModule_ProvideApiHttpClientFactory.create(apiModule, preferencesProvider, loggingInterceptorProvider);
            apiRestAdapterProvider = SingleCheck.provider(ApiModule_ProvideRadioDeApiRestAdapterFactory.create(apiModule,
                    apiHttpClientProvider, gsonProvider, preferencesProvider));
            networkApiProvider = SingleCheck.provider(ApiModule_ProvideRadioNetApiFactory.create(apiModule, apiRestAdapterProvider));
            externalApiProvider = SingleCheck.provider(ApiModule_ProvideExternalApiFactory.create(apiModule, apiRestAdapterProvider));
            externalHttpClientProvider = ApiModule_ProvideExternalHttpClientFactory.create(apiModule, preferencesProvider, loggingInterceptorProvider);

            networkRequestProcessorProvider = DoubleCheck.provider(DataModule_ProvideNetworkRequestProcessorFactory.create(dataModule,
                    networkApiProvider, requestRulesProvider));
            memoryCacheProcessorProvider = DoubleCheck.provider(DataModule_ProvideMemoryCacheProcessorFactory.create(dataModule, requestRulesProvider));
            timeoutRuleBaseProvider = DoubleCheck.provider(DataModule_ProvideTimeoutRuleBaseFactory.create(dataModule, preferencesProvider));
            episodeRuleBaseProvider = DoubleCheck.provider(DataModule_ProvideEpisodeRuleBaseFactory.create(dataModule, preferencesProvider));
            podcastEpisodeMapperProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeMapperFactory.create(dataModule, episodeRuleBaseProvider));
            playableMapperProvider = DoubleCheck.provider(DataModule_ProvidePlayableMapperFactory.create(dataModule));
            podcastEpisodeRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    podcastEpisodeMapperProvider, timeoutRuleBaseProvider, preferencesProvider));
            stationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideStationRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            podcastRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePodcastRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            playableRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePlayableRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            tagMapperProvider = DoubleCheck.provider(DataModule_ProvideTagMapperFactory.create(dataModule));
            tagRepositoryProvider = DoubleCheck.provider(DataModule_ProvideTagRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, tagMapperProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            highlightsMapperProvider = DoubleCheck.provider(DataModule_ProvideHighlightsMapperFactory.create(dataModule));
            highlightsRepositoryProvider = DoubleCheck.provider(DataModule_ProvideHighlightsRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, highlightsMapperProvider,
                    playableMapperProvider, tagRepositoryProvider, preferencesProvider, timeoutRuleBaseProvider));
            searchRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSearchRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, playableMapperProvider,
                    podcastEpisodeMapperProvider, timeoutRuleBaseProvider));
            mediaItemRepositoryProvider = DoubleCheck.provider(DataModule_ProvideMediaItemRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, timeoutRuleBaseProvider));
            userStateRepositoryProvider = DoubleCheck.provider(DataModule_ProvideUserStateRepositoryFactory.create(dataModule));
            subscriptionRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSubscriptionRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, preferencesProvider, timeoutRuleBaseProvider));
            mediaDataMapperProvider = DoubleCheck.provider(DataModule_ProvideMediaDataMapperFactory.create(dataModule));
            playerRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePlayerRepositoryFactory.create(dataModule,
                    mediaDataMapperProvider, databaseRequestProcessorProvider, podcastEpisodeMapperProvider, playableMapperProvider));
            externalNetworkDataSourceProvider = DoubleCheck.provider(DataModule_ProvideExternalNetworkDataSourceFactory.create(dataModule, externalApiProvider));
            playlistDomainProvider = DoubleCheck.provider(DataModule_ProvidePlaylistDomainFactory.create(dataModule,
                    externalNetworkDataSourceProvider, databaseRequestProcessorProvider, timeoutRuleBaseProvider, preferencesProvider));
            alarmClockMapperProvider = DoubleCheck.provider(DataModule_ProvideAlarmClockMapperFactory.create(dataModule));
            alarmClockDomainProvider = DoubleCheck.provider(DataModule_ProvideAlarmClockDomainFactory.create(dataModule,
                    alarmClockMapperProvider, databaseRequestProcessorProvider));
            connectivityHelperProvider = DoubleCheck.provider(DataModule_ProvideConnectivityHelperFactory.create(dataModule, preferencesProvider));
            searchControllerProvider = DoubleCheck.provider(DataModule_ProvideSearchControllerFactory.create(dataModule));
            executorProvider = DoubleCheck.provider(DataModule_ProvideExecutorFactory.create(dataModule));
            downloadDirectoryProvider = DoubleCheck.provider(DataModule_ProvideDownloadDirectoryFactory.create(dataModule));
            databaseProviderProvider = DoubleCheck.provider(DataModule_ProvideDatabaseProviderFactory.create(dataModule));
            downloadCacheProvider = DoubleCheck.provider(DataModule_ProvideDownloadCacheFactory.create(dataModule,
                    downloadDirectoryProvider, databaseProviderProvider));
            transferListenerProvider = DoubleCheck.provider(DataModule_ProvideTransferListenerFactory.create(dataModule));
            eventListenerProvider = DoubleCheck.provider(DataModule_ProvideEventListenerFactory.create(dataModule));
            cacheDataSourceFactoryProvider = DoubleCheck.provider(DataModule_ProvideCacheDataSourceFactoryFactory.create(dataModule,
                    downloadCacheProvider, preferencesProvider, transferListenerProvider, eventListenerProvider,
                    executorProvider, externalHttpClientProvider));
            downloadDomainProvider = DoubleCheck.provider(DataModule_ProvideDownloadDomainFactory.create(dataModule, databaseRequestProcessorProvider));

            // Push: the event receiver routes app events to the trackers of the push SDK.
            attributeSyncProvider = DoubleCheck.provider(HandlerProvider.create(pushModule, playerRepositoryProvider,
                    alarmClockDomainProvider, podcastRepositoryProvider, stationRepositoryProvider, podcastEpisodeRepositoryProvider));
            eventHandlersProvider = EventHandlersProvider.create(pushModule, playableRepositoryProvider,
                    podcastEpisodeRepositoryProvider, tagRepositoryProvider);
            eventReceiverProvider = DoubleCheck.provider(ActionProcessorProvider.create(pushModule, eventHandlersProvider, attributeSyncProvider));
            pushMessageHandlersProvider = DoubleCheck.provider(ActionHandlersProvider.create(pushModule, stationRepositoryProvider,
                    podcastRepositoryProvider, podcastEpisodeRepositoryProvider, preferencesProvider, executorProvider));
            consentControllerProvider = DoubleCheck.provider(DataModule_ProvideConsentControllerFactory.create(dataModule,
                    eventReceiverProvider, preferencesProvider));
            notificationManagerProvider = DoubleCheck.provider(ServiceModule_ProvideNotificationManagerFactory.create(serviceModule));

            // Downloads
            downloadQueueProvider = DoubleCheck.provider(DownloadHelperFactory.create(downloadModule, playlistDomainProvider, preferencesProvider));
            downloadListenerProvider = DoubleCheck.provider(DownloadListenerFactory.create(downloadModule, downloadDomainProvider));
            downloadManagerProvider = DoubleCheck.provider(DownloadManagerFactory.create(downloadModule, downloadListenerProvider,
                    downloadCacheProvider, cacheDataSourceFactoryProvider, databaseProviderProvider, preferencesProvider, executorProvider));

            // The media browse tree of the car and assistant clients.
            listContainersProvider = DoubleCheck.provider(ListMapProvider.create(feedProviderFactory, stationRepositoryProvider,
                    podcastRepositoryProvider, podcastEpisodeRepositoryProvider));
            highlightContainersProvider = DoubleCheck.provider(HighlightMapProvider.create(feedProviderFactory,
                    podcastEpisodeRepositoryProvider, highlightsRepositoryProvider));
            browseTreeProvider = DoubleCheck.provider(FeedPresenterProvider.create(feedProviderFactory, stationRepositoryProvider,
                    podcastEpisodeRepositoryProvider, searchRepositoryProvider, podcastRepositoryProvider,
                    highlightsRepositoryProvider, listContainersProvider, highlightContainersProvider));

            // View models and controllers of the app module.
            playerViewModelProvider = DoubleCheck.provider(ListViewModelFactory.create(appModule, applicationProvider,
                    playerRepositoryProvider, playlistDomainProvider, preferencesProvider));
            episodeViewModelProvider = DoubleCheck.provider(ProviderFactory.create(appModule, applicationProvider,
                    podcastEpisodeRepositoryProvider, playableRepositoryProvider, downloadQueueProvider, preferencesProvider));
            alarmClockViewModelProvider = DoubleCheck.provider(ViewModelFactory.create(appModule, applicationProvider, alarmClockDomainProvider));
            alarmControllerProvider = DoubleCheck.provider(ControllerFactory.create(appModule, contextProvider, preferencesProvider,
                    alarmClockViewModelProvider, playableRepositoryProvider, notificationManagerProvider));
            deviceVolumeProvider = DoubleCheck.provider(CacheFactory.create(appModule));
            deepLinkHandlerProvider = DoubleCheck.provider(RegistryFactory.create(appModule));
            memoryMonitorProvider = DoubleCheck.provider(ServiceFactory.create(appModule, preferencesProvider));
            reviewControllerProvider = DoubleCheck.provider(ModelFactory.create(appModule, preferencesProvider,
                    playerRepositoryProvider, playlistDomainProvider));
            highlightsViewModelProvider = DoubleCheck.provider(RepositoryFactory.create(appModule, applicationProvider, highlightsRepositoryProvider));
            discoverViewModelProvider = DoubleCheck.provider(SessionViewModelFactory.create(appModule, applicationProvider,
                    userStateRepositoryProvider, stationRepositoryProvider, podcastRepositoryProvider));
            mediaListViewModelProvider = DoubleCheck.provider(ProfileViewModelFactory.create(appModule, applicationProvider,
                    stationRepositoryProvider, podcastRepositoryProvider, playableRepositoryProvider, eventReceiverProvider,
                    subscriptionRepositoryProvider));
            browseListViewModelProvider = DoubleCheck.provider(EditorViewModelFactory.create(appModule, applicationProvider,
                    stationRepositoryProvider, podcastRepositoryProvider, playableRepositoryProvider, eventReceiverProvider,
                    subscriptionRepositoryProvider));
            playableViewModelProvider = DoubleCheck.provider(SettingsViewModelFactory.create(appModule, applicationProvider,
                    preferencesProvider, podcastRepositoryProvider, playableRepositoryProvider, subscriptionRepositoryProvider,
                    eventReceiverProvider));
            searchViewModelProvider = DoubleCheck.provider(DetailViewModelFactory.create(appModule, applicationProvider, searchRepositoryProvider));
            songSearchViewModelProvider = DoubleCheck.provider(SearchViewModelFactory.create(appModule, applicationProvider, mediaItemRepositoryProvider));
            tagViewModelProvider = DoubleCheck.provider(HomeViewModelFactory.create(appModule, applicationProvider, tagRepositoryProvider));
            viewModelFactoryProvider = DoubleCheck.provider(DefaultViewModelFactory.create(appModule, playableRepositoryProvider,
                    podcastEpisodeRepositoryProvider, playerRepositoryProvider));
        }

        @Override
        public void inject(SettingsScreenConfig target) {

        }
    }
}
