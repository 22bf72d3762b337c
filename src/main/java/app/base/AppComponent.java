/*
 * Assembles the app's Dagger dependency graph from seven module objects and uses it to fill the
 * injected fields of activities, fragments, services, receivers, views and the widget provider. A
 * caller gets a Builder from builder(), sets every module and then calls build(), which rejects
 * any missing module and constructs AppComponentImpl. That constructor runs initialize() once,
 * linking eighty-four provider fields so that each one holds the providers it depends on. Each
 * inject method later reads the values it needs through get() and passes them to per-class
 * injector helpers. Before setting a target's own members, it fills in the members of the target's
 * superclasses through the other overloads.
 */
package app.base;

import alarm.AlarmPlayer;
import alarm.AlarmServiceInjector;
import app.consent.ConsentController;
import app.data.AlarmRepository;
import app.data.HighlightRepository;
import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.deeplink.DeepLinkHandler;
import app.events.EventReceiver;
import app.notification.NotificationManager2;
import app.player2.OnboardingInterestsFragment;
import app.player2.OnboardingPermissionFragment;
import app.player2.PlayerSourceBinder;
import app.player2.StreamSourceBinder;
import app.prompt.ReviewController;
import app.settings.AlarmClockFragmentInjector;
import app.settings.SettingsFragment;
import app.settings.SettingsFragmentInjector;
import app.teaser.TeaserCarouselFragment;
import app.teaser.TeaserCarouselFragmentInjector;
import app.ui.AbstractListFragment;
import app.ui.AdapterInjector;
import app.ui.ContentViewModelInjector;
import app.ui.DetailFragmentInjector;
import app.ui.EpisodeDetailInjector;
import app.ui.ListStateInjector;
import app.ui.ListViewModelInjector;
import app.ui.ModuleListFragment;
import app.ui.PagedFragmentInjector;
import app.ui.PlaybackViewModelInjector;
import app.ui.SearchFragmentInjector;
import app.ui.StationRecentsInjector;
import app.ui.ToolbarFirstLevelFragment;
import app.ui.ViewInjector;
import app.ui.ViewModelFactoryInjector;
import app.ui.ads.AdDisplayFragment;
import app.ui.ads.BannerPromoFragment;
import app.ui.ads.BannerPromoInjector;
import app.ui.base.BaseActivity;
import app.ui.base.BaseActivityInjector;
import app.ui.base.FieldInjector;
import app.ui.base.MainActivity;
import app.ui.base.OnboardingActivityInjector;
import app.ui.base.PrimeActivityInjector;
import app.ui.util.DeviceVolume;
import app.ui.util.MemoryMonitor;
import app.viewmodel.AlarmClockViewModel;
import app.viewmodel.BrowseListViewModel;
import app.viewmodel.DiscoverViewModel;
import app.viewmodel.EpisodeViewModel;
import app.viewmodel.HighlightsViewModel;
import app.viewmodel.MediaListViewModel;
import app.viewmodel.PlayableViewModel;
import app.viewmodel.PlayerViewModel;
import app.viewmodel.SearchViewModel;
import app.widget.MediaWidgetInjector;
import app.widget.MediaWidgetProvider;
import app.widget.WidgetServiceInjector;
import de.calteto.android.appbase.alarm.AlarmReceiver;
import de.calteto.android.appbase.alarm.AlarmReceiverInjector;
import de.calteto.android.appbase.alarm.AlarmService;
import de.calteto.android.appbase.player.AppPlaybackService;
import de.calteto.android.appbase.player.AppPlaybackServiceInjector;
import de.calteto.android.appbase.ui.activities.OnboardingActivity;
import de.calteto.android.appbase.ui.activities.PrimeActivity;
import de.calteto.android.appbase.ui.fragment.AbstractEpisodeListFragment;
import de.calteto.android.appbase.ui.fragment.BaseFragmentInjector;
import de.calteto.android.appbase.ui.fragment.BaseMediaFragment;
import de.calteto.android.appbase.ui.fragment.BaseModuleFragment;
import de.calteto.android.appbase.ui.fragment.BaseModuleFragmentMembersInjector;
import de.calteto.android.appbase.ui.fragment.BaseStationFragment;
import de.calteto.android.appbase.ui.fragment.ContinueEpisodeFragment;
import de.calteto.android.appbase.ui.fragment.ContinueEpisodeFragmentMembersInjector;
import de.calteto.android.appbase.ui.fragment.DiscoverPodcastFragment;
import de.calteto.android.appbase.ui.fragment.DiscoverPodcastFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailBodyFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment2;
import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeFullScreenPlayerFragment;
import de.calteto.android.appbase.ui.fragment.EpisodePlaylistFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodePlaylistFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfFavoritePodcastsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragmentMembersInjector;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFullListFragment;
import de.calteto.android.appbase.ui.fragment.FragmentInjector;
import de.calteto.android.appbase.ui.fragment.FragmentInjector2;
import de.calteto.android.appbase.ui.fragment.FullScreenPlayerFragment;
import de.calteto.android.appbase.ui.fragment.FullScreenPlayerStationFragment;
import de.calteto.android.appbase.ui.fragment.HighlightCarouselFragment;
import de.calteto.android.appbase.ui.fragment.HighlightCarouselFragmentMembersInjector;
import de.calteto.android.appbase.ui.fragment.HighlightListFragment;
import de.calteto.android.appbase.ui.fragment.InterestsContainerFragment;
import de.calteto.android.appbase.ui.fragment.ListFragmentInjector;
import de.calteto.android.appbase.ui.fragment.MediaBottomSheetFragment;
import de.calteto.android.appbase.ui.fragment.MediaBottomSheetFragmentMembersInjector;
import de.calteto.android.appbase.ui.fragment.PlayableDetailFragment;
import de.calteto.android.appbase.ui.fragment.PlayableListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastDetailFragment;
import de.calteto.android.appbase.ui.fragment.PodcastOfFamiliesFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;
import de.calteto.android.appbase.ui.fragment.RecommendationsContainerFragment;
import de.calteto.android.appbase.ui.fragment.SongFullListFragment;
import de.calteto.android.appbase.ui.fragment.SongFullListFragmentMembersInjector;
import de.calteto.android.appbase.ui.fragment.SponsoredModuleFragment;
import de.calteto.android.appbase.ui.fragment.StationDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationDetailFragment;
import de.calteto.android.appbase.ui.fragment.StationFamilyFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationFragmentInjector;
import de.calteto.android.appbase.ui.fragment.StationRecentsFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.ToolbarFragment;
import de.calteto.android.appbase.ui.fragment.ToolbarFragmentInjector;
import de.calteto.android.appbase.ui.fragment.settings.AlarmClockFragment;
import de.calteto.android.appbase.ui.fragment.settings.AlarmSelectStationFragment;
import de.calteto.android.appbase.ui.fragment.settings.AlarmSelectStationFragmentInjector;
import de.calteto.android.appbase.ui.fragment.settings.SleeptimerFragment;
import de.calteto.android.appbase.ui.fragment.settings.SleeptimerFragmentInjector;
import de.calteto.android.appbase.ui.fragment.tag.PlayableByTagsFullListFragment;
import de.calteto.android.appbase.ui.fragment.tag.TagFullListFragment;
import de.calteto.android.appbase.ui.fragment.tag.TagFullListFragmentInjector;
import de.calteto.android.appbase.ui.fragment.tag.TagSubcategoriesScreenFragment;
import de.calteto.android.appbase.widget.WidgetService;
import de.calteto.android.data.inject.CoreApplication_MembersInjector;
import de.calteto.android.data.search.SearchController;
import dialogs.PromoBannerView;
import dialogs.PromoBannerViewInjector;
import download.DownloadController;
import java.util.concurrent.Executor;
import media.browse.BrowseServiceInjector;
import media.browse.BrowseTree;
import media.session.PlaybackServiceInjector;
import mitavex.MitaVexFragment;
import mitavex.PlayerInjector;
import network.NetworkMonitor2;
import search.ui.BasePlayableSearchFragment;
import search.ui.BasePlayableSearchInjector;
import search.ui.BaseSearchFragment;
import search.ui.BaseSearchInjector;
import search.ui.EpisodeSearchFragment;
import search.ui.EpisodeSearchFragmentInjector;
import search.ui.SearchEpisodeFragment;
import search.ui.SearchEpisodeInjector;
import search.ui.SearchResultsFragment;
import search.ui.SearchResultsFragmentInjector;
import search.ui.SearchTermsFragment;
import search.ui.SearchTermsFragmentInjector;
import sheets.FieldInjectors;
import sheets.PlayableActionsSheet;
import subscriber.SubscriberNotifier;
import tags.PlayableByTagsFullListInjector;
import tags.PlayableByTagsShortListFragment;
import tags.TagsContainerFragment;
import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import app.data.DownloadProgressStore;
import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.ScreenStateSource;
import app.data.SearchRepository2;
import app.data.SongRepository;
import app.data.StationRepository2;
import app.data.TagRepository2;
import app.download.DownloadQueue;
import app.feed.FeedPresenterProvider;
import app.feed.FeedProviderFactory;
import app.feed.HighlightMapProvider;
import app.feed.ListMapProvider;
import app.injection.DoubleCheckProvider;
import app.injection.SingleCheckProvider;
import app.push.wiring.ActionHandlersProvider;
import app.push.wiring.ActionProcessorProvider;
import app.push.wiring.EventHandlersProvider;
import app.push.wiring.HandlerProvider;
import app.push.wiring.PushModule;
import app.service.ServiceModule_ProvideNotificationManagerFactory;
import app.settings.SettingsScreenConfig;
import app.settings.SettingsScreenConfigInjector;
import app.ui.SongListFragment;
import app.ui.SongListInjector;
import app.viewmodel.SongSearchViewModel;
import app.viewmodel.TagViewModel;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import core.BasicObjectRulesFactory;
import core.DomainModule;
import dagger.internal.Preconditions;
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
import de.calteto.android.download.DownloadMonitor;
import de.calteto.android.download.DownloaderMonitorBackground;
import de.calteto.android.download.DownloaderMonitorBackgroundInjector;
import de.calteto.android.download.EpisodeDownloadService;
import de.calteto.android.download.EpisodeDownloadServiceInjector;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver_MembersInjector;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver_MembersInjector;
import download.DownloadMonitorInjector;
import download.di.DownloadHelperFactory;
import download.di.DownloadListenerFactory;
import download.di.DownloadManagerFactory;
import download.di.DownloadModule;
import java.util.Map;
import javax.inject.Provider;
import service.ServiceModule;
import tags.TagListFragment;
import tags.TagListFragmentInjector;

