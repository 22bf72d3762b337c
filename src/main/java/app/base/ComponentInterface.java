package app.base;

import app.feed.FeedComponent;
import app.push.wiring.PushReceiverComponent;
// PENDING(part1): import app.settings.SettingsFragment;
import app.settings.SettingsScreenConfig;
// PENDING(part1): import app.teaser.TeaserCarouselFragment;
// PENDING(part1): import app.ui.AbstractListFragment;
// PENDING(part1): import app.ui.ModuleListFragment;
import app.ui.SongListFragment;
// PENDING(part1): import app.ui.ToolbarFirstLevelFragment;
// PENDING(part1): import app.ui.ads.AdDisplayFragment;
// PENDING(part1): import app.ui.ads.BannerPromoFragment;
// PENDING(part1): import app.ui.base.BaseActivity;
// PENDING(part1): import app.ui.base.MainActivity;
// PENDING(part1): import app.widget.MediaWidgetProvider;
// PENDING(part1): import app.player2.OnboardingInterestsFragment;
// PENDING(part1): import app.player2.OnboardingPermissionFragment;
// PENDING(part1): import dialogs.PromoBannerView;
import download.di.DownloadComponent;
// PENDING(part1): import mitavex.MitaVexFragment;
// PENDING(part1): import search.ui.BasePlayableSearchFragment;
// PENDING(part1): import search.ui.EpisodeSearchFragment;
// PENDING(part1): import search.ui.SearchEpisodeFragment;
// PENDING(part1): import search.ui.SearchResultsFragment;
// PENDING(part1): import search.ui.SearchTermsFragment;
// PENDING(part1): import sheets.PlayableActionsSheet;
import tags.TagListFragment;
// PENDING(part1): import tags.TagsContainerFragment;

// PENDING(part1): import de.calteto.android.appbase.alarm.AlarmReceiver;
// PENDING(part1): import de.calteto.android.appbase.alarm.AlarmService;
// PENDING(part1): import de.calteto.android.appbase.player.AppPlaybackService;
// PENDING(part1): import de.calteto.android.appbase.ui.activities.OnboardingActivity;
// PENDING(part1): import de.calteto.android.appbase.ui.activities.PrimeActivity;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.BaseMediaFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.BaseModuleFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.BaseStationFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.ContinueEpisodeFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.DiscoverPodcastFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodeDetailBodyFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment2;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodeFullScreenPlayerFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodePlaylistFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodesOfFavoritePodcastsFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.EpisodesOfPodcastFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.FullScreenPlayerStationFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.HighlightCarouselFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.HighlightListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.InterestsContainerFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.MediaBottomSheetFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.PlayableListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.PodcastDefaultFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.PodcastDetailFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.PodcastOfFamiliesFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.PodcastSimilarFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.RecommendationsContainerFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.SongFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.SponsoredModuleFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.StationDefaultFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.StationDetailFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.StationFamilyFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.StationRecentsFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.StationSimilarFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.ToolbarFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.settings.AlarmClockFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.settings.AlarmSelectStationFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.settings.SleeptimerFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.tag.PlayableByTagsFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.tag.TagFullListFragment;
// PENDING(part1): import de.calteto.android.appbase.ui.fragment.tag.TagSubcategoriesScreenFragment;
// PENDING(part1): import de.calteto.android.appbase.widget.WidgetService;

/**
 * A single graph serves all these component roles. BaseApplication hands the same instance to the
 * download, feed and push holders.
 */
public interface ComponentInterface extends DownloadComponent, FeedComponent, PushReceiverComponent {
    /**
     * Overloads are chosen at compile time from the argument's static type. Calling inject(this)
     * from a subclass typed as a listed parent reaches the parent's overload, not the subclass's.
     */
    // PENDING(part1): void inject(RecommendationsContainerFragment fragment);

    // PENDING(part1): void inject(InterestsContainerFragment fragment);

    // PENDING(part1): void inject(AlarmClockFragment fragment);

    // PENDING(part1): void inject(AlarmReceiver fragment);

    // PENDING(part1): void inject(ToolbarFirstLevelFragment fragment);

    // PENDING(part1): void inject(BasePlayableSearchFragment fragment);

    // PENDING(part1): void inject(EpisodesOfPodcastFragment fragment);

    // PENDING(part1): void inject(HighlightCarouselFragment fragment);

    // PENDING(part1): void inject(StationDefaultFullListFragment fragment);

    // PENDING(part1): void inject(SleeptimerFragment sleeptimerFragment);

    // PENDING(part1): void inject(EpisodeSearchFragment fragment);

    /**
     * inject2, inject3 and inject4 are separate names, not overloads of inject. Callers must use
     * exactly the name declared for their type.
     */
    // PENDING(part1): void inject2(MediaWidgetProvider mediaWidgetProvider);

    // PENDING(part1): void inject(BaseMediaFragment baseMediaFragment);

    // PENDING(part1): void inject(PodcastDetailFragment podcastPlayerFragment);

    void inject(SettingsScreenConfig screenConfig);

    // PENDING(part1): void inject(AppPlaybackService appPlaybackService);

