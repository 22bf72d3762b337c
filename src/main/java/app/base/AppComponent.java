package app.base;

import javax.inject.Provider;
import dagger.internal.SingleCheck;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import androidx.lifecycle.z0_2;

import app.ui.base.BaseActivity;
import app.ui.base.BaseActivityInjector;
import app.ui.base.MainActivity;
import app.activity.MainActivityInjector;
import app.ui.base.OnboardingActivityInjector;
import app.ui.base.PrimeActivityInjector;
import app.alarm.AlarmController;
import alarm.AlarmServiceInjector;
import app.connection.ConnectionFragment;
import app.connection.ConnectionFragmentInjector;
import app.consent.ConsentController;
import app.dialog.SettingsDialog;
import app.dialog.SettingsDialogInjector;
import app.domain.AlarmClockDomain;
import app.domain.HighlightsRepository;
import app.domain.PlayerRepository;
import app.domain.PlaylistDomain;
import app.domain.PodcastEpisodeRepository;
import app.domain.Preferences;
import app.download.DownloadQueue;
import download.di.DownloadModule;
import app.download.di.DownloadModule_ProvideDownloadHelperFactory;
import app.download.di.DownloadModule_ProvideDownloadManagerFactory;
import app.download.di.DownloadModule_ProvideDownloadQueueFactory;
import download.DownloadMonitorInjector;
import app.helper.UiHelper;
import app.highlight.HighlightModuleFragment;
import app.highlight.HighlightModuleFragmentInjector;
import app.media.MediaModule;
import app.media.MediaModule_ProvideBrowseTreeFactory;
import app.media.MediaModule_ProvideEpisodeSourceFactory;
import app.media.MediaModule_ProvidePlayableSourceFactory;
import media.browse.BrowseServiceInjector;
import media.browse.BrowseTree;
import media.session.PlaybackServiceInjector;
import app.base.AppModule;
import app.module.AppModule_ProvideContentStateFactory;
import app.module.AppModule_ProvidePlaybackStateFactory;
import app.module.AppModule_ProvidePushMessageHandlersFactory;
import app.module.AppModule_ProvideTrackingControllerFactory;
import app.network.ConnectivityHelper;
import app.notification.AppNotificationManager;
import app.playback.PlaybackHelper;
import app.player.PlayerControlsFragment;
import app.player.PlayerControlsFragmentInjector;
import app.player.PlayerInfoFragment;
import app.request.RequestModule;
import app.request.RequestModule_ProvideRequestRulesFactory;
import app.screen.ScreenController;
import app.screen.ScreenHelper;
import search.ui.BaseSearchInjector;
import search.ui.EpisodeSearchFragment;
import search.ui.EpisodeSearchFragmentInjector;
import app.search.PlayableSearchFragment;
import app.search.PlayableSearchFragmentInjector;
import app.search.PodcastSearchFragment;
import app.search.PodcastSearchFragmentInjector;
import search.ui.SearchResultsFragment;
import search.ui.SearchResultsFragmentInjector;
import search.ui.SearchTermsFragment;
import search.ui.SearchTermsFragmentInjector;
import app.service.ServiceModule;
import app.service.ServiceModule_ProvideNotificationManagerFactory;
import app.settings.AlarmClockFragmentInjector;
import app.settings.AlarmSettingsFragment;
import app.settings.AlarmSettingsFragmentInjector;
import app.settings.SettingsFragment;
import app.settings.SettingsFragmentInjector;
import app.subscription.SubscriptionRepository;
import tags.PlayableByTagsFullListInjector;
import tags.TagListFragment;
import tags.TagListFragmentInjector;
import app.tag.TagModuleFragment;
import app.tag.TagModuleFragmentInjector;
import app.teaser.PromoFragment;
import app.teaser.PromoFragmentInjector;
import app.teaser.TeaserCarouselFragment;
import app.teaser.TeaserCarouselFragmentInjector;
import app.tracking.TrackingController;
import app.ui.EpisodeDetailFragmentInjector;
import app.ui.EpisodeListFragmentInjector;
import app.ui.EpisodeModuleFragmentInjector;
import app.ui.HighlightCarouselFragmentInjector;
import app.ui.HighlightListFragmentInjector;
import app.ui.HighlightTeaserFragmentInjector;
import app.ui.PlayableDetailFragmentInjector;
import app.ui.PlayableFullListFragment;
import app.ui.PlayableFullListFragmentInjector;
import app.ui.PlayableListFragmentInjector;
import app.ui.PlayableUserModuleFragmentInjector;
import app.ui.SearchScreenFragment;
import app.ui.SearchScreenFragmentInjector;
import app.ui.SongModuleFragment;
import app.ui.SongModuleFragmentInjector;
import app.ui.StationRecentsFullListFragmentInjector;
import app.ui.UserListModuleFragmentInjector;
import app.ui.UserModuleFragment;
import app.ui.UserModuleFragmentInjector;
import app.ui.ViewModelListFragmentInjector;
import app.view.PlayableListView;
import app.view.PlayableListViewInjector;
import app.viewmodel.AlarmClockViewModel;
import app.viewmodel.EpisodeViewModel;
import app.viewmodel.FullListViewModel;
import app.viewmodel.HighlightsViewModel;
import app.viewmodel.ModuleListViewModel;
import app.viewmodel.PlayableViewModel;
import app.viewmodel.PlayerViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.SongViewModel;
import app.viewmodel.TagViewModel;
import app.viewmodel.UserStateViewModel;
import app.widget.MediaWidget;
import app.widget.MediaWidgetInjector;
import app.widget.WidgetServiceInjector;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;

import de.calteto.android.appbase.alarm.AlarmReceiver;
import de.calteto.android.appbase.alarm.AlarmReceiverInjector;
import de.calteto.android.appbase.alarm.AlarmService;
import de.calteto.android.appbase.player.AppPlaybackService;
import de.calteto.android.appbase.player.AppPlaybackServiceInjector;
import de.calteto.android.appbase.ui.activities.OnboardingActivity;
import de.calteto.android.appbase.ui.activities.PrimeActivity;
import de.calteto.android.appbase.ui.fragment.BaseModuleFragment;
import de.calteto.android.appbase.ui.fragment.BaseModuleFragmentInjector;
import de.calteto.android.appbase.ui.fragment.ContinueEpisodesFragment;
import de.calteto.android.appbase.ui.fragment.ContinueEpisodesFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeFullListFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeListModuleFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeListModuleFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeModuleFragment;
import de.calteto.android.appbase.ui.fragment.EpisodePlaylistFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodePlaylistFullListFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodesOfFavoritePodcastsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragmentInjector;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFullListFragment;
import de.calteto.android.appbase.ui.fragment.FullListFragment;
import de.calteto.android.appbase.ui.fragment.FullListFragmentInjector;
import de.calteto.android.appbase.ui.fragment.HighlightCarouselFragment;
import de.calteto.android.appbase.ui.fragment.HighlightListFragment;
import de.calteto.android.appbase.ui.fragment.HighlightPlayableModuleFragment;
import de.calteto.android.appbase.ui.fragment.HighlightPlayableModuleFragmentInjector;
import de.calteto.android.appbase.ui.fragment.HighlightTeaserFragment;
import de.calteto.android.appbase.ui.fragment.PlayableDetailModuleFragment;
import de.calteto.android.appbase.ui.fragment.PlayableDetailModuleFragmentInjector;
import de.calteto.android.appbase.ui.fragment.PlayableListFragment;
import de.calteto.android.appbase.ui.fragment.PlayableModuleFragment;
import de.calteto.android.appbase.ui.fragment.PlayableModuleFragmentInjector;
import de.calteto.android.appbase.ui.fragment.PlayableStateModuleFragment;
import de.calteto.android.appbase.ui.fragment.PlayableStateModuleFragmentInjector;
import de.calteto.android.appbase.ui.fragment.PlayableUserModuleFragment;
import de.calteto.android.appbase.ui.fragment.PlayerScreenFragment;
import de.calteto.android.appbase.ui.fragment.PlayerScreenFragmentInjector;
import de.calteto.android.appbase.ui.fragment.PodcastDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastDetailFragment;
import de.calteto.android.appbase.ui.fragment.PodcastOfFamiliesFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.ScreenFragment;
import de.calteto.android.appbase.ui.fragment.ScreenFragmentInjector;
import de.calteto.android.appbase.ui.fragment.SongFullListFragment;
import de.calteto.android.appbase.ui.fragment.SongFullListFragmentInjector;
import de.calteto.android.appbase.ui.fragment.StationDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationDetailFragment;
import de.calteto.android.appbase.ui.fragment.StationFamilyFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationRecentsFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.UserListModuleFragment;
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
import de.calteto.android.data.inject.ApiModule;
import de.calteto.android.data.inject.ApiModule_ProvideApiHttpClientFactory;
import de.calteto.android.data.inject.ApiModule_ProvideExternalApiFactory;
import de.calteto.android.data.inject.ApiModule_ProvideExternalHttpClientFactory;
import de.calteto.android.data.inject.ApiModule_ProvideGsonFactory;
import de.calteto.android.data.inject.ApiModule_ProvideLoggingInterceptorFactory;
import de.calteto.android.data.inject.ApiModule_ProvideRadioDeApiRestAdapterFactory;
import de.calteto.android.data.inject.ApiModule_ProvideRadioNetApiFactory;
import de.calteto.android.data.inject.CoreApplication_MembersInjector;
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
import de.calteto.android.data.search.SearchController;
import de.calteto.android.download.DownloadMonitor;
import de.calteto.android.download.DownloaderMonitorBackground;
import de.calteto.android.download.DownloaderMonitorBackgroundInjector;
import de.calteto.android.download.EpisodeDownloadService;
import de.calteto.android.download.EpisodeDownloadServiceInjector;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver_MembersInjector;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver_MembersInjector;