/**
 * Dependency graph of the app: wires the modules together and injects members into
 * activities, fragments, services and receivers.
 */
public abstract class AppComponent {
    /**
     * Returns a fresh, empty Builder on every call. The Builder constructor is private, so this
     * method is the only way to get one, and modules set on one builder never reach another.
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
        /**
         * Each module slot starts as null. build() refuses to go on while any of the seven is
         * still null, and once a slot holds a value the setters cannot put null back, because
         * checkNotNull rejects null.
         */
        private AppModule appModule;
        /**
         * The API module feeds seven bindings in initialize(): Gson, the logging interceptor, both
         * HTTP clients, the REST adapter, and the network and external APIs.
         */
        private ApiModule apiModule;
        /**
         * The data module is the widest source. Most data, DAO, repository, mapper, cache and
         * download-domain bindings come from its factories, and so does the consent controller.
         */
        private DataModule dataModule;
        /**
         * Filled through the domainModule setter, which takes a PushModule. In initialize() it
         * feeds the four push bindings: attribute sync, event handlers, event receiver and push
         * message handlers.
         */
        private PushModule pushModule;
        /**
         * Filled through serviceModule. Only one binding uses it: the notification manager
         * factory.
         */
        private ServiceModule serviceModule;
        /**
         * Filled through the playerModule setter, which takes a DownloadModule. It feeds the
         * download queue, the download listener and the download manager.
         */
        private DownloadModule downloadModule;
        /**
         * Filled through the repositoryModule setter. It supplies the list-container,
         * highlight-container and browse-tree providers.
         */
        private FeedProviderFactory feedProviderFactory;

