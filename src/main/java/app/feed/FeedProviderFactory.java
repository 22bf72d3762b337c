/*
 * Holds the app Context, base URL and app version, and builds the feed's browse layer from them:
 * one BrowseTree plus two lookup maps from node kind to the browser object that fills it.
 * createListContainers keys the fixed list screens by StaticNode, and createHighlightContainers
 * keys per-item containers by DynamicNode.NodeType. Those maps and the repositories are then
 * passed into createFeedPresenter. Every browser and the tree receive the same Context; only the
 * tree receives the URL and the version.
 */
package app.feed;

import android.content.Context;

import app.browser.DownloadedEpisodesBrowser;
import app.browser.FavoritePodcastsBrowser;
import app.browser.FavoriteStationsBrowser;
import app.browser.HighlightsBrowser;
import app.browser.LocalPodcastsBrowser;
import app.browser.LocalStationsBrowser;
import app.browser.PodcastEpisodesBrowser;
import app.browser.RecentsBrowser;
import app.browser.RecommendationsBrowser;
import app.browser.TopPodcastsBrowser;
import app.browser.TopStationsBrowser;
import app.browser.TrendingPodcastsBrowser;
import app.data.EpisodeRepository2;
import app.data.HighlightRepository;
import app.data.PodcastRepository2;
import app.data.SearchRepository2;
import app.data.StationRepository2;

import java.util.EnumMap;
import java.util.Map;

import media.browse.BrowseTree;
import media.browse.DynamicNode;
import media.browse.StaticNode;

public class FeedProviderFactory {

    private final Context context;
    private final String baseUrl, appVersion;

    public FeedProviderFactory(Context context, String baseUrl, String appVersion) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.appVersion = appVersion;
    }

    /**
     * Builds a new BrowseTree on each call. The tree's constructor takes the podcast repository
     * before the episode repository, which is the reverse of this method's parameter order.
     */
    BrowseTree createFeedPresenter(
            StationRepository2 stationListRepo,
            EpisodeRepository2 contentListRepo,
            SearchRepository2 recentsSearchRepo,
            PodcastRepository2 podcastRepository2,
            HighlightRepository highlightRepository,
            Map staticNodeSourceMap,
            Map nodeContainerMap
    ) {
        return new BrowseTree(
                context,
                baseUrl,
                appVersion,
                stationListRepo,
                podcastRepository2,
                contentListRepo,
                recentsSearchRepo,
                highlightRepository,
                staticNodeSourceMap,
                nodeContainerMap
        );
    }

    Map createHighlightContainers(
            EpisodeRepository2 episodeRepository,
            HighlightRepository highlightRepository
    ) {
        // EnumMap keeps its entries in NodeType declaration order and rejects null keys. A node
        // type that is not put here has no entry, so a lookup for it returns null.
        final Map dynamicSourceMap = new EnumMap<>(DynamicNode.NodeType.class);
        dynamicSourceMap.put(DynamicNode.NodeType.PODCAST, new PodcastEpisodesBrowser(context, episodeRepository));
        dynamicSourceMap.put(DynamicNode.NodeType.HIGHLIGHT_CONTAINER, new HighlightsBrowser(context, highlightRepository));
        dynamicSourceMap.put(DynamicNode.NodeType.RECOMMENDATION_CONTAINER, new RecommendationsBrowser(context, highlightRepository));
        return dynamicSourceMap;
    }

    Map createListContainers(
            StationRepository2 stationListRepo,
            PodcastRepository2 podcastRepository2,
            EpisodeRepository2 episodeRepository
    ) {
        // Nine StaticNode entries. Several browsers share one repository; for example, the station
        // repository backs RECENTS, STATION_LOCAL, STATION_TOP and FAVORITE_STATIONS.
        final Map staticSourceMap = new EnumMap<>(StaticNode.class);
        // RECENTS is the only entry in this map built from two repositories, stations and
        // episodes.
        staticSourceMap.put(StaticNode.RECENTS, new RecentsBrowser(context, stationListRepo, episodeRepository));
        staticSourceMap.put(StaticNode.STATION_LOCAL, new LocalStationsBrowser(context, stationListRepo));
        staticSourceMap.put(StaticNode.STATION_TOP, new TopStationsBrowser(context, stationListRepo));
        staticSourceMap.put(StaticNode.PODCAST_TREND, new TrendingPodcastsBrowser(context, podcastRepository2));
        staticSourceMap.put(StaticNode.PODCAST_TOP, new TopPodcastsBrowser(context, podcastRepository2));
        staticSourceMap.put(StaticNode.PODCAST_LOCAL, new LocalPodcastsBrowser(context, podcastRepository2));
        staticSourceMap.put(StaticNode.DOWNLOADS, new DownloadedEpisodesBrowser(context, episodeRepository));
        staticSourceMap.put(StaticNode.FAVORITE_STATIONS, new FavoriteStationsBrowser(context, stationListRepo));
        staticSourceMap.put(StaticNode.FAVORITE_PODCASTS, new FavoritePodcastsBrowser(context, podcastRepository2));
        return staticSourceMap;
    }
}
