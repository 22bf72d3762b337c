/*
 * Translates UI objects, search types, detail fragments and ad placements into Screen values for
 * tracking, and forwards screen views to Analytics together with whether billing is connected.
 * Class-based lookup relies on the static screenFragments table, filled once in the static
 * initializer, which lists the fragment classes that count as each Screen. Depending on the
 * method, unknown input either returns null or throws, so callers must handle both styles.
 */
package app.screens;

import ads.AdPlacement;

import android.content.Context;

import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDownloadsFullListFragment;
import de.calteto.android.appbase.ui.fragment.EpisodePlaylistFullListFragment;
import de.calteto.android.appbase.ui.fragment.LocalStationsFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastDetailFragment;
import de.calteto.android.appbase.ui.fragment.PodcastFavoritesFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.SongFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationDefaultFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationDetailFragment;
import de.calteto.android.appbase.ui.fragment.StationFamilyFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationFavoritesFullListFragment;
import de.calteto.android.appbase.ui.fragment.StationSimilarFullListFragment;
import de.calteto.android.appbase.ui.fragment.PodcastMineFragment;
import de.calteto.android.appbase.ui.fragment.FullScreenPlayerStationFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment2;
import de.calteto.android.appbase.ui.fragment.PlayerFragment;
import de.calteto.android.appbase.ui.fragment.StationDiscoverFragment;
import de.calteto.android.appbase.ui.fragment.StationMyFragment;
import de.calteto.android.appbase.ui.fragment.settings.AlarmClockFragment;
import de.calteto.android.appbase.ui.fragment.settings.AlarmSelectStationFragment;
import de.calteto.android.appbase.ui.fragment.settings.SleeptimerFragment;
import de.calteto.android.appbase.ui.fragment.tag.PlayableByTagsFullListFragment;
import de.calteto.android.appbase.ui.fragment.tag.TagFullListFragment;
import de.calteto.android.appbase.ui.fragment.AbstractEpisodeListFragment;
import de.calteto.android.appbase.ui.fragment.AbstractPlayableDetailFragment;
import de.calteto.android.appbase.ui.fragment.web.CustomWebViewFragment;
import de.calteto.android.appbase.ui.fragment.DiscoverPodcastFragment;
import de.calteto.android.appbase.ui.fragment.EpisodeFullScreenPlayerFragment;
import de.calteto.android.domain.consts.SearchType;

import app.instrument.Analytics;

import app.setup.AppInitializer;

import app.settings.SettingsFragment;

import logging.Logger2;