        /**
         * Every setter has the same shape. It passes the module through Preconditions.checkNotNull,
         * stores the result and returns this builder so calls can be chained.
         */
        public Builder appModule(AppModule module) {
            // checkNotNull throws NullPointerException for a null module. A bad argument therefore
            // fails at the setter call, not later as a missing-module error in build().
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

        /**
         * The method name and the stored slot differ: domainModule fills pushModule. Callers must
         * pass a PushModule here.
         */
        public Builder domainModule(PushModule module) {
            pushModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Same null check and chaining as the other setters. The stored module is used by exactly
         * one factory call in initialize().
         */
        public Builder serviceModule(ServiceModule module) {
            serviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The method name and the stored slot differ: playerModule fills downloadModule. Callers
         * must pass a DownloadModule here.
         */
        public Builder playerModule(DownloadModule module) {
            downloadModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The method name and the stored slot differ: repositoryModule fills feedProviderFactory,
         * the source of the three browse-tree bindings.
         */
        public Builder repositoryModule(FeedProviderFactory module) {
            feedProviderFactory = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Builds one component from the modules held right now. Each call creates a new
         * AppComponentImpl with its own provider objects.
         */
        public ComponentInterface build() {
            // The checks run in this fixed order, so if several modules are missing, the exception
            // names the first one in this list, starting with appModule. checkBuilderRequirement
            // throws IllegalStateException naming the missing class, before any provider is wired.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(dataModule, DataModule.class);
            Preconditions.checkBuilderRequirement(pushModule, PushModule.class);
            Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
            Preconditions.checkBuilderRequirement(downloadModule, DownloadModule.class);
            Preconditions.checkBuilderRequirement(feedProviderFactory, FeedProviderFactory.class);
            // The builder keeps its fields after this call. Calling build() again returns a second
            // component that shares these same module objects but has its own provider fields, so
            // nothing held by one component's providers is reached through the other.
            return new AppComponentImpl(appModule, apiModule, dataModule, pushModule, serviceModule, downloadModule,
                    feedProviderFactory);
        }

        /**
         * Private, so a Builder can only come from AppComponent.builder().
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
        /**
         * Every provider field has the raw Provider type, so each value is cast where an inject
         * method reads it. A binding whose factory yields another type fails with
         * ClassCastException only when a target needing it is injected, not while initialize()
         * wires the graph.
         */
        private Provider applicationProvider;
        /**
         * Derived from applicationProvider in initialize(). The alarm controller is the only
         * binding that takes it.
         */
        private Provider contextProvider;
        /**
         * Read by the preferences store and by the REST adapter. It is wired before both of them.
         */
        private Provider gsonProvider;
        /**
         * The most widely used provider here. It feeds the rules, both HTTP clients, several
         * repositories, the download, push and app-module bindings, and it is injected as
         * PreferenceStore into many targets.
         */
        private Provider preferencesProvider;
        /**
         * Root of the DAO bindings: all eight DAO providers below are built from it. No inject
         * method reads it directly.
         */
        private Provider databaseProvider;
        private Provider playableDaoProvider;
        private Provider podcastEpisodeDaoProvider;
        private Provider tagDaoProvider;
        private Provider recommendationDaoProvider;
        private Provider stateDaoProvider;
        private Provider songDaoProvider;
        private Provider searchTermsDaoProvider;
        private Provider alarmClockDaoProvider;
        /**
         * Built from a new DomainModule and the preferences. It is handed to the database, network
         * and memory-cache request processors.
         */
        private Provider requestRulesProvider;
        /**
         * Takes all eight DAOs and the rules. Most repositories and domains below take it as their
         * first collaborator.
         */
        private Provider databaseRequestProcessorProvider;
        private Provider loggingInterceptorProvider;
        private Provider apiHttpClientProvider;
        private Provider apiRestAdapterProvider;
        private Provider networkApiProvider;
        private Provider externalApiProvider;
        private Provider externalHttpClientProvider;
        /**
         * Together with databaseRequestProcessorProvider and memoryCacheProcessorProvider, this is
         * the trio that the episode, station, podcast and playable repositories take.
         */
        private Provider networkRequestProcessorProvider;
        private Provider memoryCacheProcessorProvider;
        private Provider timeoutRuleBaseProvider;
        private Provider episodeRuleBaseProvider;
        /**
         * Shared by the episode, search and player repositories.
         */
        private Provider podcastEpisodeMapperProvider;
        /**
         * Shared by the station, podcast, playable, tag, highlights, search and player bindings.
         */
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
        /**
         * Feeds the download cache and the download manager. It is separate from databaseProvider,
         * which backs the DAOs.
         */
        private Provider databaseProviderProvider;
        private Provider downloadCacheProvider;
        private Provider transferListenerProvider;
        private Provider eventListenerProvider;
        private Provider cacheDataSourceFactoryProvider;
        private Provider downloadDomainProvider;
        /**
         * Built by HandlerProvider.create from the push module. It is one of the two inputs of
         * eventReceiverProvider.
         */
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
        /**
         * The ViewModelProvider.Factory that is injected into media fragments and full-screen
         * player fragments.
         */
        private Provider viewModelFactoryProvider;

        /**
         * Reached only from Builder.build(), after all seven modules have passed their null
         * checks, so initialize() gets non-null modules.
         */
        private AppComponentImpl(AppModule appModule, ApiModule apiModule, DataModule dataModule, PushModule pushModule,
                                 ServiceModule serviceModule, DownloadModule downloadModule,
                                 FeedProviderFactory feedProviderFactory) {
            // All wiring happens here, during construction. The component is fully linked before
            // the builder returns it, so any later inject call finds every provider field set.
            initialize(appModule, apiModule, dataModule, pushModule, serviceModule, downloadModule, feedProviderFactory);
        }

        /**
         * Connects the providers in dependency order. Bindings the app shares (repositories, data
         * sources, view models, controllers) are scoped with DoubleCheckProvider, so every injection gets
         * the same instance; the API client and adapters are built once with SingleCheckProvider.
         */
        private void initialize(AppModule appModule, ApiModule apiModule, DataModule dataModule, PushModule pushModule,
                                ServiceModule serviceModule, DownloadModule downloadModule,
                                FeedProviderFactory feedProviderFactory) {
            // Order matters throughout this method. Each create(...) receives the current value of
            // the provider fields it depends on, so a field must be assigned before any later line
            // that passes it. Moving a line above its inputs would hand a null provider to the
            // factory.
            applicationProvider = ApplicationFactory.create(appModule);
            // The context is built from the application binding and the app module together. Its
            // single consumer is the alarm controller further down.
            contextProvider = ContextFactory.create(appModule, applicationProvider);
            // Wired first among the data bindings because the preferences store on the next line
            // takes it, and the REST adapter takes it later.
            gsonProvider = SingleCheckProvider.of(ApiModule_ProvideGsonFactory.create(apiModule));
            // Must precede the rules, both HTTP clients, the timeout and episode rules, the
            // connectivity helper and every app-module binding that reads preferences.
            preferencesProvider = DoubleCheckProvider.of(DataModule_ProvidePreferencesFactory.create(dataModule, gsonProvider));

            // Used only as input to the DAO factories that follow.
            databaseProvider = DoubleCheckProvider.of(DataModule_ProvideDatabaseFactory.create(dataModule));
            // Each DAO factory takes the module and the database provider. All eight must exist
            // before the database request processor, which takes every one of them.
            playableDaoProvider = DoubleCheckProvider.of(DataModule_ProvidePlayableDaoFactory.create(dataModule, databaseProvider));
            podcastEpisodeDaoProvider = DoubleCheckProvider.of(DataModule_ProvidePodcastEpisodeDaoFactory.create(dataModule, databaseProvider));
            tagDaoProvider = DoubleCheckProvider.of(DataModule_ProvideTagDaoFactory.create(dataModule, databaseProvider));
            recommendationDaoProvider = DoubleCheckProvider.of(DataModule_ProvideRecommendationDaoFactory.create(dataModule, databaseProvider));
            stateDaoProvider = DoubleCheckProvider.of(DataModule_ProvideStateDaoFactory.create(dataModule, databaseProvider));
            songDaoProvider = DoubleCheckProvider.of(DataModule_ProvideSongDaoFactory.create(dataModule, databaseProvider));
            searchTermsDaoProvider = DoubleCheckProvider.of(DataModule_ProvideSearchTermsDaoFactory.create(dataModule, databaseProvider));
            alarmClockDaoProvider = DoubleCheckProvider.of(DataModule_ProvideAlarmClockDaoFactory.create(dataModule, databaseProvider));
            // The rules module holds no state, so the component creates it itself.
            requestRulesProvider = DoubleCheckProvider.of(BasicObjectRulesFactory.create(new DomainModule(), preferencesProvider));
            // Besides the eight DAOs, this processor takes the rules. That is why
            // requestRulesProvider is wired directly above it even though the rules themselves
            // only need preferences.
            databaseRequestProcessorProvider = DoubleCheckProvider.of(DataModule_ProvideDatabaseRequestProcessorFactory.create(dataModule,
                    playableDaoProvider, podcastEpisodeDaoProvider, tagDaoProvider, recommendationDaoProvider,
                    stateDaoProvider, songDaoProvider, searchTermsDaoProvider, alarmClockDaoProvider, requestRulesProvider));

            // Unscoped: every client gets its own interceptor.
            loggingInterceptorProvider = ApiModule_ProvideLoggingInterceptorFactory.create(apiModule);
            // Takes preferences and the logging interceptor. It is not wrapped in a check
            // provider, while its one consumer, the REST adapter, is wrapped in
            // SingleCheckProvider.
            apiHttpClientProvider = ApiModule_ProvideApiHttpClientFactory.create(apiModule, preferencesProvider, loggingInterceptorProvider);
            // Combines the API client, Gson and preferences. Both API bindings below are built
            // from this adapter, so it must come first.
            apiRestAdapterProvider = SingleCheckProvider.of(ApiModule_ProvideRadioDeApiRestAdapterFactory.create(apiModule,
                    apiHttpClientProvider, gsonProvider, preferencesProvider));
            // The network API feeds only the network request processor. The external API on the
            // next line feeds the external network data source and, through it, the playlist
            // domain.
            networkApiProvider = SingleCheckProvider.of(ApiModule_ProvideRadioNetApiFactory.create(apiModule, apiRestAdapterProvider));
            externalApiProvider = SingleCheckProvider.of(ApiModule_ProvideExternalApiFactory.create(apiModule, apiRestAdapterProvider));
            // A second HTTP client built from the same two inputs as the API client. Its only
            // consumer is the cache data source factory, which serves both playback and the
            // download manager.
            externalHttpClientProvider = ApiModule_ProvideExternalHttpClientFactory.create(apiModule, preferencesProvider, loggingInterceptorProvider);

            // Pairs the network API with the shared rules. The memory-cache processor on the next
            // line takes only the rules.
            networkRequestProcessorProvider = DoubleCheckProvider.of(DataModule_ProvideNetworkRequestProcessorFactory.create(dataModule,
                    networkApiProvider, requestRulesProvider));
            memoryCacheProcessorProvider = DoubleCheckProvider.of(DataModule_ProvideMemoryCacheProcessorFactory.create(dataModule, requestRulesProvider));
            // Built from preferences and passed to ten repositories and domains below. The player
            // repository, user state repository and alarm domain do not take it.
            timeoutRuleBaseProvider = DoubleCheckProvider.of(DataModule_ProvideTimeoutRuleBaseFactory.create(dataModule, preferencesProvider));
            // Exists only to build the episode mapper on the next line.
            episodeRuleBaseProvider = DoubleCheckProvider.of(DataModule_ProvideEpisodeRuleBaseFactory.create(dataModule, preferencesProvider));
            podcastEpisodeMapperProvider = DoubleCheckProvider.of(DataModule_ProvidePodcastEpisodeMapperFactory.create(dataModule, episodeRuleBaseProvider));
            // Built from the module alone, with no other provider input.
            playableMapperProvider = DoubleCheckProvider.of(DataModule_ProvidePlayableMapperFactory.create(dataModule));
            // Takes the database, network and memory-cache processors, the episode mapper, the
            // timeout rules and preferences. Among the four repositories in this block, it is the
            // only one that takes preferences directly.
            podcastEpisodeRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvidePodcastEpisodeRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    podcastEpisodeMapperProvider, timeoutRuleBaseProvider, preferencesProvider));
            // The station, podcast and playable repositories are wired from identical inputs: the
            // three processors, the playable mapper and the timeout rules. Only the factory
            // differs.
            stationRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvideStationRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            podcastRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvidePodcastRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            playableRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvidePlayableRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            tagMapperProvider = DoubleCheckProvider.of(DataModule_ProvideTagMapperFactory.create(dataModule));
            // Uses the tag mapper and the playable mapper but no memory-cache processor. It must
            // precede the highlights repository, which takes it as an input.
            tagRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvideTagRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, tagMapperProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            highlightsMapperProvider = DoubleCheckProvider.of(DataModule_ProvideHighlightsMapperFactory.create(dataModule));
            // The only repository wired here that takes another repository, the tag repository. It
            // also takes preferences and feeds the highlights view model, the browse tree, the
            // highlight containers and several fragments.
            highlightsRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvideHighlightsRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, highlightsMapperProvider,
                    playableMapperProvider, tagRepositoryProvider, preferencesProvider, timeoutRuleBaseProvider));
            // Takes both the playable mapper and the episode mapper. It feeds the browse tree and
            // the search view model.
            searchRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvideSearchRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, playableMapperProvider,
                    podcastEpisodeMapperProvider, timeoutRuleBaseProvider));
            // Needs only the database and network processors and the timeout rules. The song
            // search view model is its only consumer.
            mediaItemRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvideMediaItemRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, timeoutRuleBaseProvider));
            // Built from the module alone. The discover view model is its only consumer.
            userStateRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvideUserStateRepositoryFactory.create(dataModule));
            // Feeds the media list, browse list and playable view models. BaseApplication receives
            // it cast to SubscriberNotifier.
            subscriptionRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvideSubscriptionRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, preferencesProvider, timeoutRuleBaseProvider));
            mediaDataMapperProvider = DoubleCheckProvider.of(DataModule_ProvideMediaDataMapperFactory.create(dataModule));
            // Read by the push attribute sync, the review controller, the player view model, the
            // default view-model factory and the playback service. All of them appear below it.
            playerRepositoryProvider = DoubleCheckProvider.of(DataModule_ProvidePlayerRepositoryFactory.create(dataModule,
                    mediaDataMapperProvider, databaseRequestProcessorProvider, podcastEpisodeMapperProvider, playableMapperProvider));
            // Wraps the external API. The playlist domain on the next line is its only consumer.
            externalNetworkDataSourceProvider = DoubleCheckProvider.of(DataModule_ProvideExternalNetworkDataSourceFactory.create(dataModule, externalApiProvider));
            // Read by the download queue, the player view model and the review controller. The
            // playback service receives it cast to PlayerViewController.
            playlistDomainProvider = DoubleCheckProvider.of(DataModule_ProvidePlaylistDomainFactory.create(dataModule,
                    externalNetworkDataSourceProvider, databaseRequestProcessorProvider, timeoutRuleBaseProvider, preferencesProvider));
            alarmClockMapperProvider = DoubleCheckProvider.of(DataModule_ProvideAlarmClockMapperFactory.create(dataModule));
            // Shared by the alarm view model and the push attribute sync. The alarm receiver
            // receives it cast to AlarmRepository.
            alarmClockDomainProvider = DoubleCheckProvider.of(DataModule_ProvideAlarmClockDomainFactory.create(dataModule,
                    alarmClockMapperProvider, databaseRequestProcessorProvider));
            // Depends only on preferences. It is injected as NetworkMonitor2 into the alarm
            // receiver, the playback service, MainActivity, BaseActivity, the settings fragment
            // and the MitaVex fragment.
            connectivityHelperProvider = DoubleCheckProvider.of(DataModule_ProvideConnectivityHelperFactory.create(dataModule, preferencesProvider));
            // Has no provider inputs. It is injected directly into the search screens and the
            // first-level toolbar fragment.
            searchControllerProvider = DoubleCheckProvider.of(DataModule_ProvideSearchControllerFactory.create(dataModule));
            // Passed to the cache data source factory, the push message handlers and the download
            // manager. It is injected into MainActivity as a java.util.concurrent.Executor.
            executorProvider = DoubleCheckProvider.of(DataModule_ProvideExecutorFactory.create(dataModule));
            downloadDirectoryProvider = DoubleCheckProvider.of(DataModule_ProvideDownloadDirectoryFactory.create(dataModule));
            databaseProviderProvider = DoubleCheckProvider.of(DataModule_ProvideDatabaseProviderFactory.create(dataModule));
            // The download directory and the database provider build the download cache. The cache
            // must exist before the cache data source factory and the download manager, which each
            // take it.
            downloadCacheProvider = DoubleCheckProvider.of(DataModule_ProvideDownloadCacheFactory.create(dataModule,
                    downloadDirectoryProvider, databaseProviderProvider));
            // The transfer listener and the event listener on the next line have no inputs. Their
            // only consumer is the cache data source factory.
            transferListenerProvider = DoubleCheckProvider.of(DataModule_ProvideTransferListenerFactory.create(dataModule));
            eventListenerProvider = DoubleCheckProvider.of(DataModule_ProvideEventListenerFactory.create(dataModule));
            // The widest data binding, with six provider inputs. The playback service receives it
            // as an ExoPlayer DataSource.Factory, and the download manager takes it as an input.
            cacheDataSourceFactoryProvider = DoubleCheckProvider.of(DataModule_ProvideCacheDataSourceFactoryFactory.create(dataModule,
                    downloadCacheProvider, preferencesProvider, transferListenerProvider, eventListenerProvider,
                    executorProvider, externalHttpClientProvider));
            // Depends on the database processor alone. Its only consumer is the download listener.
            downloadDomainProvider = DoubleCheckProvider.of(DataModule_ProvideDownloadDomainFactory.create(dataModule, databaseRequestProcessorProvider));

            // Push: the event receiver routes app events to the trackers of the push SDK.
            attributeSyncProvider = DoubleCheckProvider.of(HandlerProvider.create(pushModule, playerRepositoryProvider,
                    alarmClockDomainProvider, podcastRepositoryProvider, stationRepositoryProvider, podcastEpisodeRepositoryProvider));
            // Left unwrapped. Its single consumer, the event receiver, is wrapped in
            // DoubleCheckProvider.
            eventHandlersProvider = EventHandlersProvider.create(pushModule, playableRepositoryProvider,
                    podcastEpisodeRepositoryProvider, tagRepositoryProvider);
            // Combines the handlers and the attribute sync. The consent controller, three view
            // models, the playback service, the sleep timer, MainActivity and the application read
            // it, so it must come before all of their bindings.
            eventReceiverProvider = DoubleCheckProvider.of(ActionProcessorProvider.create(pushModule, eventHandlersProvider, attributeSyncProvider));
            // Takes the station, podcast and episode repositories, preferences and the executor.
            // Both push receivers receive it cast to a raw Map.
            pushMessageHandlersProvider = DoubleCheckProvider.of(ActionHandlersProvider.create(pushModule, stationRepositoryProvider,
                    podcastRepositoryProvider, podcastEpisodeRepositoryProvider, preferencesProvider, executorProvider));
            // Depends on the event receiver, so the push wiring above must run first. It is
            // injected into the playback service, both activity overloads, settings and the
            // application.
            consentControllerProvider = DoubleCheckProvider.of(DataModule_ProvideConsentControllerFactory.create(dataModule,
                    eventReceiverProvider, preferencesProvider));
            // The only binding that comes from the service module. The alarm controller, the
            // playback service and the permission onboarding fragment read it as
            // NotificationManager2.
            notificationManagerProvider = DoubleCheckProvider.of(ServiceModule_ProvideNotificationManagerFactory.create(serviceModule));

            // Downloads
            downloadQueueProvider = DoubleCheckProvider.of(DownloadHelperFactory.create(downloadModule, playlistDomainProvider, preferencesProvider));
            // Wraps the download domain. Its only consumer is the download manager.
            downloadListenerProvider = DoubleCheckProvider.of(DownloadListenerFactory.create(downloadModule, downloadDomainProvider));
            // Takes six providers: listener, cache, cache data source factory, database provider,
            // preferences and executor. All must be assigned above. EpisodeDownloadService is its
            // only reader.
            downloadManagerProvider = DoubleCheckProvider.of(DownloadManagerFactory.create(downloadModule, downloadListenerProvider,
                    downloadCacheProvider, cacheDataSourceFactoryProvider, databaseProviderProvider, preferencesProvider, executorProvider));

            // The media browse tree of the car and assistant clients.
            listContainersProvider = DoubleCheckProvider.of(ListMapProvider.create(feedProviderFactory, stationRepositoryProvider,
                    podcastRepositoryProvider, podcastEpisodeRepositoryProvider));
            // Built from the episode and highlights repositories. Together with the list
            // containers above, it is used only as input to the browse tree.
            highlightContainersProvider = DoubleCheckProvider.of(HighlightMapProvider.create(feedProviderFactory,
                    podcastEpisodeRepositoryProvider, highlightsRepositoryProvider));
            // Joins five repositories and both container maps. The playback service is its one
            // reader, through BrowseServiceInjector.
            browseTreeProvider = DoubleCheckProvider.of(FeedPresenterProvider.create(feedProviderFactory, stationRepositoryProvider,
                    podcastEpisodeRepositoryProvider, searchRepositoryProvider, podcastRepositoryProvider,
                    highlightsRepositoryProvider, listContainersProvider, highlightContainersProvider));

            // View models and controllers of the app module.
            playerViewModelProvider = DoubleCheckProvider.of(ListViewModelFactory.create(appModule, applicationProvider,
                    playerRepositoryProvider, playlistDomainProvider, preferencesProvider));
            // Needs the download queue, so the download group must run first. It is injected into
            // more targets than any other view model: episode lists, details, players, search, the
            // continue fragment and MainActivity.
            episodeViewModelProvider = DoubleCheckProvider.of(ProviderFactory.create(appModule, applicationProvider,
                    podcastEpisodeRepositoryProvider, playableRepositoryProvider, downloadQueueProvider, preferencesProvider));
            // Wired before the alarm controller, which takes it as an input. It is also injected
            // into the alarm settings, the station picker and the settings config.
            alarmClockViewModelProvider = DoubleCheckProvider.of(ViewModelFactory.create(appModule, applicationProvider, alarmClockDomainProvider));
            // Takes the context, preferences, the alarm view model, the playable repository and
            // the notification manager. It is injected as AlarmPlayer into the alarm receiver, the
            // alarm service and MainActivity.
            alarmControllerProvider = DoubleCheckProvider.of(ControllerFactory.create(appModule, contextProvider, preferencesProvider,
                    alarmClockViewModelProvider, playableRepositoryProvider, notificationManagerProvider));
            // The device volume binding and the deep link handler on the next line come from the
            // app module alone. MainActivity is the only injection target of either.
            deviceVolumeProvider = DoubleCheckProvider.of(CacheFactory.create(appModule));
            deepLinkHandlerProvider = DoubleCheckProvider.of(RegistryFactory.create(appModule));
            // Reads preferences. It goes into every toolbar fragment as its cast helper, and into
            // MainActivity.
            memoryMonitorProvider = DoubleCheckProvider.of(ServiceFactory.create(appModule, preferencesProvider));
            // Takes preferences, the player repository and the playlist domain. It is injected
            // into MainActivity and the settings fragment.
            reviewControllerProvider = DoubleCheckProvider.of(ModelFactory.create(appModule, preferencesProvider,
                    playerRepositoryProvider, playlistDomainProvider));
            // Wraps the highlights repository for the recommendation, carousel, highlight list and
            // teaser fragments.
            highlightsViewModelProvider = DoubleCheckProvider.of(RepositoryFactory.create(appModule, applicationProvider, highlightsRepositoryProvider));
            // Takes the user state, station and podcast repositories. Every ModuleListFragment
            // receives it through PagedFragmentInjector.
            discoverViewModelProvider = DoubleCheckProvider.of(SessionViewModelFactory.create(appModule, applicationProvider,
                    userStateRepositoryProvider, stationRepositoryProvider, podcastRepositoryProvider));
            // The media list and browse list view models are wired from the same seven providers
            // in the same order; only the factory differs.
            mediaListViewModelProvider = DoubleCheckProvider.of(ProfileViewModelFactory.create(appModule, applicationProvider,
                    stationRepositoryProvider, podcastRepositoryProvider, playableRepositoryProvider, eventReceiverProvider,
                    subscriptionRepositoryProvider, preferencesProvider));
            browseListViewModelProvider = DoubleCheckProvider.of(EditorViewModelFactory.create(appModule, applicationProvider,
                    stationRepositoryProvider, podcastRepositoryProvider, playableRepositoryProvider, eventReceiverProvider,
                    subscriptionRepositoryProvider, preferencesProvider));
            // Uses most of the same inputs as the two list models, in a different order and
            // without the station repository.
            playableViewModelProvider = DoubleCheckProvider.of(SettingsViewModelFactory.create(appModule, applicationProvider,
                    preferencesProvider, podcastRepositoryProvider, playableRepositoryProvider, subscriptionRepositoryProvider,
                    eventReceiverProvider));
            // Wraps the search repository for the search screens and the first-level toolbar
            // fragment.
            searchViewModelProvider = DoubleCheckProvider.of(DetailViewModelFactory.create(appModule, applicationProvider, searchRepositoryProvider));
            // Wraps the media item repository for the two song list fragments.
            songSearchViewModelProvider = DoubleCheckProvider.of(SearchViewModelFactory.create(appModule, applicationProvider, mediaItemRepositoryProvider));
            // Wraps the tag repository. It serves the tag lists, the tag-filtered lists and the
            // filter slot of the search screens.
            tagViewModelProvider = DoubleCheckProvider.of(HomeViewModelFactory.create(appModule, applicationProvider, tagRepositoryProvider));
            // Needs the playable, episode and player repositories wired above. Nothing in
            // initialize() consumes it.
            viewModelFactoryProvider = DoubleCheckProvider.of(DefaultViewModelFactory.create(appModule, playableRepositoryProvider,
                    podcastEpisodeRepositoryProvider, playerRepositoryProvider));
        }

        /**
         * Root of the fragment chains. Every overload that calls inject((BaseFragment) target),
         * directly or through the ToolbarFragment, BaseMediaFragment or ModuleListFragment
         * overloads, sets this navigator first.
         */
        @Override
        public void inject(BaseFragment target) {
            // Preferences are cast to PreferenceStore here, and every other read of this binding
            // uses the same cast.
            FragmentFieldInjector.injectNavigator(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(ToolbarFragment target) {
            // The cast selects the BaseFragment overload at compile time. Without it, this call
            // would resolve to this same method and recurse until the stack overflowed. Every
            // chained overload below relies on such a cast.
            inject((BaseFragment) target);
            // The toolbar's own member is set after the navigator, so superclass fields are always
            // in place before subclass fields.
            ToolbarFragmentInjector.injectCastHelper(target, (MemoryMonitor) memoryMonitorProvider.get());
        }

        @Override
        public void inject(BaseStationFragment target) {
            inject((ToolbarFragment) target);
            // A station fragment therefore gets the navigator, then the cast helper, then the
            // player view model.
            BaseFragmentInjector.injectViewModel(target, (PlayerViewModel) playerViewModelProvider.get());
        }

        @Override
        public void inject(AbstractListFragment target) {
            // An AbstractListFragment receives four values in order: navigator, cast helper,
            // player view model, media list view model.
            inject((BaseStationFragment) target);
            ListViewModelInjector.injectListViewModel(target, (MediaListViewModel) mediaListViewModelProvider.get());
        }

        @Override
        public void inject(BaseMediaFragment target) {
            // Media fragments skip the toolbar level and go straight to the BaseFragment overload,
            // so they get no cast helper.
            inject((BaseFragment) target);
            FragmentInjector.setViewModelFactory(target, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            // Here the player view model goes through FragmentInjector.setPresenter. Station
            // fragments get it through BaseFragmentInjector.injectViewModel.
            FragmentInjector.setPresenter(target, (PlayerViewModel) playerViewModelProvider.get());
        }

        @Override
        public void inject(BaseModuleFragment target) {
            inject((BaseMediaFragment) target);
            // A BaseModuleFragment ends up with the navigator, the view-model factory, the player
            // view model and the browse list view model.
            BaseModuleFragmentMembersInjector.injectListViewModel(target, (BrowseListViewModel) browseListViewModelProvider.get());
        }

        @Override
        public void inject(ModuleListFragment target) {
            inject((BaseFragment) target);
            // Adds only the discover view model on top of the navigator.
            PagedFragmentInjector.injectPagedState(target, (DiscoverViewModel) discoverViewModelProvider.get());
        }

        /**
         * The intermediate classes below have injected members but no overload of their own.
         */
        private void injectPlayableDetailFragment(PlayableDetailFragment target) {
            // Shared by the podcast and station detail overloads, whose own members are all set
            // here.
            inject((ToolbarFragment) target);
            ContentViewModelInjector.injectContentViewModel(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        private void injectFullScreenPlayerFragment(FullScreenPlayerFragment target) {
            // Used by the episode and station full-screen player overloads. It adds the view-model
            // factory on top of the station chain.
            inject((BaseStationFragment) target);
            ViewModelFactoryInjector.injectFactory(target, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
        }

        private void injectAbstractEpisodeListFragment(AbstractEpisodeListFragment target) {
            // Shared by the two episode full-list overloads. It adds the episode view model to the
            // station chain.
            inject((BaseStationFragment) target);
            FragmentInjector2.injectEpisodeActions(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        private void injectBaseSearchFragment(BaseSearchFragment target) {
            // Search screens sit on the media chain and then receive the search controller, the
            // search view model and the tag view model, in that order. The playable-search and
            // episode-search overloads both reuse this helper.
            inject((BaseMediaFragment) target);
            BaseSearchInjector.injectSearchController(target, (SearchController) searchControllerProvider.get());
            BaseSearchInjector.injectSearchFilters(target, (SearchViewModel) searchViewModelProvider.get());
            BaseSearchInjector.injectFilterRepository(target, (TagViewModel) tagViewModelProvider.get());
        }

        @Override
        public void inject(RecommendationsContainerFragment target) {
            inject((ModuleListFragment) target);
            // Adds the highlights view model to the ModuleListFragment values.
            DetailFragmentInjector.injectDetailPresenter(target, (HighlightsViewModel) highlightsViewModelProvider.get());
        }

        @Override
        public void inject(InterestsContainerFragment target) {
            inject((ModuleListFragment) target);
            // Fully qualified because the simple name FragmentInjector refers to the imported
            // fragment-package class. The value here is the highlights repository itself, not the
            // highlights view model.
            app.ui.FragmentInjector.injectViewModel(target, (HighlightRepository) highlightsRepositoryProvider.get());
        }

        @Override
        public void inject(AlarmClockFragment target) {
            inject((ToolbarFragment) target);
            // Adds the alarm view model on top of the toolbar chain.
            AlarmClockFragmentInjector.injectAlarmClockViewModel(target, (AlarmClockViewModel) alarmClockViewModelProvider.get());
        }

        @Override
        public void inject(AlarmReceiver target) {
            // Receivers have no superclass chain here, so all three members are set directly from
            // the alarm controller, alarm domain and connectivity bindings.
            AlarmReceiverInjector.injectAlarmScheduler(target, (AlarmPlayer) alarmControllerProvider.get());
            AlarmReceiverInjector.injectAlarmRepository(target, (AlarmRepository) alarmClockDomainProvider.get());
            AlarmReceiverInjector.injectAppSettings(target, (NetworkMonitor2) connectivityHelperProvider.get());
        }

        @Override
        public void inject(ToolbarFirstLevelFragment target) {
            inject((ToolbarFragment) target);
            // Adds the search view model and the search controller to the toolbar chain, without
            // the tag view model the search screens get.
            SearchFragmentInjector.injectSearchState(target, (SearchViewModel) searchViewModelProvider.get());
            SearchFragmentInjector.injectSearchController(target, (SearchController) searchControllerProvider.get());
        }

        @Override
        public void inject(BasePlayableSearchFragment target) {
            injectBaseSearchFragment(target);
            // Reuses the shared search setup and then passes the media list view model to
            // injectFavoriteActions.
            BasePlayableSearchInjector.injectFavoriteActions(target, (MediaListViewModel) mediaListViewModelProvider.get());
        }

        @Override
        public void inject(EpisodesOfPodcastFragment target) {
            inject((BaseMediaFragment) target);
            // Adds the episode view model to the media chain. The episode search overload below
            // inherits this path.
            EpisodesOfPodcastFragmentMembersInjector.injectViewModel(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        @Override
        public void inject(HighlightCarouselFragment target) {
            inject((BaseModuleFragment) target);
            // Carousel fragments go through the module chain, with the highlights view model added
            // last.
            HighlightCarouselFragmentMembersInjector.injectViewModel(target, (HighlightsViewModel) highlightsViewModelProvider.get());
        }

        @Override
        public void inject(StationDefaultFullListFragment target) {
            // Has no members of its own and only forwards to the AbstractListFragment chain. The
            // podcast default, family, similar and podcast-of-families list overloads do the same.
            inject((AbstractListFragment) target);
        }

        @Override
        public void inject(SleeptimerFragment target) {
            inject((ToolbarFragment) target);
            // The event receiver is passed to setSettings, and the player view model to
            // setPresenter.
            SleeptimerFragmentInjector.setSettings(target, (EventReceiver) eventReceiverProvider.get());
            SleeptimerFragmentInjector.setPresenter(target, (PlayerViewModel) playerViewModelProvider.get());
        }

        @Override
        public void inject(EpisodeSearchFragment target) {
            // Chains through the EpisodesOfPodcastFragment overload, so it gets the media chain
            // and the episode view model before its search controller and search view model.
            inject((EpisodesOfPodcastFragment) target);
            EpisodeSearchFragmentInjector.injectSearchController(target, (SearchController) searchControllerProvider.get());
            EpisodeSearchFragmentInjector.injectSearchRepository(target, (SearchViewModel) searchViewModelProvider.get());
        }

        @Override
        public void inject2(MediaWidgetProvider target) {
            // Declared as inject2. The widget provider has no superclass chain here, so its player
            // view model and preferences are set directly.
            MediaWidgetInjector.setMediaRepository(target, (PlayerViewModel) playerViewModelProvider.get());
            MediaWidgetInjector.setWidgetState(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(PodcastDetailFragment target) {
            injectPlayableDetailFragment(target);
        }

        @Override
        public void inject(AppPlaybackService target) {
            // The playback service receives nine values and has no superclass chain. Through its
            // providers, the browse tree alone reaches five repositories and both container maps.
            BrowseServiceInjector.injectTree(target, (BrowseTree) browseTreeProvider.get());
            PlaybackServiceInjector.injectConnectivityHelper(target, (NetworkMonitor2) connectivityHelperProvider.get());
            PlaybackServiceInjector.injectNotificationManager(target, (NotificationManager2) notificationManagerProvider.get());
            PlaybackServiceInjector.injectPlayerRepo(target, (PlaybackController) playerRepositoryProvider.get());
            PlaybackServiceInjector.injectPlaylistRepo(target, (PlayerViewController) playlistDomainProvider.get());
            PlaybackServiceInjector.injectPreferences(target, (PreferenceStore) preferencesProvider.get());
            // Cast to the ExoPlayer DataSource.Factory interface, the same binding the download
            // manager takes.
            PlaybackServiceInjector.injectFactory(target, (DataSource.Factory) cacheDataSourceFactoryProvider.get());
            PlaybackServiceInjector.injectConsentController(target, (ConsentController) consentControllerProvider.get());
            // Set last, through AppPlaybackServiceInjector, not the PlaybackServiceInjector used
            // for the seven members above.
            AppPlaybackServiceInjector.injectPlayerTracker(target, (EventReceiver) eventReceiverProvider.get());
        }

        @Override
        public void inject(EpisodeFullScreenPlayerFragment target) {
            injectFullScreenPlayerFragment(target);
            // Adds the episode view model after the full-player helper.
            ViewInjector.injectMediaActions(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        @Override
        public void inject(AlarmService target) {
            // Needs only the alarm controller, the same binding that the alarm receiver and
            // MainActivity receive as AlarmPlayer.
            AlarmServiceInjector.injectDependency(target, (AlarmPlayer) alarmControllerProvider.get());
        }

        @Override
        public void inject(PodcastDefaultFullListFragment target) {
            inject((AbstractListFragment) target);
        }

        @Override
        public void inject(StationFamilyFullListFragment target) {
            inject((AbstractListFragment) target);
        }

        @Override
        public void inject(HighlightListFragment target) {
            inject((ModuleListFragment) target);
            // Fully qualified because the simple name BaseFragmentInjector refers to the imported
            // fragment-package class used by the station chain.
            app.ui.BaseFragmentInjector.injectPresenter(target, (HighlightsViewModel) highlightsViewModelProvider.get());
        }

        @Override
        public void inject(StationSimilarFullListFragment target) {
            inject((AbstractListFragment) target);
        }

        @Override
        public void inject(EpisodeDetailFragment2 target) {
            // Its inherited members go through an inject3 overload before the episode view model
            // is set.
            inject3(target);
            StationFragmentInjector.injectProvider(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        @Override
        public void inject(PromoBannerView target) {
            // A view with no chain, so preferences are its only member.
            PromoBannerViewInjector.injectTracker(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(SearchTermsFragment target) {
            inject((BaseFragment) target);
            SearchTermsFragmentInjector.injectSearchController(target, (SearchController) searchControllerProvider.get());
            // Adds the search controller and the search view model to the navigator, without the
            // media chain.
            SearchTermsFragmentInjector.injectSearchRepository(target, (SearchViewModel) searchViewModelProvider.get());
        }

        @Override
        public void inject(StationRecentsFullListFragment target) {
            inject((AbstractListFragment) target);
            // This list receives the media list view model twice: once through the
            // AbstractListFragment chain and again through StationRecentsInjector.
            StationRecentsInjector.injectStationsViewModel(target, (MediaListViewModel) mediaListViewModelProvider.get());
        }

        @Override
        public void inject2(PlayableActionsSheet target) {
            // Declared as inject2. The sheet has no chain; the media list view model and
            // preferences are set directly.
            FieldInjectors.injectPlayableViewModel(target, (MediaListViewModel) mediaListViewModelProvider.get());
            FieldInjectors.injectPreferences(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(EpisodeDetailFragment target) {
            inject((ToolbarFragment) target);
            // Adds the episode view model and the playable view model after the toolbar chain.
            EpisodeDetailInjector.injectMediaActions(target, (EpisodeViewModel) episodeViewModelProvider.get());
            EpisodeDetailInjector.injectPlaybackState(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        @Override
        public void inject(MainActivity target) {
            // Sets fourteen members directly through FieldInjector, without the BaseActivity
            // overload, so its consent controller and connectivity helper come from this list. The
            // casts, not the injector method names, decide which binding lands in each slot; for
            // example, injectDownloader receives the alarm controller.
            FieldInjector.injectConsentController(target, (ConsentController) consentControllerProvider.get());
            FieldInjector.injectExecutor(target, (Executor) executorProvider.get());
            FieldInjector.injectDispatcher(target, (HighlightRepository) highlightsRepositoryProvider.get());
            FieldInjector.injectDownloader(target, (AlarmPlayer) alarmControllerProvider.get());
            FieldInjector.injectPlayerController(target, (DeviceVolume) deviceVolumeProvider.get());
            FieldInjector.injectConnectivityHelper(target, (NetworkMonitor2) connectivityHelperProvider.get());
            FieldInjector.injectAnalytics(target, (DeepLinkHandler) deepLinkHandlerProvider.get());
            // Here the download queue binding is cast to DownloadController. Elsewhere it is cast
            // to DownloadQueue.
            FieldInjector.injectSettings(target, (DownloadController) downloadQueueProvider.get());
            FieldInjector.injectTracker(target, (EpisodeViewModel) episodeViewModelProvider.get());
            FieldInjector.injectDataSource(target, (EventReceiver) eventReceiverProvider.get());
            FieldInjector.injectImageLoader(target, (ReviewController) reviewControllerProvider.get());
            FieldInjector.injectPlaybackController(target, (MemoryMonitor) memoryMonitorProvider.get());
            FieldInjector.injectLinkHandler(target, (PlayerViewModel) playerViewModelProvider.get());
            FieldInjector.injectRouter(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(SponsoredModuleFragment target) {
            inject((BaseMediaFragment) target);
            // Fully qualified app.ui.ListFragmentInjector. It is a different class from the
            // imported fragment-package ListFragmentInjector used by PlayableListFragment.
            app.ui.ListFragmentInjector.injectMediaActions(target, (EpisodeViewModel) episodeViewModelProvider.get());
            app.ui.ListFragmentInjector.injectPlaybackState(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        @Override
        public void inject(MitaVexFragment target) {
            inject((BaseFragment) target);
            // Adds the connectivity helper and preferences on top of the navigator.
            PlayerInjector.injectTracker(target, (NetworkMonitor2) connectivityHelperProvider.get());
            PlayerInjector.injectAppState(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(EpisodeDownloadsFullListFragment target) {
            inject((AbstractListFragment) target);
            // Adds the episode view model on top of the AbstractListFragment chain.
            EpisodeDownloadsFragmentInjector.injectProvider(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        @Override
        public void inject2(SearchResultsFragment target) {
            // Declared as inject2. It uses the module chain rather than injectBaseSearchFragment,
            // so it gets the browse list view model but no tag view model.
            inject((BaseModuleFragment) target);
            SearchResultsFragmentInjector.injectSearchController(target, (SearchController) searchControllerProvider.get());
            SearchResultsFragmentInjector.injectSearchRepository(target, (SearchViewModel) searchViewModelProvider.get());
        }

        @Override
        public void inject(BaseApplication target) {
            // The application gets preferences through CoreApplication_MembersInjector and three
            // more members through ApplicationFieldInjector.
            CoreApplication_MembersInjector.injectPreferences(target, (PreferenceStore) preferencesProvider.get());
            ApplicationFieldInjector.injectAppStarter(target, (ConsentController) consentControllerProvider.get());
            ApplicationFieldInjector.injectEventTracker(target, (EventReceiver) eventReceiverProvider.get());
            ApplicationFieldInjector.injectSubscriberUpdater(target, (SubscriberNotifier) subscriptionRepositoryProvider.get());
        }

        @Override
        public void inject(EpisodePlaylistFullListFragment target) {
            // Uses the station chain, not the AbstractListFragment chain, so it gets no media list
            // view model from the chain before its episode view model.
            inject((BaseStationFragment) target);
            EpisodePlaylistFragmentInjector.injectProvider(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        @Override
        public void inject(StationDetailFragment target) {
            // Same path as the podcast detail overload.
            injectPlayableDetailFragment(target);
        }

        @Override
        public void inject(PodcastsOfFavoritesContainerFragment target) {
            inject((ModuleListFragment) target);
            // Adds the browse list view model to the ModuleListFragment values.
            AdapterInjector.injectAdapter(target, (BrowseListViewModel) browseListViewModelProvider.get());
        }

        @Override
        public void inject(SearchEpisodeFragment target) {
            injectBaseSearchFragment(target);
            // Reuses the shared search setup, then adds the episode view model.
            SearchEpisodeInjector.injectEpisodeActions(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        @Override
        public void inject(EpisodesOfFavoritePodcastsFullListFragment target) {
            injectAbstractEpisodeListFragment(target);
        }

        @Override
        public void inject(WidgetService target) {
            // Needs only the episode repository, cast to EpisodeRepository2.
            WidgetServiceInjector.setEpisodeDomain(target, (EpisodeRepository2) podcastEpisodeRepositoryProvider.get());
        }

        @Override
        public void inject(TagSubcategoriesScreenFragment target) {
            // Gets nothing beyond the toolbar chain.
            inject((ToolbarFragment) target);
        }

        @Override
        public void inject(PlayableListFragment target) {
            inject((BaseStationFragment) target);
            // Adds the media list view model after the station chain, through the imported
            // fragment-package ListFragmentInjector.
            ListFragmentInjector.injectPresenter(target, (MediaListViewModel) mediaListViewModelProvider.get());
        }

        @Override
        public void inject(SongFullListFragment target) {
            inject((ToolbarFragment) target);
            // Adds the song search view model after the toolbar chain.
            SongFullListFragmentMembersInjector.injectMembers(target, (SongSearchViewModel) songSearchViewModelProvider.get());
        }

        @Override
        public void inject(PodcastSimilarFullListFragment target) {
            inject((AbstractListFragment) target);
        }

        @Override
        public void inject3(OnboardingInterestsFragment target) {
            // Declared as inject3. The highlights repository goes through StreamSourceBinder after
            // the navigator.
            inject((BaseFragment) target);
            StreamSourceBinder.assignStream(target, (HighlightRepository) highlightsRepositoryProvider.get());
        }

        @Override
        public void inject(FullScreenPlayerStationFragment target) {
            injectFullScreenPlayerFragment(target);
            // Adds the playable view model after the full-player helper.
            PlaybackViewModelInjector.injectPlaybackViewModel(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        @Override
        public void inject(PlayableByTagsFullListFragment target) {
            inject((AbstractListFragment) target);
            // Adds the tag view model after the list chain.
            PlayableByTagsFullListInjector.inject(target, (TagViewModel) tagViewModelProvider.get());
        }

        @Override
        public void inject(TagsContainerFragment target) {
            // Gets only the navigator.
            inject((BaseFragment) target);
        }

        @Override
        public void inject(ContinueEpisodeFragment target) {
            inject((BaseMediaFragment) target);
            // Adds the episode view model to the media chain.
            ContinueEpisodeFragmentMembersInjector.injectViewModel(target, (EpisodeViewModel) episodeViewModelProvider.get());
        }

        @Override
        public void inject(PrimeActivity target) {
            // The prime activity has no chain here and receives only preferences, as does the
            // onboarding activity.
            PrimeActivityInjector.injectPreferences(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(SettingsFragment target) {
            inject((BaseFragment) target);
            // After the navigator, settings gets five members: the download queue, the review and
            // consent controllers, the connectivity helper and the player view model.
            SettingsFragmentInjector.injectDownloadQueue(target, (DownloadQueue) downloadQueueProvider.get());
            SettingsFragmentInjector.injectReviewController(target, (ReviewController) reviewControllerProvider.get());
            SettingsFragmentInjector.injectConsentController(target, (ConsentController) consentControllerProvider.get());
            SettingsFragmentInjector.injectConnectivityHelper(target, (NetworkMonitor2) connectivityHelperProvider.get());
            SettingsFragmentInjector.injectPlayerViewModel(target, (PlayerViewModel) playerViewModelProvider.get());
        }

        @Override
        public void inject(OnboardingPermissionFragment target) {
            inject((BaseFragment) target);
            // The notification manager goes through PlayerSourceBinder after the navigator.
            PlayerSourceBinder.assignSource(target, (NotificationManager2) notificationManagerProvider.get());
        }

        @Override
        public void inject(BannerPromoFragment target) {
            inject((BaseFragment) target);
            // Adds the player view model on top of the navigator.
            BannerPromoInjector.injectViewModel(target, (PlayerViewModel) playerViewModelProvider.get());
        }

        @Override
        public void inject3(MediaBottomSheetFragment target) {
            // Declared as inject3. It adds the playable view model to the media chain.
            inject((BaseMediaFragment) target);
            MediaBottomSheetFragmentMembersInjector.injectMembers(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        @Override
        public void inject(TagFullListFragment target) {
            inject((ToolbarFragment) target);
            // Adds the tag view model after the toolbar chain.
            TagFullListFragmentInjector.setPresenter(target, (TagViewModel) tagViewModelProvider.get());
        }

        @Override
        public void inject4(TeaserCarouselFragment target) {
            // Declared as inject4. The teaser carousel adds the highlights and playable view
            // models to the media chain.
            inject((BaseMediaFragment) target);
            TeaserCarouselFragmentInjector.injectHighlightsRepository(target, (HighlightsViewModel) highlightsViewModelProvider.get());
            TeaserCarouselFragmentInjector.injectPlayableViewModel(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        @Override
        public void inject(PlayableByTagsShortListFragment target) {
            inject((BaseModuleFragment) target);
            // Fully qualified tags.ListFragmentInjector. This component uses three classes with
            // that simple name.
            tags.ListFragmentInjector.inject(target, (TagViewModel) tagViewModelProvider.get());
        }

        @Override
        public void inject(AdDisplayFragment target) {
            // Gets only the navigator.
            inject((BaseFragment) target);
        }

        @Override
        public void inject(AlarmSelectStationFragment target) {
            // The station picker for the alarm gets the list chain and then the alarm view model.
            inject((AbstractListFragment) target);
            AlarmSelectStationFragmentInjector.setPresenter(target, (AlarmClockViewModel) alarmClockViewModelProvider.get());
        }

        @Override
        public void inject(EpisodeDetailBodyFragment target) {
            inject((ModuleListFragment) target);
            // Adds the playable view model to the ModuleListFragment values.
            ListStateInjector.injectStateViewModel(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        @Override
        public void inject(EpisodesOfPodcastFullListFragment target) {
            injectAbstractEpisodeListFragment(target);
        }

        @Override
        public void inject(OnboardingActivity target) {
            // Preferences are the only member, as for the prime activity.
            OnboardingActivityInjector.injectNavigator(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(PodcastOfFamiliesFullListFragment target) {
            inject((AbstractListFragment) target);
        }

        @Override
        public void inject(BaseActivity target) {
            // Sets two members. MainActivity sets its own consent controller and connectivity
            // helper through FieldInjector.
            BaseActivityInjector.injectConsentController(target, (ConsentController) consentControllerProvider.get());
            BaseActivityInjector.injectConnectivityHelper(target, (NetworkMonitor2) connectivityHelperProvider.get());
        }

        @Override
        public void inject2(DiscoverPodcastFragment target) {
            // Declared as inject2. It adds the playable view model to the ModuleListFragment
            // values.
            inject((ModuleListFragment) target);
            DiscoverPodcastFragmentInjector.injectViewModel(target, (PlayableViewModel) playableViewModelProvider.get());
        }

        @Override
        public void inject(SettingsScreenConfig target) {
            // A settings config object, not a fragment, so it has no chain and receives
            // preferences and the alarm view model directly.
            SettingsScreenConfigInjector.injectPreferences(target, (PreferenceStore) preferencesProvider.get());
            SettingsScreenConfigInjector.injectAlarmViewModel(target, (AlarmClockViewModel) alarmClockViewModelProvider.get());
        }

        @Override
        public void inject(SongListFragment target) {
            // Sets the navigator through FragmentFieldInjector directly, not through the
            // BaseFragment overload; the navigator ends up set the same way. The tag list overload
            // below does the same.
            FragmentFieldInjector.injectNavigator(target, (PreferenceStore) preferencesProvider.get());
            SongListInjector.injectSongViewModel(target, (SongSearchViewModel) songSearchViewModelProvider.get());
        }

        @Override
        public void inject(TagListFragment target) {
            FragmentFieldInjector.injectNavigator(target, (PreferenceStore) preferencesProvider.get());
            // Adds the tag view model after the navigator.
            TagListFragmentInjector.inject(target, (TagViewModel) tagViewModelProvider.get());
        }

        @Override
        public void inject(DownloadMonitor target) {
            // Both download monitors receive the same two bindings, the queue and the episode
            // repository, through different injector classes.
            DownloadMonitorInjector.injectController(target, (DownloadQueue) downloadQueueProvider.get());
            DownloadMonitorInjector.injectTracker(target, (EpisodeRepository2) podcastEpisodeRepositoryProvider.get());
        }

        @Override
        public void inject(DownloaderMonitorBackground target) {
            DownloaderMonitorBackgroundInjector.injectDownloadQueue(target, (DownloadQueue) downloadQueueProvider.get());
            // Same two bindings as the download monitor above.
            DownloaderMonitorBackgroundInjector.injectEpisodeRepository(target, (EpisodeRepository2) podcastEpisodeRepositoryProvider.get());
        }

        @Override
        public void inject(EpisodeDownloadService target) {
            // The download service's only member is the ExoPlayer DownloadManager, the last
            // binding wired in the download group.
            EpisodeDownloadServiceInjector.injectDownloadManager(target, (DownloadManager) downloadManagerProvider.get());
        }

        @Override
        public void inject(PushNotificationReceiver target) {
            // The handlers binding is cast to a raw Map. The same binding goes to the in-app
            // receiver below.
            PushNotificationReceiver_MembersInjector.injectMPushMessagesHandlers(target, (Map) pushMessageHandlersProvider.get());
            PushNotificationReceiver_MembersInjector.injectMPreferences(target, (PreferenceStore) preferencesProvider.get());
        }

        @Override
        public void inject(PushInAppReceiver target) {
            // The in-app receiver gets only the handlers map, without preferences.
            PushInAppReceiver_MembersInjector.injectMPushMessagesHandlers(target, (Map) pushMessageHandlersProvider.get());
        }
    }
}
