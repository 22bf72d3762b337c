/*
 * Dependency component contract listing one injection method per target type: fragments,
 * activities, services, receivers, views and config objects. It extends DownloadComponent,
 * FeedComponent and PushReceiverComponent, so BaseApplication hands the same instance to their
 * holders. The static type of the argument picks the method, as BaseApplication and BaseFragment
 * do with inject(this). Methods with numbered names, inject2, inject3 and inject4, are reached
 * only by calling those names explicitly.
 */
package app.base;

import app.feed.FeedComponent;
import app.push.wiring.PushReceiverComponent;
import app.settings.SettingsFragment;
import app.settings.SettingsScreenConfig;
import app.teaser.TeaserCarouselFragment;
import app.ui.AbstractListFragment;
import app.ui.ModuleListFragment;
import app.ui.SongListFragment;
import app.ui.ToolbarFirstLevelFragment;
import app.ui.ads.AdDisplayFragment;
import app.ui.ads.BannerPromoFragment;
import app.ui.base.BaseActivity;
import app.ui.base.MainActivity;
import app.widget.MediaWidgetProvider;
import app.player2.OnboardingInterestsFragment;
import app.player2.OnboardingPermissionFragment;
import dialogs.PromoBannerView;
import download.di.DownloadComponent;
import mitavex.MitaVexFragment;
import search.ui.BasePlayableSearchFragment;
import search.ui.EpisodeSearchFragment;
import search.ui.SearchEpisodeFragment;
import search.ui.SearchResultsFragment;
import search.ui.SearchTermsFragment;
import sheets.PlayableActionsSheet;
import tags.PlayableByTagsShortListFragment;
import tags.TagListFragment;
import tags.TagsContainerFragment;

import de.calteto.android.appbase.alarm.AlarmReceiver;
import de.calteto.android.appbase.alarm.AlarmService;
import de.calteto.android.appbase.player.AppPlaybackService;
import de.calteto.android.appbase.ui.activities.OnboardingActivity;
import de.calteto.android.appbase.ui.activities.PrimeActivity;
import de.calteto.android.appbase.ui.fragment.BaseMediaFragment;
import de.calteto.android.appbase.ui.fragment.BaseModuleFragment;
import de.calteto.android.appbase.ui.fragment.BaseStationFragment;
import de.calteto.android.appbase.ui.fragment.ContinueEpisodeFragment;
import de.calteto.android.appbase.ui.fragment.DiscoverPodcastFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailBodyFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment2;
import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeFullScreenPlayerFragment;
import de.calteto.android.appbase.ui.fragment.EpisodePlaylistFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfFavoritePodcastsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragment;
import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFullListFragment;
import de.calteto.android.appbase.ui.fragment.FullScreenPlayerStationFragment;
import de.calteto.android.appbase.ui.fragment.HighlightCarouselFragment;
import de.calteto.android.appbase.ui.fragment.HighlightListFragment;
import de.calteto.android.appbase.ui.fragment.InterestsContainerFragment;
import de.calteto.android.appbase.ui.fragment.MediaBottomSheetFragment;
import de.calteto.android.appbase.ui.fragment.PlayableListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastDetailFragment;
import de.calteto.android.appbase.ui.fragment.PodcastOfFamiliesFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;
import de.calteto.android.appbase.ui.fragment.RecommendationsContainerFragment;
import de.calteto.android.appbase.ui.fragment.SongFullListFragment;
import de.calteto.android.appbase.ui.fragment.SponsoredModuleFragment;
import de.calteto.android.appbase.ui.fragment.StationDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationDetailFragment;
import de.calteto.android.appbase.ui.fragment.StationFamilyFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationRecentsFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.ToolbarFragment;
import de.calteto.android.appbase.ui.fragment.settings.AlarmClockFragment;
import de.calteto.android.appbase.ui.fragment.settings.AlarmSelectStationFragment;
import de.calteto.android.appbase.ui.fragment.settings.SleeptimerFragment;
import de.calteto.android.appbase.ui.fragment.tag.PlayableByTagsFullListFragment;
import de.calteto.android.appbase.ui.fragment.tag.TagFullListFragment;
import de.calteto.android.appbase.ui.fragment.tag.TagSubcategoriesScreenFragment;
import de.calteto.android.appbase.widget.WidgetService;

/**
 * These supertypes let BaseApplication pass one built component to DownloadInjector.setComponent,
 * FeedComponentSingleton.setListener and PushComponentHolder.setReceiver.
 */
public interface ComponentInterface extends DownloadComponent, FeedComponent, PushReceiverComponent {
    /**
     * Each inject method fills the injectable members of the given instance. Parameter names play
     * no part in resolution, so a name like fragment on a receiver or activity has no effect.
     */
    void inject(RecommendationsContainerFragment fragment);

    void inject(InterestsContainerFragment fragment);

    void inject(AlarmClockFragment fragment);

    /**
     * AlarmReceiver is a broadcast receiver; ComponentBroadcastReceiver shows how a receiver can
     * obtain this component, from the BaseApplication behind its context, before calling inject.
     */
    void inject(AlarmReceiver fragment);

    void inject(ToolbarFirstLevelFragment fragment);

    void inject(BasePlayableSearchFragment fragment);