import app.tracking.Screen;
import app.tracking.TrackingSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ScreenRegistry {

    /**
     * Tag passed to Logger2.forTag for both lookup messages.
     */
    private static final String logTag = "a";

    /**
     * @param currentClass object whose class is looked up
     * @return Screen if matched, else null.
     */
    public static Screen getScreenFromClass(Object currentClass) {

        // The table is a raw Map, so its entries are treated as Screen keys with class lists here.
        // An EnumMap iterates in Screen's declaration order and each list in insertion order. The
        // first class the object is an instance of wins, so an object matching classes under two
        // screens is reported under the earlier Screen constant.
        final Map map = ScreenRegistry.screenFragments;
        final Set<Map.Entry<Screen, List<Class<?>>>> set = map.entrySet();

        for (Map.Entry<Screen, List<Class<?>>> entry : set) {

            final List<Class<?>> classList = entry.getValue();
            for (Class<?> clazz : classList) {

                // isInstance also matches subclasses, so an abstract entry such as
                // AbstractEpisodeListFragment claims every subclass for FULL_LIST. A null argument
                // never matches and falls through to the warning.
                if (clazz.isInstance(currentClass)) {
                    Logger2.forTag(logTag).debug("getScreenFromClass result: [%s]", entry.getKey());
                    return entry.getKey();
                }
            }
        }

        Logger2.forTag(logTag).warn("Class [%s] is not associated with a screen name yet. Are you sure this is a screen?", currentClass);
        // Unregistered objects give null. HOME has an empty class list, so this method never
        // returns HOME.
        return null;
    }

    /**
     * @param type search type
     * @return Screen assigned to the search type.
     */
    public static Screen screenFromSearchType(SearchType type) {

        Screen screen = null;
        // Switching on a null type throws NullPointerException, and a SearchType without a case
        // here throws IllegalStateException.
        switch (type) {

            case SEARCH_ALL:
                screen = Screen.SEARCH_ALL;
                break;
            case SEARCH_STATIONS:
                screen = Screen.SEARCH_STATION;
                break;
            case SEARCH_PODCASTS:
                screen = Screen.SEARCH_PODCAST;
                break;
            case SEARCH_EPISODES:
                screen = Screen.SEARCH_EPISODE;
                break;
            default:
                throw new IllegalStateException("Unknown search type " + type);
        }

        return screen;
    }

    /**
     * @param fragment of the detail
     * @return Screen assigned to the detail fragment
     */
    public static Screen screenFromDetailFragment(Object fragment) {

        // The checks run in this order, so if EpisodeDetailFragment2 also extends
        // AbstractPlayableDetailFragment it still maps to EPISODE_DETAIL. Anything matching none
        // of the three classes, like null, gives null.
        if (fragment == null) {
            return null;

        } else if (fragment instanceof EpisodeDetailFragment2) {
            return Screen.EPISODE_DETAIL;

        } else if (fragment instanceof AbstractPlayableDetailFragment) {
            return Screen.PODCAST_DETAIL;

        } else if (fragment instanceof PlayerFragment) {
            return Screen.STATION_DETAIL;

        } else {
            return null;
        }
    }

    /**
     * @param adType ad placement
     * @return Screen mapped from the placement of advertising
     */
    public static Screen screenFromAdType(AdPlacement adType) {

        Screen screen = null;
        // Only four placements are mapped. Any other placement throws IllegalArgumentException,
        // and a null one throws NullPointerException from the switch.
        switch (adType) {
            case SPONSORED_HOME:
                screen = Screen.HOME;
                break;
            case SPONSORED_DISCOVER_STATION:
                screen = Screen.STATION_DISCOVER;
                break;
            case SPONSORED_DISCOVER_PODCAST:
                screen = Screen.PODCAST_DISCOVER;
                break;
            case SPONSORED_DETAIL_STATION:
                screen = Screen.STATION_DETAIL;
                break;
            default:
                throw new IllegalArgumentException("Unmapped ad type [" + adType + "]");

        }
        return screen;
    }

    /**
     * Reads the billing connection state at call time and passes it with the screen to
     * Analytics.logScreenView.
     */
    public static void openScreen(Context context, Screen screen) {

        boolean billingConnected = AppInitializer.isBillingConnected();

        Analytics.logScreenView(context, screen, billingConnected);
    }

    /**
     * Same as openScreen, but also forwards the screen data, tracking source and forceBilledEvent
     * flag unchanged.
     */
    public static void openScreenWithData(Context context, Screen screen, String screenData, TrackingSource trackingSource,
                                          boolean forceBilledEvent) {

        boolean billingConnected = AppInitializer.isBillingConnected();

        Analytics.logScreenViewWithData(context, screen, screenData, trackingSource, forceBilledEvent, billingConnected);
    }

    /**
     * Fragment classes that belong to each screen
     */
    private static final Map screenFragments = new EnumMap<>(Screen.class);
    static {

        // HOME is registered with no classes, so class lookup can never yield it, though
        // screenFromAdType can still return it.
        screenFragments.put(Screen.HOME, Collections.emptyList());
        // A screen may own several fragment classes; an instance of any listed class maps to that
        // screen.
        screenFragments.put(Screen.ALARM, Arrays.asList(
                AlarmClockFragment.class,
                AlarmSelectStationFragment.class));
        screenFragments.put(Screen.STATION_MY, Collections.singletonList(StationMyFragment.class));
        screenFragments.put(Screen.STATION_DISCOVER, Collections.singletonList(StationDiscoverFragment.class));
        screenFragments.put(Screen.PODCAST_MY, Collections.singletonList(PodcastMineFragment.class));
        screenFragments.put(Screen.PODCAST_DISCOVER, Collections.singletonList(DiscoverPodcastFragment.class));
        screenFragments.put(Screen.STATION_DETAIL, Collections.singletonList(StationDetailFragment.class));
        screenFragments.put(Screen.PODCAST_DETAIL, Collections.singletonList(PodcastDetailFragment.class));
        // Class lookup uses EpisodeDetailFragment for EPISODE_DETAIL, while
        // screenFromDetailFragment checks EpisodeDetailFragment2, so the two paths test different
        // classes.
        screenFragments.put(Screen.EPISODE_DETAIL, Collections.singletonList(EpisodeDetailFragment.class));
        screenFragments.put(Screen.EPISODE_PLAYLIST, Collections.singletonList(EpisodePlaylistFullListFragment.class));
        screenFragments.put(Screen.FULL_SCREEN_PLAYER, Arrays.asList(
                EpisodeFullScreenPlayerFragment.class,
                FullScreenPlayerStationFragment.class));
        screenFragments.put(Screen.PODCAST_FAVORITES_FULL, Collections.singletonList(PodcastFavoritesFullListFragment.class));
        screenFragments.put(Screen.STATION_FAVORITES_FULL, Collections.singletonList(StationFavoritesFullListFragment.class));
        screenFragments.put(Screen.PODCAST_DOWNLOADS_LEVEL1, Collections.singletonList(EpisodeDownloadsFullListFragment.class));
        // FULL_LIST groups the full-list fragment types. A new full-list fragment needs an entry
        // here, or getScreenFromClass warns and returns null for it.
        screenFragments.put(Screen.FULL_LIST, Arrays.asList(
                SongFullListFragment.class,
                PodcastSimilarFullListFragment.class,
                AbstractEpisodeListFragment.class,
                LocalStationsFullListFragment.class,
                PodcastDefaultFullListFragment.class,
                StationSimilarFullListFragment.class,
                StationFamilyFullListFragment.class,
                StationDefaultFullListFragment.class,
                TagFullListFragment.class,
                PlayableByTagsFullListFragment.class));
        screenFragments.put(Screen.SETTINGS, Collections.singletonList(SettingsFragment.class));
        screenFragments.put(Screen.SLEEPTIMER, Collections.singletonList(SleeptimerFragment.class));
        screenFragments.put(Screen.WEB_VIEW, Collections.singletonList(CustomWebViewFragment.class));
    }
}