    // PENDING(part1): void inject(EpisodeFullScreenPlayerFragment episodeFullscreenFragment);

    // PENDING(part1): void inject(AlarmService alarmService);

    // PENDING(part1): void inject(PodcastDefaultFullListFragment podcastDefaultFullListFragment);

    // PENDING(part1): void inject(StationFamilyFullListFragment stationFamilyFullListFragment);

    // PENDING(part1): void inject(HighlightListFragment highlightListFragment);

    // PENDING(part1): void inject(StationSimilarFullListFragment similarStationsFullListFragment);

    // PENDING(part1): void inject(ModuleListFragment baseModuleListFragment);

    // PENDING(part1): void inject(EpisodeDetailFragment2 episodeDetailFragment2);

    // PENDING(part1): void inject(PromoBannerView promoBannerView);

    // PENDING(part1): void inject(SearchTermsFragment searchTermsFragment);

    // PENDING(part1): void inject(StationRecentsFullListFragment stationRecentsFullListFragment);

    // PENDING(part1): void inject2(PlayableActionsSheet playableActionsSheet);

    // PENDING(part1): void inject(EpisodeDetailFragment episodeDetailFragment);

    // PENDING(part1): void inject(MainActivity mainActivity);

    // PENDING(part1): void inject(BaseStationFragment baseStationFragment);

    // PENDING(part1): void inject(SponsoredModuleFragment sponsoredModuleFragment);

    // PENDING(part1): void inject(MitaVexFragment mitaVexFragment);

    // PENDING(part1): void inject(EpisodeDownloadsFullListFragment episodeDetailFragment2);

    // PENDING(part1): void inject2(SearchResultsFragment searchPodcastsFragment);

    /**
     * Called from initComponent to fill the application's injected fields before startup work
     * runs.
     */
    // PENDING(part1): void inject(BaseApplication baseApplication);

    // PENDING(part1): void inject(EpisodePlaylistFullListFragment episodePlaylistFullListFragment);

    // PENDING(part1): void inject(StationDetailFragment stationDetailFragment);

    // PENDING(part1): void inject(PodcastsOfFavoritesContainerFragment fragment);

    // PENDING(part1): void inject(BaseModuleFragment baseModuleFragment);

    // PENDING(part1): void inject(SearchEpisodeFragment fragment);

    // PENDING(part1): void inject(EpisodesOfFavoritePodcastsFullListFragment fragment);

    // PENDING(part1): void inject(WidgetService widgetService);

    // PENDING(part1): void inject(TagSubcategoriesScreenFragment fragment);

    // PENDING(part1): void inject(AbstractListFragment fragment);

    // PENDING(part1): void inject(PlayableListFragment listFragment);

    // PENDING(part1): void inject(SongFullListFragment songFullListFragment);

    // PENDING(part1): void inject(PodcastSimilarFullListFragment similarPodcastsFullListFragment);

    void inject(SongListFragment songListFragment);

    // PENDING(part1): void inject3(OnboardingInterestsFragment onboardingInterestsFragment);

    // PENDING(part1): void inject(FullScreenPlayerStationFragment stationFullscreenFragment);

    // PENDING(part1): void inject(PlayableByTagsFullListFragment playableByTagsFullListFragment);

    // PENDING(part1): void inject(TagsContainerFragment fragment);

    // PENDING(part1): void inject(ContinueEpisodeFragment fragment);

    // PENDING(part1): void inject(PrimeActivity activity);

    /**
     * Reached from BaseFragment.injectComponent unless a subclass overrides that method with a
     * call typed as its own class.
     */
    void inject(BaseFragment baseFragment);

    // PENDING(part1): void inject(SettingsFragment settingsFragment);

    // PENDING(part1): void inject(OnboardingPermissionFragment fragment);

    // PENDING(part1): void inject(BannerPromoFragment fragment);

    // PENDING(part1): void inject3(MediaBottomSheetFragment mediaBottomSheetFragment);

    // PENDING(part1): void inject(TagFullListFragment tagFullListFragment);

    // PENDING(part1): void inject4(TeaserCarouselFragment teaserCarouselFragment);

    void inject(TagListFragment fragment);

    // PENDING(part1): void inject(AdDisplayFragment adDisplayFragment);

    // PENDING(part1): void inject(AlarmSelectStationFragment fragment);

    // PENDING(part1): void inject(EpisodeDetailBodyFragment episodeDetailBodyFragment);

    // PENDING(part1): void inject(EpisodesOfPodcastFullListFragment fragment);

    // PENDING(part1): void inject(OnboardingActivity fragment);

    // PENDING(part1): void inject(PodcastOfFamiliesFullListFragment fragment);

    // PENDING(part1): void inject(ToolbarFragment fragment);

    /**
     * Activities and fragments each bind through their own listed type. A type missing from this
     * list cannot call inject with that static type and fall back to a listed parent; it would not
     * compile.
     */
    // PENDING(part1): void inject(BaseActivity activity);

    // PENDING(part1): void inject2(DiscoverPodcastFragment fragment);
}