    void inject(EpisodesOfPodcastFragment fragment);

    void inject(HighlightCarouselFragment fragment);

    void inject(StationDefaultFullListFragment fragment);

    void inject(SleeptimerFragment sleeptimerFragment);

    void inject(EpisodeSearchFragment fragment);

    /**
     * Because of the numbered name, a plain inject call with a MediaWidgetProvider never selects
     * this method; callers must write inject2.
     */
    void inject2(MediaWidgetProvider mediaWidgetProvider);

    void inject(BaseMediaFragment baseMediaFragment);

    void inject(PodcastDetailFragment podcastPlayerFragment);

    /**
     * SettingsScreenConfig is not a UI element; any object type listed here can be injected, not
     * only Android components.
     */
    void inject(SettingsScreenConfig screenConfig);

    /**
     * Services such as AppPlaybackService, AlarmService and WidgetService are injected here as
     * well. BaseApplication.getComponent is the way shown here to reach this component without an
     * activity.
     */
    void inject(AppPlaybackService appPlaybackService);

    void inject(EpisodeFullScreenPlayerFragment episodeFullscreenFragment);

    void inject(AlarmService alarmService);

    void inject(PodcastDefaultFullListFragment podcastDefaultFullListFragment);

    void inject(StationFamilyFullListFragment stationFamilyFullListFragment);

    void inject(HighlightListFragment highlightListFragment);

    void inject(StationSimilarFullListFragment similarStationsFullListFragment);

    void inject(ModuleListFragment baseModuleListFragment);

    void inject(EpisodeDetailFragment2 episodeDetailFragment2);

    void inject(PromoBannerView promoBannerView);

    void inject(SearchTermsFragment searchTermsFragment);

    void inject(StationRecentsFullListFragment stationRecentsFullListFragment);

    void inject2(PlayableActionsSheet playableActionsSheet);

    void inject(EpisodeDetailFragment episodeDetailFragment);

    /**
     * Each activity type here has its own overload, and the call compiles against the argument's
     * static type, so the declared type at the call site decides which member set gets filled.
     */
    void inject(MainActivity mainActivity);

    void inject(BaseStationFragment baseStationFragment);

    void inject(SponsoredModuleFragment sponsoredModuleFragment);

    void inject(MitaVexFragment mitaVexFragment);

    void inject(EpisodeDownloadsFullListFragment episodeDetailFragment2);

    void inject2(SearchResultsFragment searchPodcastsFragment);

    /**
     * Called at the end of BaseApplication.initComponent with this, whose static type selects this
     * overload.
     */
    void inject(BaseApplication baseApplication);

    void inject(EpisodePlaylistFullListFragment episodePlaylistFullListFragment);

    void inject(StationDetailFragment stationDetailFragment);

    void inject(PodcastsOfFavoritesContainerFragment fragment);

    void inject(BaseModuleFragment baseModuleFragment);

    void inject(SearchEpisodeFragment fragment);

    void inject(EpisodesOfFavoritePodcastsFullListFragment fragment);

    void inject(WidgetService widgetService);

    void inject(TagSubcategoriesScreenFragment fragment);

    void inject(AbstractListFragment fragment);

    void inject(PlayableListFragment listFragment);

    void inject(SongFullListFragment songFullListFragment);

    void inject(PodcastSimilarFullListFragment similarPodcastsFullListFragment);

    void inject(SongListFragment songListFragment);

    /**
     * inject3 and inject4 follow the same rule as inject2: only an explicit call by that name
     * reaches them.
     */
    void inject3(OnboardingInterestsFragment onboardingInterestsFragment);

    void inject(FullScreenPlayerStationFragment stationFullscreenFragment);

    void inject(PlayableByTagsFullListFragment playableByTagsFullListFragment);

    void inject(TagsContainerFragment fragment);

    void inject(ContinueEpisodeFragment fragment);

    void inject(PrimeActivity activity);

    /**
     * Default target of BaseFragment.injectComponent. A subclass with its own overload here is
     * injected through that overload only if it overrides injectComponent.
     */
    void inject(BaseFragment baseFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(OnboardingPermissionFragment fragment);

    void inject(BannerPromoFragment fragment);

    void inject3(MediaBottomSheetFragment mediaBottomSheetFragment);

    void inject(TagFullListFragment tagFullListFragment);

    void inject4(TeaserCarouselFragment teaserCarouselFragment);

    void inject(TagListFragment fragment);

    void inject(PlayableByTagsShortListFragment fragment);

    void inject(AdDisplayFragment adDisplayFragment);

    void inject(AlarmSelectStationFragment fragment);

    void inject(EpisodeDetailBodyFragment episodeDetailBodyFragment);

    void inject(EpisodesOfPodcastFullListFragment fragment);

    /**
     * OnboardingActivity is the activity whose start and stop BaseApplication's lifecycle tracker
     * watches; it is injected through this overload like the other activities.
     */
    void inject(OnboardingActivity fragment);

    void inject(PodcastOfFamiliesFullListFragment fragment);

    void inject(ToolbarFragment fragment);

    /**
     * A call made with a BaseActivity-typed reference reaches this overload even when the runtime
     * object is of a type that has its own overload.
     */
    void inject(BaseActivity activity);

    void inject2(DiscoverPodcastFragment fragment);
}