import java.util.Map;
import java.util.concurrent.Executor;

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
     * Collects the eight modules for one component. Setters can be called in any order and more
     * than once, and the last module passed for a slot is the one used. Only appModule and
     * requestModule are filled in by build() when left unset; the other six must be supplied by
     * the caller.
     */
    public static final class Builder {
        private MediaModule mediaModule;
        private ViewModelModule viewModelModule;
        private DownloadModule downloadModule;
        private AppModule appModule;
        private DataModule dataModule;
        private ApiModule apiModule;
        private RequestModule requestModule;
        private ServiceModule serviceModule;

        /**
         * Every setter has the same shape. It passes the module through Preconditions.checkNotNull, stores the
         * result and returns this builder so calls can be chained.
         */
        public Builder apiModule(ApiModule module) {
            apiModule = (ApiModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder viewModelModule(ViewModelModule module) {
            viewModelModule = (ViewModelModule) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Builds one component from the modules held right now. Each call creates a new
         * AppComponentImpl with its own provider objects, so two components from the same builder
         * share nothing held by those providers. They do share module instances, including a
         * default AppModule or RequestModule created on an earlier call.
         */
        public AppInjector build() {
            // mediaModule, viewModelModule, downloadModule, dataModule, apiModule and
            // serviceModule are each handed to Preconditions.checkBuilderRequirement together with their class before
            // construction. None of them gets a fallback instance here.
            Preconditions.checkBuilderRequirement(mediaModule, MediaModule.class);
            Preconditions.checkBuilderRequirement(viewModelModule, ViewModelModule.class);
            Preconditions.checkBuilderRequirement(downloadModule, DownloadModule.class);
            // modules without required state get a default instance
            if (appModule == null) {
                // The fallback is written back into the builder field. A second build() on the
                // same builder therefore reuses this AppModule instead of creating another.
                appModule = new AppModule();
            }
            Preconditions.checkBuilderRequirement(dataModule, DataModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            // RequestModule gets the same write-back fallback. It only feeds requestRulesProvider,
            // which the database, network and memory-cache request processors all read in
            // initialize().
            if (requestModule == null) {
                requestModule = new RequestModule();
            }
            Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
            // Argument order must match the AppComponentImpl constructor: media, viewModel,
            // download, app, data, api, request, service. Callers get the AppInjector interface,
            // so the inject overloads are their only way in.
            return new AppComponentImpl(mediaModule, viewModelModule, downloadModule, appModule, dataModule, apiModule,
                    requestModule, serviceModule);
        }

        public Builder dataModule(DataModule module) {
            dataModule = (DataModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder downloadModule(DownloadModule module) {
            downloadModule = (DownloadModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder serviceModule(ServiceModule module) {
            serviceModule = (ServiceModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder mediaModule(MediaModule module) {
            mediaModule = (MediaModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appModule(AppModule module) {
            appModule = (AppModule) Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {}
    }

    /**
     * Holds one provider field per binding, all wired once in initialize(), and implements each
     * inject overload by handing the target to a private helper. The helpers read values by
     * calling get() at injection time. initialize() itself never calls get(); it only connects
     * providers to each other.
     */
    private static final class AppComponentImpl implements AppInjector {
        /**
         * Provider fields start out null and are assigned only inside initialize(). The
         * constructor runs initialize() before anything can call inject, so an instance returned
         * from build() has every field assigned.
         */
        private Provider apiHttpClientProvider;
        private Provider highlightsViewModelProvider;
        private Provider apiRestAdapterProvider;
        private Provider fullListViewModelProvider;
        private Provider externalApiProvider;
        private Provider tagViewModelProvider;
        private Provider externalNetworkDataSourceProvider;
        private Provider userStateRepositoryProvider;
        private Provider timeoutRuleBaseProvider;
        private Provider userStateViewModelProvider;
        private Provider playlistDomainProvider;
        private Provider searchViewModelProvider;
        private Provider downloadQueueProvider;
        private Provider searchControllerProvider;
        private Provider networkApiProvider;
        private Provider networkRequestProcessorProvider;
        private Provider memoryCacheProcessorProvider;
        private Provider episodeRuleBaseProvider;
        private Provider podcastEpisodeMapperProvider;
        private Provider podcastEpisodeRepositoryProvider;
        private Provider playableMapperProvider;
        private Provider stationRepositoryProvider;
        private Provider searchRepositoryProvider;
        private Provider podcastRepositoryProvider;
        private Provider highlightsMapperProvider;
        private Provider tagMapperProvider;
        private Provider tagRepositoryProvider;
        private Provider highlightsRepositoryProvider;
        private Provider playableSourceProvider;
        private Provider episodeSourceProvider;
        private Provider browseTreeProvider;
        private Provider mediaDataMapperProvider;
        private Provider playerRepositoryProvider;
        private Provider playableRepositoryProvider;
        private Provider databaseProvider;
        private Provider contentStateProvider;
        private Provider playableDaoProvider;
        private Provider alarmClockMapperProvider;
        private Provider podcastEpisodeDaoProvider;
        private Provider alarmClockDomainProvider;
        private Provider tagDaoProvider;
        private Provider playbackStateProvider;
        private Provider recommendationDaoProvider;
        private Provider trackingControllerProvider;
        private Provider stateDaoProvider;
        private Provider consentControllerProvider;
        private Provider songDaoProvider;
        private Provider connectivityHelperProvider;
        private Provider searchTermsDaoProvider;
        private Provider notificationManagerProvider;
        private Provider alarmClockDaoProvider;
        private Provider pushMessageHandlersProvider;
        private Provider gsonProvider;
        private Provider subscriptionRepositoryProvider;
        private Provider preferencesProvider;
        private Provider screenControllerProvider;
        private Provider requestRulesProvider;
        private Provider applicationProvider;
        private Provider databaseRequestProcessorProvider;
        private Provider playerViewModelProvider;
        private Provider downloadDomainProvider;
        private Provider episodeViewModelProvider;
        private Provider downloadHelperProvider;
        private Provider alarmSchedulerProvider;
        private Provider downloadDirectoryProvider;
        private Provider alarmClockViewModelProvider;
        private Provider databaseProviderProvider;
        private Provider alarmControllerProvider;
        private Provider downloadCacheProvider;
        private Provider playbackHelperProvider;
        private Provider transferListenerProvider;
        private Provider uiHelperProvider;
        private Provider eventListenerProvider;
        private Provider screenHelperProvider;
        private Provider executorProvider;
        private Provider viewModelFactoryProvider;
        private Provider loggingInterceptorProvider;
        private Provider playableViewModelProvider;
        private Provider externalHttpClientProvider;
        private Provider moduleListViewModelProvider;
        private Provider cacheDataSourceFactoryProvider;
        private Provider mediaItemRepositoryProvider;
        private Provider downloadManagerProvider;
        private Provider songViewModelProvider;
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Preferences and ScreenHelper go through the shared base injectors, then the fragment's
         * own injector sets the alarm clock view model and tracking controller.
         * alarmClockViewModelProvider is the same provider that alarmControllerProvider is built
         * on in initialize().
         */
        private AlarmClockFragment injectAlarmClockFragment(AlarmClockFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            AlarmClockFragmentInjector.injectAlarmClockViewModel(fragment, (AlarmClockViewModel) alarmClockViewModelProvider.get());
            AlarmClockFragmentInjector.injectTrackingController(fragment, (TrackingController) trackingControllerProvider.get());
            return fragment;
        }

        /**
         * The handler map comes from the AppModule push-handler binding, which is built from the
         * station, podcast and episode repositories plus preferences and the executor. The value
         * is cast to a raw Map, so a provider that returned any other type would fail here with a
         * ClassCastException.
         */
        private PushNotificationReceiver injectPushNotificationReceiver(PushNotificationReceiver receiver) {
            PushNotificationReceiver_MembersInjector.injectMPushMessagesHandlers(receiver, (Map) pushMessageHandlersProvider.get());
            PushNotificationReceiver_MembersInjector.injectMPreferences(receiver, (Preferences) preferencesProvider.get());
            return receiver;
        }

        /**
         * alarmClockDomainProvider is the same provider that playbackStateProvider and
         * alarmClockViewModelProvider take in initialize(), so the receiver, playback state and
         * alarm clock view model all draw from one binding.
         */
        private AlarmReceiver injectAlarmReceiver(AlarmReceiver receiver) {
            AlarmReceiverInjector.injectConnectivityHelper(receiver, (ConnectivityHelper) connectivityHelperProvider.get());
            AlarmReceiverInjector.injectAlarmController(receiver, (AlarmController) alarmControllerProvider.get());
            AlarmReceiverInjector.injectAlarmClockDomain(receiver, (AlarmClockDomain) alarmClockDomainProvider.get());
            return receiver;
        }

        /**
         * Uses the base module chain (preferences, player view model, view model factory) and then
         * the episode view model through EpisodeListModuleFragmentInjector. The search view model
         * and controller come last, through the fragment's own injector rather than
         * BaseSearchInjector.
         */
        private EpisodeSearchFragment injectEpisodeSearchFragment(EpisodeSearchFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            EpisodeListModuleFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            EpisodeSearchFragmentInjector.injectSearchViewModel(fragment, (SearchViewModel) searchViewModelProvider.get());
            EpisodeSearchFragmentInjector.injectSearchController(fragment, (SearchController) searchControllerProvider.get());
            return fragment;
        }

        /**
         * Same four steps as the station and podcast full lists, plus the alarm clock view model.
         * The alarm screens therefore get the same FullListViewModel provider as the regular full
         * lists.
         */
        private AlarmSelectStationFragment injectAlarmSelectStationFragment(AlarmSelectStationFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            AlarmSelectStationFragmentInjector.injectAlarmClockViewModel(fragment, (AlarmClockViewModel) alarmClockViewModelProvider.get());
            return fragment;
        }

        /**
         * Shares the BaseSearchInjector steps with injectPlayableSearchFragment. Only the last
         * line differs: this one adds the episode view model instead of the full-list view model.
         */
        private PodcastSearchFragment injectPodcastSearchFragment(PodcastSearchFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            BaseSearchInjector.injectSearchViewModel(fragment, (SearchViewModel) searchViewModelProvider.get());
            BaseSearchInjector.injectTagViewModel(fragment, (TagViewModel) tagViewModelProvider.get());
            BaseSearchInjector.injectSearchController(fragment, (SearchController) searchControllerProvider.get());
            PodcastSearchFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * The service receives only the AlarmController. That controller is built from the alarm
         * scheduler, preferences, alarm clock view model, playable repository and notification
         * manager.
         */
        private AlarmService injectAlarmService(AlarmService service) {
            AlarmServiceInjector.injectAlarmController(service, (AlarmController) alarmControllerProvider.get());
            return service;
        }

        /**
         * Same BaseSearchInjector steps as injectPodcastSearchFragment, ending with
         * FullListViewModel instead of EpisodeViewModel.
         */
        private PlayableSearchFragment injectPlayableSearchFragment(PlayableSearchFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            BaseSearchInjector.injectSearchViewModel(fragment, (SearchViewModel) searchViewModelProvider.get());
            BaseSearchInjector.injectTagViewModel(fragment, (TagViewModel) tagViewModelProvider.get());
            BaseSearchInjector.injectSearchController(fragment, (SearchController) searchControllerProvider.get());
            PlayableSearchFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * Preferences are set through CoreApplication_MembersInjector and the other three members
         * through BaseApplicationInjector. The consent and tracking controllers come from a single
         * expression in initialize(), where the tracking controller is built as an argument to the
         * consent controller factory.
         */
        private BaseApplication injectBaseApplication(BaseApplication application) {
            CoreApplication_MembersInjector.injectPreferences(application, (Preferences) preferencesProvider.get());
            BaseApplicationInjector.injectConsentController(application, (ConsentController) consentControllerProvider.get());
            BaseApplicationInjector.injectTrackingController(application, (TrackingController) trackingControllerProvider.get());
            BaseApplicationInjector.injectSubscriptionRepository(application, (SubscriptionRepository) subscriptionRepositoryProvider.get());
            return application;
        }

        /**
         * Adds the module list view model through PlayableModuleFragmentInjector and then the
         * search members. This fragment gets no TagViewModel, unlike the two BaseSearchInjector
         * fragments.
         */
        private SearchResultsFragment injectSearchResultsFragment(SearchResultsFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            PlayableModuleFragmentInjector.injectModuleListViewModel(fragment, (ModuleListViewModel) moduleListViewModelProvider.get());
            SearchResultsFragmentInjector.injectSearchViewModel(fragment, (SearchViewModel) searchViewModelProvider.get());
            SearchResultsFragmentInjector.injectSearchController(fragment, (SearchController) searchControllerProvider.get());
            return fragment;
        }

        /**
         * Sets nine members across three injectors. The DataSource.Factory comes from
         * cacheDataSourceFactoryProvider, the same provider downloadManagerProvider is built on,
         * so playback and downloads share the download cache binding.
         */
        private AppPlaybackService injectAppPlaybackService(AppPlaybackService service) {
            BrowseServiceInjector.injectBrowseTree(service, (BrowseTree) browseTreeProvider.get());
            PlaybackServiceInjector.injectPlaylistDomain(service, (PlaylistDomain) playlistDomainProvider.get());
            PlaybackServiceInjector.injectPlayerRepository(service, (PlayerRepository) playerRepositoryProvider.get());
            PlaybackServiceInjector.injectPreferences(service, (Preferences) preferencesProvider.get());
            PlaybackServiceInjector.injectDataSourceFactory(service, (DataSource.Factory) cacheDataSourceFactoryProvider.get());
            PlaybackServiceInjector.injectConsentController(service, (ConsentController) consentControllerProvider.get());
            PlaybackServiceInjector.injectConnectivityHelper(service, (ConnectivityHelper) connectivityHelperProvider.get());
            PlaybackServiceInjector.injectNotificationManager(service, (AppNotificationManager) notificationManagerProvider.get());
            AppPlaybackServiceInjector.injectTrackingController(service, (TrackingController) trackingControllerProvider.get());
            return service;
        }

        /**
         * Only Preferences plus the search view model and controller. There is no ScreenHelper or
         * player view model step.
         */
        private SearchTermsFragment injectSearchTermsFragment(SearchTermsFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            SearchTermsFragmentInjector.injectSearchViewModel(fragment, (SearchViewModel) searchViewModelProvider.get());
            SearchTermsFragmentInjector.injectSearchController(fragment, (SearchController) searchControllerProvider.get());
            return fragment;
        }

        /**
         * The widget gets PlayerViewModel and Preferences through its own injector, not through
         * BaseFragmentInjector.
         */
        private MediaWidget injectMediaWidget(MediaWidget widget) {
            MediaWidgetInjector.injectPlayerViewModel(widget, (PlayerViewModel) playerViewModelProvider.get());
            MediaWidgetInjector.injectPreferences(widget, (Preferences) preferencesProvider.get());
            return widget;
        }

        /**
         * Sets only the consent controller and connectivity helper. MainActivity uses its own
         * injector, which sets these two again along with twelve other members. Which helper runs
         * depends on the static type passed to inject.
         */
        private BaseActivity injectBaseActivity(BaseActivity activity) {
            BaseActivityInjector.injectConsentController(activity, (ConsentController) consentControllerProvider.get());
            BaseActivityInjector.injectConnectivityHelper(activity, (ConnectivityHelper) connectivityHelperProvider.get());
            return activity;
        }

        /**
         * Uses the user-module chain (preferences, UserStateViewModel) and then
         * HighlightsViewModel. Carousel and list fragments read the same highlights view model
         * provider.
         */
        private HighlightCarouselFragment injectHighlightCarouselFragment(HighlightCarouselFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            UserModuleFragmentInjector.injectUserStateViewModel(fragment, (UserStateViewModel) userStateViewModelProvider.get());
            HighlightCarouselFragmentInjector.injectHighlightsViewModel(fragment, (HighlightsViewModel) highlightsViewModelProvider.get());
            return fragment;
        }

        /**
         * There is no ScreenHelper step. This is the only fragment given PlaybackHelper and
         * DownloadQueue, the same providers MainActivity reads.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            SettingsFragmentInjector.injectConsentController(fragment, (ConsentController) consentControllerProvider.get());
            SettingsFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            SettingsFragmentInjector.injectConnectivityHelper(fragment, (ConnectivityHelper) connectivityHelperProvider.get());
            SettingsFragmentInjector.injectDownloadQueue(fragment, (DownloadQueue) downloadQueueProvider.get());
            SettingsFragmentInjector.injectPlaybackHelper(fragment, (PlaybackHelper) playbackHelperProvider.get());
            return fragment;
        }

        /**
         * Takes HighlightsRepository directly instead of HighlightsViewModel. It is the same
         * repository provider the highlights view model is built on.
         */
        private HighlightTeaserFragment injectHighlightTeaserFragment(HighlightTeaserFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            UserModuleFragmentInjector.injectUserStateViewModel(fragment, (UserStateViewModel) userStateViewModelProvider.get());
            HighlightTeaserFragmentInjector.injectHighlightsRepository(fragment, (HighlightsRepository) highlightsRepositoryProvider.get());
            return fragment;
        }

        /**
         * Preferences, then the alarm clock view model and player view model through the
         * fragment's own injector.
         */
        private AlarmSettingsFragment injectAlarmSettingsFragment(AlarmSettingsFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            AlarmSettingsFragmentInjector.injectAlarmClockViewModel(fragment, (AlarmClockViewModel) alarmClockViewModelProvider.get());
            AlarmSettingsFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            return fragment;
        }

        /**
         * Same three steps as injectHighlightCarouselFragment, through the list fragment's own
         * injector.
         */
        private HighlightListFragment injectHighlightListFragment(HighlightListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            UserModuleFragmentInjector.injectUserStateViewModel(fragment, (UserStateViewModel) userStateViewModelProvider.get());
            HighlightListFragmentInjector.injectHighlightsViewModel(fragment, (HighlightsViewModel) highlightsViewModelProvider.get());
            return fragment;
        }

        /**
         * ScreenHelper through the shared base injector, then the player view model and tracking
         * controller through SleeptimerFragmentInjector.
         */
        private SleeptimerFragment injectSleeptimerFragment(SleeptimerFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            SleeptimerFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            SleeptimerFragmentInjector.injectTrackingController(fragment, (TrackingController) trackingControllerProvider.get());
            return fragment;
        }

        /**
         * Base module chain, then the episode view model through ContinueEpisodesFragmentInjector.
         */
        private ContinueEpisodesFragment injectContinueEpisodesFragment(ContinueEpisodesFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            ContinueEpisodesFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * There is no PlayerScreenFragmentInjector step. The song view model is built on
         * mediaItemRepositoryProvider.
         */
        private SongFullListFragment injectSongFullListFragment(SongFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            SongFullListFragmentInjector.injectSongViewModel(fragment, (SongViewModel) songViewModelProvider.get());
            return fragment;
        }

        /**
         * Base module chain plus PlayableViewModel. injectEpisodesOfPodcastFragment repeats these
         * four steps and then adds the episode view model.
         */
        private PlayableDetailModuleFragment injectPlayableDetailModuleFragment(PlayableDetailModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            PlayableDetailModuleFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * Preferences and the song view model only, with no screen or module chain.
         */
        private SongModuleFragment injectSongModuleFragment(SongModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            SongModuleFragmentInjector.injectSongViewModel(fragment, (SongViewModel) songViewModelProvider.get());
            return fragment;
        }

        /**
         * Only Preferences, the same single step as injectBaseFragment.
         */
        private PlayerInfoFragment injectPlayerInfoFragment(PlayerInfoFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            return fragment;
        }

        /**
         * Base module chain, then both the playable and episode view models through
         * EpisodeModuleFragmentInjector.
         */
        private EpisodeModuleFragment injectEpisodeModuleFragment(EpisodeModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            EpisodeModuleFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            EpisodeModuleFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * Gets the same two bindings, from the same providers, as
         * injectDownloaderMonitorBackground.
         */
        private DownloadMonitor injectDownloadMonitor(DownloadMonitor monitor) {
            DownloadMonitorInjector.injectDownloadQueue(monitor, (DownloadQueue) downloadQueueProvider.get());
            DownloadMonitorInjector.injectEpisodeRepository(monitor, (PodcastEpisodeRepository) podcastEpisodeRepositoryProvider.get());
            return monitor;
        }

        /**
         * Four-step full-list chain: preferences, ScreenHelper, player view model, then
         * FullListViewModel through PlayableFullListFragmentInjector. The other station and
         * podcast full-list helpers repeat these steps.
         */
        private StationDefaultFullListFragment injectStationDefaultFullListFragment(StationDefaultFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * Mirrors injectDownloadMonitor: the download queue and episode repository, each read with
         * its own get() call.
         */
        private DownloaderMonitorBackground injectDownloaderMonitorBackground(DownloaderMonitorBackground background) {
            DownloaderMonitorBackgroundInjector.injectDownloadQueue(background, (DownloadQueue) downloadQueueProvider.get());
            DownloaderMonitorBackgroundInjector.injectEpisodeRepository(background, (PodcastEpisodeRepository) podcastEpisodeRepositoryProvider.get());
            return background;
        }

        /**
         * Identical to injectPodcastDetailFragment: preferences, ScreenHelper, then
         * PlayableViewModel through PlayableDetailFragmentInjector.
         */
        private StationDetailFragment injectStationDetailFragment(StationDetailFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayableDetailFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * User-module chain, then PlayableViewModel. injectPlayableStateModuleFragment has the
         * same shape through a different injector.
         */
        private PlayableUserModuleFragment injectPlayableUserModuleFragment(PlayableUserModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            UserModuleFragmentInjector.injectUserStateViewModel(fragment, (UserStateViewModel) userStateViewModelProvider.get());
            PlayableUserModuleFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * Same four-step full-list chain as injectStationDefaultFullListFragment.
         */
        private StationFamilyFullListFragment injectStationFamilyFullListFragment(StationFamilyFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * ScreenHelper chain, then both the episode and playable view models. There is no player
         * view model step.
         */
        private EpisodeDetailFragment injectEpisodeDetailFragment(EpisodeDetailFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            EpisodeDetailFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            EpisodeDetailFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * FullListViewModel is set twice, through PlayableFullListFragmentInjector and then
         * StationRecentsFullListFragmentInjector. Each line makes a separate get() call on the
         * same provider.
         */
        private StationRecentsFullListFragment injectStationRecentsFullListFragment(StationRecentsFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            StationRecentsFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * Starts with the same four steps as injectPlayableDetailModuleFragment and adds the
         * episode view model last.
         */
        private EpisodesOfPodcastFragment injectEpisodesOfPodcastFragment(EpisodesOfPodcastFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            PlayableDetailModuleFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            EpisodesOfPodcastFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * Same four-step full-list chain as the other station lists.
         */
        private StationSimilarFullListFragment injectStationSimilarFullListFragment(StationSimilarFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * Only DownloadManager. In initialize() it is built from the download helper, download
         * cache, cache data source factory, database provider, preferences and executor.
         */
        private EpisodeDownloadService injectEpisodeDownloadService(EpisodeDownloadService service) {
            EpisodeDownloadServiceInjector.injectDownloadManager(service, (DownloadManager) downloadManagerProvider.get());
            return service;
        }

        /**
         * ScreenHelper chain plus TagViewModel, with no player view model step.
         */
        private TagFullListFragment injectTagFullListFragment(TagFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            TagFullListFragmentInjector.injectTagViewModel(fragment, (TagViewModel) tagViewModelProvider.get());
            return fragment;
        }

        /**
         * Four-step full-list chain, plus the episode view model.
         */
        private EpisodeDownloadsFullListFragment injectEpisodeDownloadsFullListFragment(EpisodeDownloadsFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            EpisodeDownloadsFullListFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * Preferences and TagViewModel only.
         */
        private TagListFragment injectTagListFragment(TagListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            TagListFragmentInjector.injectTagViewModel(fragment, (TagViewModel) tagViewModelProvider.get());
            return fragment;
        }

        /**
         * Player-screen chain with the episode view model in place of FullListViewModel.
         */
        private EpisodePlaylistFullListFragment injectEpisodePlaylistFullListFragment(EpisodePlaylistFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            EpisodePlaylistFullListFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * Same two steps as injectScreenFragment.
         */
        private TagSubcategoriesScreenFragment injectTagSubcategoriesScreenFragment(TagSubcategoriesScreenFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            return fragment;
        }

        /**
         * Base module chain plus the episode view model. The search fragment above reuses
         * EpisodeListModuleFragmentInjector for the same member.
         */
        private EpisodeListModuleFragment injectEpisodeListModuleFragment(EpisodeListModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            EpisodeListModuleFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * Base module chain, then the highlights and playable view models through
         * HighlightModuleFragmentInjector.
         */
        private HighlightModuleFragment injectHighlightModuleFragment(HighlightModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            HighlightModuleFragmentInjector.injectHighlightsViewModel(fragment, (HighlightsViewModel) highlightsViewModelProvider.get());
            HighlightModuleFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * Player-screen chain, then the episode view model through
         * EpisodeFullListFragmentInjector. The podcast episode full list uses the same steps.
         */
        private EpisodesOfFavoritePodcastsFullListFragment injectEpisodesOfFavoritePodcastsFullListFragment(EpisodesOfFavoritePodcastsFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            EpisodeFullListFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * ScreenHelper chain, then the search controller before the search view model. There is no
         * player view model.
         */
        private SearchScreenFragment injectSearchScreenFragment(SearchScreenFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            SearchScreenFragmentInjector.injectSearchController(fragment, (SearchController) searchControllerProvider.get());
            SearchScreenFragmentInjector.injectSearchViewModel(fragment, (SearchViewModel) searchViewModelProvider.get());
            return fragment;
        }

        /**
         * Same steps as injectEpisodesOfFavoritePodcastsFullListFragment.
         */
        private EpisodesOfPodcastFullListFragment injectEpisodesOfPodcastFullListFragment(EpisodesOfPodcastFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            EpisodeFullListFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * Preferences and ScreenHelper only. This is the first two steps of every screen-based
         * helper.
         */
        private ScreenFragment injectScreenFragment(ScreenFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            return fragment;
        }

        /**
         * The view model factory comes through ViewModelListFragmentInjector here, not
         * BaseModuleFragmentInjector, followed by the episode view model.
         */
        private EpisodeListFragment injectEpisodeListFragment(EpisodeListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            ViewModelListFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            EpisodeListFragmentInjector.injectEpisodeViewModel(fragment, (EpisodeViewModel) episodeViewModelProvider.get());
            return fragment;
        }

        /**
         * The widget service gets only the episode repository, the same provider the download
         * monitors use.
         */
        private WidgetService injectWidgetService(WidgetService service) {
            WidgetServiceInjector.injectEpisodeRepository(service, (PodcastEpisodeRepository) podcastEpisodeRepositoryProvider.get());
            return service;
        }

        /**
         * Same shape as injectEpisodeListFragment, ending with PlayableViewModel instead of
         * EpisodeViewModel.
         */
        private PlayableListFragment injectPlayableListFragment(PlayableListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            ViewModelListFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            PlayableListFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * Base module chain, then the module list view model, then HighlightsViewModel.
         */
        private HighlightPlayableModuleFragment injectHighlightPlayableModuleFragment(HighlightPlayableModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            PlayableModuleFragmentInjector.injectModuleListViewModel(fragment, (ModuleListViewModel) moduleListViewModelProvider.get());
            HighlightPlayableModuleFragmentInjector.injectHighlightsViewModel(fragment, (HighlightsViewModel) highlightsViewModelProvider.get());
            return fragment;
        }

        /**
         * Sets only Preferences. Any object passed through inject(BaseFragment) receives just this
         * one member.
         */
        private BaseFragment injectBaseFragment(BaseFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            return fragment;
        }

        /**
         * A view, not a fragment: FullListViewModel and Preferences both go through
         * PlayableListViewInjector.
         */
        private PlayableListView injectPlayableListView(PlayableListView view) {
            PlayableListViewInjector.injectFullListViewModel(view, (FullListViewModel) fullListViewModelProvider.get());
            PlayableListViewInjector.injectPreferences(view, (Preferences) preferencesProvider.get());
            return view;
        }

        /**
         * Sets fourteen members through MainActivityInjector alone. Its injector sets the consent
         * controller and connectivity helper itself, so it does not depend on injectBaseActivity
         * running.
         */
        private MainActivity injectMainActivity(MainActivity activity) {
            MainActivityInjector.injectTrackingController(activity, (TrackingController) trackingControllerProvider.get());
            MainActivityInjector.injectConsentController(activity, (ConsentController) consentControllerProvider.get());
            MainActivityInjector.injectPreferences(activity, (Preferences) preferencesProvider.get());
            MainActivityInjector.injectConnectivityHelper(activity, (ConnectivityHelper) connectivityHelperProvider.get());
            MainActivityInjector.injectScreenController(activity, (ScreenController) screenControllerProvider.get());
            MainActivityInjector.injectDownloadQueue(activity, (DownloadQueue) downloadQueueProvider.get());
            MainActivityInjector.injectPlayerViewModel(activity, (PlayerViewModel) playerViewModelProvider.get());
            MainActivityInjector.injectEpisodeViewModel(activity, (EpisodeViewModel) episodeViewModelProvider.get());
            MainActivityInjector.injectAlarmController(activity, (AlarmController) alarmControllerProvider.get());
            MainActivityInjector.injectPlaybackHelper(activity, (PlaybackHelper) playbackHelperProvider.get());
            MainActivityInjector.injectUiHelper(activity, (UiHelper) uiHelperProvider.get());
            MainActivityInjector.injectExecutor(activity, (Executor) executorProvider.get());
            MainActivityInjector.injectScreenHelper(activity, (ScreenHelper) screenHelperProvider.get());
            MainActivityInjector.injectHighlightsRepository(activity, (HighlightsRepository) highlightsRepositoryProvider.get());
            return activity;
        }

        /**
         * User-module chain only: preferences and UserStateViewModel.
         */
        private UserModuleFragment injectUserModuleFragment(UserModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            UserModuleFragmentInjector.injectUserStateViewModel(fragment, (UserStateViewModel) userStateViewModelProvider.get());
            return fragment;
        }

        /**
         * Preferences only, through the activity's own injector.
         */
        private OnboardingActivity injectOnboardingActivity(OnboardingActivity activity) {
            OnboardingActivityInjector.injectPreferences(activity, (Preferences) preferencesProvider.get());
            return activity;
        }

        /**
         * Preferences and HighlightsRepository, the same repository provider the highlight teaser
         * and MainActivity read.
         */
        private TeaserCarouselFragment injectTeaserCarouselFragment(TeaserCarouselFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            TeaserCarouselFragmentInjector.injectHighlightsRepository(fragment, (HighlightsRepository) highlightsRepositoryProvider.get());
            return fragment;
        }

        /**
         * Preferences and the notification manager, the same provider the playback service and
         * alarm controller use.
         */
        private PromoFragment injectPromoFragment(PromoFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            PromoFragmentInjector.injectNotificationManager(fragment, (AppNotificationManager) notificationManagerProvider.get());
            return fragment;
        }

        /**
         * Same four-step full-list chain as the station and podcast lists.
         */
        private PlayableFullListFragment injectPlayableFullListFragment(PlayableFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * Four-step full-list chain, plus TagViewModel.
         */
        private PlayableByTagsFullListFragment injectPlayableByTagsFullListFragment(PlayableByTagsFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            PlayableByTagsFullListInjector.injectTagViewModel(fragment, (TagViewModel) tagViewModelProvider.get());
            return fragment;
        }

        /**
         * Base module chain, the module list view model, then TagViewModel.
         */
        private TagModuleFragment injectTagModuleFragment(TagModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            PlayableModuleFragmentInjector.injectModuleListViewModel(fragment, (ModuleListViewModel) moduleListViewModelProvider.get());
            TagModuleFragmentInjector.injectTagViewModel(fragment, (TagViewModel) tagViewModelProvider.get());
            return fragment;
        }

        /**
         * The three base module steps that the module fragment helpers start with.
         */
        private BaseModuleFragment injectBaseModuleFragment(BaseModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * FullListViewModel goes through FullListFragmentInjector here, not
         * PlayableFullListFragmentInjector.
         */
        private FullListFragment injectFullListFragment(FullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            FullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * The three player-screen steps that the full-list helpers start with.
         */
        private PlayerScreenFragment injectPlayerScreenFragment(PlayerScreenFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            return fragment;
        }

        /**
         * Base module chain plus the module list view model, shared by the search-results,
         * highlight and tag module helpers.
         */
        private PlayableModuleFragment injectPlayableModuleFragment(PlayableModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            BaseModuleFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            BaseModuleFragmentInjector.injectViewModelFactory(fragment, (z0_2.b_2) viewModelFactoryProvider.get());
            PlayableModuleFragmentInjector.injectModuleListViewModel(fragment, (ModuleListViewModel) moduleListViewModelProvider.get());
            return fragment;
        }

        /**
         * Same four-step full-list chain.
         */
        private PodcastDefaultFullListFragment injectPodcastDefaultFullListFragment(PodcastDefaultFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * Same as injectStationDetailFragment.
         */
        private PodcastDetailFragment injectPodcastDetailFragment(PodcastDetailFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayableDetailFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * User-module chain, then PlayableViewModel through PlayableStateModuleFragmentInjector.
         */
        private PlayableStateModuleFragment injectPlayableStateModuleFragment(PlayableStateModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            UserModuleFragmentInjector.injectUserStateViewModel(fragment, (UserStateViewModel) userStateViewModelProvider.get());
            PlayableStateModuleFragmentInjector.injectPlayableViewModel(fragment, (PlayableViewModel) playableViewModelProvider.get());
            return fragment;
        }

        /**
         * Same four-step full-list chain.
         */
        private PodcastOfFamiliesFullListFragment injectPodcastOfFamiliesFullListFragment(PodcastOfFamiliesFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * Same four-step full-list chain.
         */
        private PodcastSimilarFullListFragment injectPodcastSimilarFullListFragment(PodcastSimilarFullListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ScreenFragmentInjector.injectScreenHelper(fragment, (ScreenHelper) screenHelperProvider.get());
            PlayerScreenFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            PlayableFullListFragmentInjector.injectFullListViewModel(fragment, (FullListViewModel) fullListViewModelProvider.get());
            return fragment;
        }

        /**
         * User-module chain, then the module list view model through
         * UserListModuleFragmentInjector.
         */
        private UserListModuleFragment injectUserListModuleFragment(UserListModuleFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            UserModuleFragmentInjector.injectUserStateViewModel(fragment, (UserStateViewModel) userStateViewModelProvider.get());
            UserListModuleFragmentInjector.injectModuleListViewModel(fragment, (ModuleListViewModel) moduleListViewModelProvider.get());
            return fragment;
        }

        /**
         * Preferences only, through PrimeActivityInjector.
         */
        private PrimeActivity injectPrimeActivity(PrimeActivity activity) {
            PrimeActivityInjector.injectPreferences(activity, (Preferences) preferencesProvider.get());
            return activity;
        }

        /**
         * Preferences is set twice, through BaseFragmentInjector and through
         * ConnectionFragmentInjector, with a separate get() call for each.
         */
        private ConnectionFragment injectConnectionFragment(ConnectionFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ConnectionFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            ConnectionFragmentInjector.injectConnectivityHelper(fragment, (ConnectivityHelper) connectivityHelperProvider.get());
            return fragment;
        }

        /**
         * Preferences only, through SettingsDialogInjector.
         */
        private SettingsDialog injectSettingsDialog(SettingsDialog dialog) {
            SettingsDialogInjector.injectPreferences(dialog, (Preferences) preferencesProvider.get());
            return dialog;
        }

        /**
         * Preferences, then PlayerViewModel through PlayerControlsFragmentInjector.
         */
        private PlayerControlsFragment injectPlayerControlsFragment(PlayerControlsFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (Preferences) preferencesProvider.get());
            PlayerControlsFragmentInjector.injectPlayerViewModel(fragment, (PlayerViewModel) playerViewModelProvider.get());
            return fragment;
        }

        /**
         * Wires every provider in dependency order. Each create() call receives the current value
         * of the provider fields passed to it, so a field read here before the line that assigns
         * it would hand null to that factory. Several fields are assigned inside the argument list
         * of another call, and those assignments count as the place they first exist. Moving a
         * line up past the assignment of anything it reads breaks the wiring.
         */
        private void initialize(MediaModule mediaModule, ViewModelModule viewModelModule, DownloadModule downloadModule,
                AppModule appModule, DataModule dataModule, ApiModule apiModule, RequestModule requestModule,
                ServiceModule serviceModule) {
            // databaseProvider is assigned inside this expression, so it exists before the DAO
            // lines below read it. All eight DAOs are built on this one provider.
            playableDaoProvider = DoubleCheck.provider(DataModule_ProvidePlayableDaoFactory.create(dataModule,
                    databaseProvider = DoubleCheck.provider(DataModule_ProvideDatabaseFactory.create(dataModule))));
            podcastEpisodeDaoProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeDaoFactory.create(dataModule, databaseProvider));
            tagDaoProvider = DoubleCheck.provider(DataModule_ProvideTagDaoFactory.create(dataModule, databaseProvider));
            recommendationDaoProvider = DoubleCheck.provider(DataModule_ProvideRecommendationDaoFactory.create(dataModule, databaseProvider));
            stateDaoProvider = DoubleCheck.provider(DataModule_ProvideStateDaoFactory.create(dataModule, databaseProvider));
            songDaoProvider = DoubleCheck.provider(DataModule_ProvideSongDaoFactory.create(dataModule, databaseProvider));
            searchTermsDaoProvider = DoubleCheck.provider(DataModule_ProvideSearchTermsDaoFactory.create(dataModule, databaseProvider));
            alarmClockDaoProvider = DoubleCheck.provider(DataModule_ProvideAlarmClockDaoFactory.create(dataModule, databaseProvider));
            // This line first assigns gsonProvider, then preferencesProvider, then
            // requestRulesProvider. Almost every later line reads preferencesProvider, so it must
            // stay above all of them. The local requestRules holds the same value as
            // requestRulesProvider.
            Provider requestRules = requestRulesProvider = DoubleCheck.provider(RequestModule_ProvideRequestRulesFactory.create(requestModule,
                    preferencesProvider = DoubleCheck.provider(DataModule_ProvidePreferencesFactory.create(dataModule,
                    gsonProvider = SingleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModule))))));
            downloadHelperProvider = DoubleCheck.provider(DownloadModule_ProvideDownloadHelperFactory.create(downloadModule,
                    downloadDomainProvider = DoubleCheck.provider(DataModule_ProvideDownloadDomainFactory.create(dataModule,
                    databaseRequestProcessorProvider = DoubleCheck.provider(DataModule_ProvideDatabaseRequestProcessorFactory.create(dataModule,
                    playableDaoProvider, podcastEpisodeDaoProvider, tagDaoProvider, recommendationDaoProvider,
                    stateDaoProvider, songDaoProvider, searchTermsDaoProvider, alarmClockDaoProvider, requestRules))))));
            // The download directory must exist before the download cache at 1023 reads it.
            downloadDirectoryProvider = DoubleCheck.provider(DataModule_ProvideDownloadDirectoryFactory.create(dataModule));
            // This is a different binding from databaseProvider at 1005: it uses
            // ProvideDatabaseProviderFactory, not ProvideDatabaseFactory. The download cache and
            // download manager read this one, and the DAOs read the other.
            Provider dbProvider = databaseProviderProvider = DoubleCheck.provider(DataModule_ProvideDatabaseProviderFactory.create(dataModule));
            downloadCacheProvider = DoubleCheck.provider(DataModule_ProvideDownloadCacheFactory.create(dataModule, downloadDirectoryProvider, dbProvider));
            // The transfer listener, event listener and executor must all be assigned before the
            // cache data source factory at 1030.
            transferListenerProvider = DoubleCheck.provider(DataModule_ProvideTransferListenerFactory.create(dataModule));
            eventListenerProvider = DoubleCheck.provider(DataModule_ProvideEventListenerFactory.create(dataModule));
            executorProvider = DoubleCheck.provider(DataModule_ProvideExecutorFactory.create(dataModule));
            // The cast works only because the field holds exactly the object create() returned.
            // This field and externalHttpClientProvider are stored without going through DoubleCheck.provider.
            // Passing either through it before the cast would throw a ClassCastException.
            ApiModule_ProvideLoggingInterceptorFactory loggingInterceptorFactory = (ApiModule_ProvideLoggingInterceptorFactory) (loggingInterceptorProvider = ApiModule_ProvideLoggingInterceptorFactory.create(apiModule));
            // The external HTTP client reads preferencesProvider from 1013 and the logging
            // interceptor factory from the line above.
            ApiModule_ProvideExternalHttpClientFactory externalHttpClientFactory = (ApiModule_ProvideExternalHttpClientFactory) (externalHttpClientProvider = ApiModule_ProvideExternalHttpClientFactory.create(apiModule,
                    preferencesProvider, loggingInterceptorFactory));
            // Needs the download cache (1023), transfer listener, event listener, executor and
            // external HTTP client, all assigned above. The playback service's DataSource.Factory
            // is this same provider.
            Provider cacheDataSourceFactory = cacheDataSourceFactoryProvider = DoubleCheck.provider(DataModule_ProvideCacheDataSourceFactoryFactory.create(dataModule,
                    downloadCacheProvider, preferencesProvider, transferListenerProvider, eventListenerProvider,
                    executorProvider, externalHttpClientFactory));
            // Built on the download helper (1016), download cache, cache data source factory and
            // databaseProviderProvider (1022). It reads databaseProviderProvider, not
            // databaseProvider.
            downloadManagerProvider = DoubleCheck.provider(DownloadModule_ProvideDownloadManagerFactory.create(downloadModule,
                    downloadHelperProvider, downloadCacheProvider, cacheDataSourceFactory, databaseProviderProvider,
                    preferencesProvider, executorProvider));
            // Assignments run from the inside out: apiHttpClientProvider, then
            // apiRestAdapterProvider, then externalApiProvider, then the data source.
            // apiHttpClientProvider is stored as create() returned it, like the logging
            // interceptor. apiRestAdapterProvider is read again at 1046.
            externalNetworkDataSourceProvider = DoubleCheck.provider(DataModule_ProvideExternalNetworkDataSourceFactory.create(dataModule,
                    externalApiProvider = SingleCheck.provider(ApiModule_ProvideExternalApiFactory.create(apiModule,
                    apiRestAdapterProvider = SingleCheck.provider(ApiModule_ProvideRadioDeApiRestAdapterFactory.create(apiModule,
                    apiHttpClientProvider = ApiModule_ProvideApiHttpClientFactory.create(apiModule, preferencesProvider,
                    loggingInterceptorProvider), gsonProvider, preferencesProvider))))));
            // The timeout rule base is read by the playlist domain and by every repository built
            // below.
            Provider timeoutRuleBase = timeoutRuleBaseProvider = DoubleCheck.provider(DataModule_ProvideTimeoutRuleBaseFactory.create(dataModule, preferencesProvider));
            // playlistDomainProvider is first assigned inside this call. It needs the external
            // network data source (1036), the database request processor and the timeout rule
            // base. The player view model and playback helper read it later.
            downloadQueueProvider = DoubleCheck.provider(DownloadModule_ProvideDownloadQueueFactory.create(downloadModule,
                    playlistDomainProvider = DoubleCheck.provider(DataModule_ProvidePlaylistDomainFactory.create(dataModule,
                    externalNetworkDataSourceProvider, databaseRequestProcessorProvider, timeoutRuleBase,
                    preferencesProvider)), preferencesProvider));
            // networkApiProvider is built from apiRestAdapterProvider, assigned at 1038. The
            // network request processor shares requestRulesProvider with the database and
            // memory-cache processors.
            networkRequestProcessorProvider = DoubleCheck.provider(DataModule_ProvideNetworkRequestProcessorFactory.create(dataModule,
                    networkApiProvider = SingleCheck.provider(ApiModule_ProvideRadioNetApiFactory.create(apiModule, apiRestAdapterProvider)),
                    requestRulesProvider));
            // Must be assigned before the repositories below that take
            // memoryCacheProcessorProvider.
            memoryCacheProcessorProvider = DoubleCheck.provider(DataModule_ProvideMemoryCacheProcessorFactory.create(dataModule, requestRulesProvider));
            // The episode rule base is assigned inline and feeds only the episode mapper.
            Provider episodeMapper = podcastEpisodeMapperProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeMapperFactory.create(dataModule,
                    episodeRuleBaseProvider = DoubleCheck.provider(DataModule_ProvideEpisodeRuleBaseFactory.create(dataModule, preferencesProvider))));
            // The episode repository is read by many later lines: playable source, episode source,
            // browse tree, content state, playback state, push handlers, episode view model and
            // view model factory. It is also read by four inject helpers.
            podcastEpisodeRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePodcastEpisodeRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    episodeMapper, timeoutRuleBaseProvider, preferencesProvider));
            // The playable mapper is read by the station, search, podcast, tag, highlights, player
            // and playable repositories below.
            Provider playableMapper = playableMapperProvider = DoubleCheck.provider(DataModule_ProvidePlayableMapperFactory.create(dataModule));
            stationRepositoryProvider = DoubleCheck.provider(DataModule_ProvideStationRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapper, timeoutRuleBaseProvider));
            // Search has no memory-cache processor argument, unlike the station and podcast
            // repositories.
            searchRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSearchRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, playableMapperProvider,
                    podcastEpisodeMapperProvider, timeoutRuleBaseProvider));
            podcastRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePodcastRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider));
            highlightsMapperProvider = DoubleCheck.provider(DataModule_ProvideHighlightsMapperFactory.create(dataModule));
            // tagRepositoryProvider must exist before 1070, because the highlights repository
            // takes it as an argument.
            Provider tagMapper = tagMapperProvider = DoubleCheck.provider(DataModule_ProvideTagMapperFactory.create(dataModule));
            Provider tagRepository = tagRepositoryProvider = DoubleCheck.provider(DataModule_ProvideTagRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, tagMapper, playableMapperProvider,
                    timeoutRuleBaseProvider));
            highlightsRepositoryProvider = DoubleCheck.provider(DataModule_ProvideHighlightsRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, highlightsMapperProvider,
                    playableMapperProvider, tagRepository, preferencesProvider, timeoutRuleBaseProvider));
            // The playable source combines the station, podcast and episode repositories. It is
            // read only by the browse tree at 1077.
            playableSourceProvider = DoubleCheck.provider(MediaModule_ProvidePlayableSourceFactory.create(mediaModule,
                    stationRepositoryProvider, podcastRepositoryProvider, podcastEpisodeRepositoryProvider));
            Provider episodeSource = episodeSourceProvider = DoubleCheck.provider(MediaModule_ProvideEpisodeSourceFactory.create(mediaModule,
                    podcastEpisodeRepositoryProvider, highlightsRepositoryProvider));
            // The browse tree takes five repositories plus both media sources, so it must stay
            // below 1075.
            browseTreeProvider = DoubleCheck.provider(MediaModule_ProvideBrowseTreeFactory.create(mediaModule, stationRepositoryProvider,
                    podcastEpisodeRepositoryProvider, searchRepositoryProvider, podcastRepositoryProvider,
                    highlightsRepositoryProvider, playableSourceProvider, episodeSource));
            // mediaDataMapperProvider is assigned inline and used only by the player repository.
            playerRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePlayerRepositoryFactory.create(dataModule,
                    mediaDataMapperProvider = DoubleCheck.provider(DataModule_ProvideMediaDataMapperFactory.create(dataModule)),
                    databaseRequestProcessorProvider, podcastEpisodeMapperProvider, playableMapperProvider));
            // playableRepositoryProvider is first assigned inside this call. The episode view
            // model, alarm controller, view model factory and three list view models all read it
            // and must stay below.
            contentStateProvider = DoubleCheck.provider(AppModule_ProvideContentStateFactory.create(appModule,
                    playableRepositoryProvider = DoubleCheck.provider(DataModule_ProvidePlayableRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, memoryCacheProcessorProvider,
                    playableMapperProvider, timeoutRuleBaseProvider)), podcastEpisodeRepositoryProvider, tagRepositoryProvider));
            // The alarm clock mapper is assigned inline. The local alarmClockDomain feeds the
            // playback state just below.
            Provider alarmClockDomain = alarmClockDomainProvider = DoubleCheck.provider(DataModule_ProvideAlarmClockDomainFactory.create(dataModule,
                    alarmClockMapperProvider = DoubleCheck.provider(DataModule_ProvideAlarmClockMapperFactory.create(dataModule)),
                    databaseRequestProcessorProvider));
            // Playback state needs the player repository (1080) and the alarm clock domain (1087),
            // so both must come first.
            Provider playbackState = playbackStateProvider = DoubleCheck.provider(AppModule_ProvidePlaybackStateFactory.create(appModule,
                    playerRepositoryProvider, alarmClockDomain, podcastRepositoryProvider, stationRepositoryProvider,
                    podcastEpisodeRepositoryProvider));
            // trackingControllerProvider is assigned inside the consent controller call. It is
            // built from content state (1083) and playback state (1090), so those two lines must
            // run first.
            consentControllerProvider = DoubleCheck.provider(DataModule_ProvideConsentControllerFactory.create(dataModule,
                    trackingControllerProvider = DoubleCheck.provider(AppModule_ProvideTrackingControllerFactory.create(appModule,
                    contentStateProvider, playbackState)), preferencesProvider));
            connectivityHelperProvider = DoubleCheck.provider(DataModule_ProvideConnectivityHelperFactory.create(dataModule, preferencesProvider));
            // The notification manager must exist before the alarm controller at 1114 reads it.
            notificationManagerProvider = DoubleCheck.provider(ServiceModule_ProvideNotificationManagerFactory.create(serviceModule, preferencesProvider));
            pushMessageHandlersProvider = DoubleCheck.provider(AppModule_ProvidePushMessageHandlersFactory.create(appModule,
                    stationRepositoryProvider, podcastRepositoryProvider, podcastEpisodeRepositoryProvider,
                    preferencesProvider, executorProvider));
            // The subscription repository must be assigned before the playable, module list and
            // full-list view models read it.
            subscriptionRepositoryProvider = DoubleCheck.provider(DataModule_ProvideSubscriptionRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, preferencesProvider,
                    timeoutRuleBaseProvider));
            screenControllerProvider = DoubleCheck.provider(ViewModelModule_ProvideScreenControllerFactory.create(viewModelModule));
            // applicationProvider is first assigned inside this call. Every view model line below
            // takes it.
            playerViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvidePlayerViewModelFactory.create(viewModelModule,
                    applicationProvider = DoubleCheck.provider(ViewModelModule_ProvideApplicationFactory.create(viewModelModule)),
                    playerRepositoryProvider, playlistDomainProvider, preferencesProvider));
            episodeViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideEpisodeViewModelFactory.create(viewModelModule,
                    applicationProvider, podcastEpisodeRepositoryProvider, playableRepositoryProvider,
                    downloadQueueProvider, preferencesProvider));
            // The alarm scheduler and alarm clock view model must both exist before the alarm
            // controller at 1114.
            alarmSchedulerProvider = DoubleCheck.provider(ViewModelModule_ProvideAlarmSchedulerFactory.create(viewModelModule, applicationProvider));
            Provider alarmClockViewModel = alarmClockViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideAlarmClockViewModelFactory.create(viewModelModule,
                    applicationProvider, alarmClockDomainProvider));
            alarmControllerProvider = DoubleCheck.provider(ViewModelModule_ProvideAlarmControllerFactory.create(viewModelModule,
                    alarmSchedulerProvider, preferencesProvider, alarmClockViewModel, playableRepositoryProvider,
                    notificationManagerProvider));
            playbackHelperProvider = DoubleCheck.provider(ViewModelModule_ProvidePlaybackHelperFactory.create(viewModelModule,
                    preferencesProvider, playerRepositoryProvider, playlistDomainProvider));
            uiHelperProvider = DoubleCheck.provider(ViewModelModule_ProvideUiHelperFactory.create(viewModelModule));
            screenHelperProvider = DoubleCheck.provider(ViewModelModule_ProvideScreenHelperFactory.create(viewModelModule, preferencesProvider));
            // The view model factory depends only on the playable, episode and player
            // repositories.
            viewModelFactoryProvider = DoubleCheck.provider(ViewModelModule_ProvideViewModelFactoryFactory.create(viewModelModule,
                    playableRepositoryProvider, podcastEpisodeRepositoryProvider, playerRepositoryProvider));
            playableViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvidePlayableViewModelFactory.create(viewModelModule,
                    applicationProvider, preferencesProvider, podcastRepositoryProvider, playableRepositoryProvider,
                    subscriptionRepositoryProvider, trackingControllerProvider));
            moduleListViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideModuleListViewModelFactory.create(viewModelModule,
                    applicationProvider, stationRepositoryProvider, podcastRepositoryProvider, playableRepositoryProvider,
                    trackingControllerProvider, subscriptionRepositoryProvider, preferencesProvider));
            // The media item repository is read only by the song view model at 1131.
            Provider mediaItemRepository = mediaItemRepositoryProvider = DoubleCheck.provider(DataModule_ProvideMediaItemRepositoryFactory.create(dataModule,
                    databaseRequestProcessorProvider, networkRequestProcessorProvider, timeoutRuleBaseProvider));
            songViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideSongViewModelFactory.create(viewModelModule,
                    applicationProvider, mediaItemRepository));
            highlightsViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideHighlightsViewModelFactory.create(viewModelModule,
                    applicationProvider, highlightsRepositoryProvider));
            fullListViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideFullListViewModelFactory.create(viewModelModule,
                    applicationProvider, stationRepositoryProvider, podcastRepositoryProvider, playableRepositoryProvider,
                    trackingControllerProvider, subscriptionRepositoryProvider, preferencesProvider));
            tagViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideTagViewModelFactory.create(viewModelModule,
                    applicationProvider, tagRepositoryProvider));
            // The user state repository takes only the data module. Its local copy feeds the user
            // state view model.
            Provider userStateRepository = userStateRepositoryProvider = DoubleCheck.provider(DataModule_ProvideUserStateRepositoryFactory.create(dataModule));
            userStateViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideUserStateViewModelFactory.create(viewModelModule,
                    applicationProvider, userStateRepository, stationRepositoryProvider, podcastRepositoryProvider));
            searchViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideSearchViewModelFactory.create(viewModelModule,
                    applicationProvider, searchRepositoryProvider));
            // No other provider in this method reads the search controller. Only the search
            // fragments read it, through get() at injection time.
            searchControllerProvider = SingleCheck.provider(DataModule_ProvideSearchControllerFactory.create(dataModule));
        }

        /**
         * Uses the same handler-map provider as injectPushNotificationReceiver, but sets no
         * Preferences.
         */
        private PushInAppReceiver injectPushInAppReceiver(PushInAppReceiver receiver) {
            PushInAppReceiver_MembersInjector.injectMPushMessagesHandlers(receiver, (Map) pushMessageHandlersProvider.get());
            return receiver;
        }

        /**
         * Each overload is chosen by the static type of the argument, not its runtime class. A
         * fragment passed through a variable typed as a base class gets the smaller set of members
         * for that base type.
         */
        @Override
        public void inject(HighlightListFragment fragment) {
            injectHighlightListFragment(fragment);
        }

        @Override
        public void inject(HighlightTeaserFragment fragment) {
            injectHighlightTeaserFragment(fragment);
        }

        @Override
        public void inject(AlarmClockFragment fragment) {
            injectAlarmClockFragment(fragment);
        }

        @Override
        public void inject(AlarmReceiver receiver) {
            injectAlarmReceiver(receiver);
        }

        @Override
        public void inject(SearchScreenFragment fragment) {
            injectSearchScreenFragment(fragment);
        }

        @Override
        public void inject(PlayableSearchFragment fragment) {
            injectPlayableSearchFragment(fragment);
        }

        @Override
        public void inject(EpisodeListModuleFragment fragment) {
            injectEpisodeListModuleFragment(fragment);
        }

        @Override
        public void inject(HighlightPlayableModuleFragment fragment) {
            injectHighlightPlayableModuleFragment(fragment);
        }

        @Override
        public void inject(StationDefaultFullListFragment fragment) {
            injectStationDefaultFullListFragment(fragment);
        }

        @Override
        public void inject(SleeptimerFragment fragment) {
            injectSleeptimerFragment(fragment);
        }

        @Override
        public void inject(EpisodeSearchFragment fragment) {
            injectEpisodeSearchFragment(fragment);
        }

        @Override
        public void inject(MediaWidget widget) {
            injectMediaWidget(widget);
        }

        /**
         * Sets only the three base module members. A module fragment subclass passed with this
         * static type gets no view models of its own.
         */
        @Override
        public void inject(BaseModuleFragment fragment) {
            injectBaseModuleFragment(fragment);
        }

        @Override
        public void inject(PodcastDetailFragment fragment) {
            injectPodcastDetailFragment(fragment);
        }

        @Override
        public void inject(AlarmSettingsFragment fragment) {
            injectAlarmSettingsFragment(fragment);
        }

        @Override
        public void inject(AppPlaybackService service) {
            injectAppPlaybackService(service);
        }

        @Override
        public void inject(EpisodeListFragment fragment) {
            injectEpisodeListFragment(fragment);
        }

        @Override
        public void inject(AlarmService service) {
            injectAlarmService(service);
        }

        @Override
        public void inject(PodcastDefaultFullListFragment fragment) {
            injectPodcastDefaultFullListFragment(fragment);
        }

        @Override
        public void inject(StationFamilyFullListFragment fragment) {
            injectStationFamilyFullListFragment(fragment);
        }

        @Override
        public void inject(HighlightCarouselFragment fragment) {
            injectHighlightCarouselFragment(fragment);
        }

        @Override
        public void inject(StationSimilarFullListFragment fragment) {
            injectStationSimilarFullListFragment(fragment);
        }

        @Override
        public void inject(UserModuleFragment fragment) {
            injectUserModuleFragment(fragment);
        }

        @Override
        public void inject(EpisodesOfPodcastFragment fragment) {
            injectEpisodesOfPodcastFragment(fragment);
        }

        @Override
        public void inject(SettingsDialog dialog) {
            injectSettingsDialog(dialog);
        }

        @Override
        public void inject(SearchTermsFragment fragment) {
            injectSearchTermsFragment(fragment);
        }

        @Override
        public void inject(StationRecentsFullListFragment fragment) {
            injectStationRecentsFullListFragment(fragment);
        }

        @Override
        public void inject(PlayableListView view) {
            injectPlayableListView(view);
        }

        @Override
        public void inject(EpisodeDetailFragment fragment) {
            injectEpisodeDetailFragment(fragment);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(PlayerScreenFragment fragment) {
            injectPlayerScreenFragment(fragment);
        }

        @Override
        public void inject(EpisodeModuleFragment fragment) {
            injectEpisodeModuleFragment(fragment);
        }

        @Override
        public void inject(ConnectionFragment fragment) {
            injectConnectionFragment(fragment);
        }

        @Override
        public void inject(EpisodeDownloadsFullListFragment fragment) {
            injectEpisodeDownloadsFullListFragment(fragment);
        }

        @Override
        public void inject(SearchResultsFragment fragment) {
            injectSearchResultsFragment(fragment);
        }

        /**
         * Called for the application object. It fills preferences, consent, tracking and
         * subscription from the providers wired in initialize().
         */
        @Override
        public void inject(BaseApplication application) {
            injectBaseApplication(application);
        }

        @Override
        public void inject(PushInAppReceiver receiver) {
            injectPushInAppReceiver(receiver);
        }

        @Override
        public void inject(PushNotificationReceiver receiver) {
            injectPushNotificationReceiver(receiver);
        }

        @Override
        public void inject(EpisodePlaylistFullListFragment fragment) {
            injectEpisodePlaylistFullListFragment(fragment);
        }

        @Override
        public void inject(StationDetailFragment fragment) {
            injectStationDetailFragment(fragment);
        }

        @Override
        public void inject(UserListModuleFragment fragment) {
            injectUserListModuleFragment(fragment);
        }

        @Override
        public void inject(PlayableModuleFragment fragment) {
            injectPlayableModuleFragment(fragment);
        }

        @Override
        public void inject(PodcastSearchFragment fragment) {
            injectPodcastSearchFragment(fragment);
        }

        @Override
        public void inject(EpisodesOfFavoritePodcastsFullListFragment fragment) {
            injectEpisodesOfFavoritePodcastsFullListFragment(fragment);
        }

        @Override
        public void inject(WidgetService service) {
            injectWidgetService(service);
        }

        @Override
        public void inject(TagSubcategoriesScreenFragment fragment) {
            injectTagSubcategoriesScreenFragment(fragment);
        }

        @Override
        public void inject(PlayableFullListFragment fragment) {
            injectPlayableFullListFragment(fragment);
        }

        @Override
        public void inject(FullListFragment fragment) {
            injectFullListFragment(fragment);
        }

        @Override
        public void inject(SongFullListFragment fragment) {
            injectSongFullListFragment(fragment);
        }

        @Override
        public void inject(PodcastSimilarFullListFragment fragment) {
            injectPodcastSimilarFullListFragment(fragment);
        }

        @Override
        public void inject(SongModuleFragment fragment) {
            injectSongModuleFragment(fragment);
        }

        @Override
        public void inject(TeaserCarouselFragment fragment) {
            injectTeaserCarouselFragment(fragment);
        }

        @Override
        public void inject(DownloadMonitor monitor) {
            injectDownloadMonitor(monitor);
        }

        @Override
        public void inject(PlayableListFragment fragment) {
            injectPlayableListFragment(fragment);
        }

        @Override
        public void inject(PlayableByTagsFullListFragment fragment) {
            injectPlayableByTagsFullListFragment(fragment);
        }

        @Override
        public void inject(TagModuleFragment fragment) {
            injectTagModuleFragment(fragment);
        }

        @Override
        public void inject(ContinueEpisodesFragment fragment) {
            injectContinueEpisodesFragment(fragment);
        }

        @Override
        public void inject(PrimeActivity activity) {
            injectPrimeActivity(activity);
        }

        /**
         * Sets only Preferences, even when the runtime object is a more specific fragment type.
         */
        @Override
        public void inject(BaseFragment fragment) {
            injectBaseFragment(fragment);
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(PromoFragment fragment) {
            injectPromoFragment(fragment);
        }

        @Override
        public void inject(DownloaderMonitorBackground background) {
            injectDownloaderMonitorBackground(background);
        }

        @Override
        public void inject(PlayerControlsFragment fragment) {
            injectPlayerControlsFragment(fragment);
        }

        @Override
        public void inject(PlayableDetailModuleFragment fragment) {
            injectPlayableDetailModuleFragment(fragment);
        }

        @Override
        public void inject(TagFullListFragment fragment) {
            injectTagFullListFragment(fragment);
        }

        @Override
        public void inject(HighlightModuleFragment fragment) {
            injectHighlightModuleFragment(fragment);
        }

        @Override
        public void inject(TagListFragment fragment) {
            injectTagListFragment(fragment);
        }

        @Override
        public void inject(PlayerInfoFragment fragment) {
            injectPlayerInfoFragment(fragment);
        }

        @Override
        public void inject(EpisodeDownloadService service) {
            injectEpisodeDownloadService(service);
        }

        @Override
        public void inject(AlarmSelectStationFragment fragment) {
            injectAlarmSelectStationFragment(fragment);
        }

        @Override
        public void inject(PlayableUserModuleFragment fragment) {
            injectPlayableUserModuleFragment(fragment);
        }

        @Override
        public void inject(EpisodesOfPodcastFullListFragment fragment) {
            injectEpisodesOfPodcastFullListFragment(fragment);
        }

        @Override
        public void inject(OnboardingActivity activity) {
            injectOnboardingActivity(activity);
        }

        @Override
        public void inject(PodcastOfFamiliesFullListFragment fragment) {
            injectPodcastOfFamiliesFullListFragment(fragment);
        }

        /**
         * Sets only Preferences and ScreenHelper, even when the runtime object is a more specific
         * fragment type.
         */
        @Override
        public void inject(ScreenFragment fragment) {
            injectScreenFragment(fragment);
        }

        /**
         * A MainActivity passed with this static type receives only the consent controller and
         * connectivity helper, not the fourteen members from injectMainActivity.
         */
        @Override
        public void inject(BaseActivity activity) {
            injectBaseActivity(activity);
        }

        @Override
        public void inject(PlayableStateModuleFragment fragment) {
            injectPlayableStateModuleFragment(fragment);
        }

        /**
         * Private, so only Builder.build() creates a component. initialize() runs here, so every
         * provider field is assigned before the object is returned.
         */
        private AppComponentImpl(MediaModule mediaModule, ViewModelModule viewModelModule, DownloadModule downloadModule,
                AppModule appModule, DataModule dataModule, ApiModule apiModule, RequestModule requestModule,
                ServiceModule serviceModule) {
            initialize(mediaModule, viewModelModule, downloadModule, appModule, dataModule, apiModule, requestModule,
                    serviceModule);
        }
    }
}
