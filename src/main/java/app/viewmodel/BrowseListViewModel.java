/*
 * Serves station, podcast and playable lists to browse screens by handing back repository
 * LiveData, and inherits favorite and subscription handling from the base view model. Short
 * station and podcast lists are cached per list system name in loadedLists for the lifetime of the
 * view model, so repeated requests share one LiveData; every other getter asks its repository
 * again on each call.
 */
package app.viewmodel;

import android.app.Application;
import android.location.Location;

import androidx.lifecycle.LiveData;

import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PodcastListSystemName;

import app.events.EventReceiver;

import logging.Logger2;

import subscriber.SubscriberNotifier;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BrowseListViewModel extends BaseFavoriteViewModel {
    private static final String logTag2 = "p";
    private final StationRepository2 stationRepository;
    private final PodcastRepository2 podcastRepository;
    private final PlayableRepository2 playableRepository;
    /**
     * Maps a ListSystemName to its LiveData; station and podcast names share this one map.
     */
    private final Map loadedLists = new HashMap();

    public BrowseListViewModel(
            Application application,
            StationRepository2 stationRepository,
            PodcastRepository2 podcastRepository,
            PlayableRepository2 playableRepository,
            EventReceiver favoritesCache,
            SubscriberNotifier subscriberNotifier,
            PreferenceStore featureUsageStore
    ) {
        // The playable repository doubles as the favorites repository of the base class, so both
        // use the same instance.
        super(application, playableRepository, favoritesCache, subscriberNotifier, featureUsageStore);
        this.stationRepository = stationRepository;
        this.podcastRepository = podcastRepository;
        this.playableRepository = playableRepository;
    }

    /**
     * Only the first call for a name fetches; later calls get the cached LiveData even if limit or
     * overrideTo differ. The sort comes from sortFor, so LAST_LISTENED_STATIONS is fetched by
     * STARTED_TIME_DESCENDING.
     */
    public LiveData getShortStationsList(ListSystemName systemName, int limit, DisplayType overrideTo) {
        Logger2.tag(logTag2).log("getShortStationsList called with: systemName = [%s], limit = [%d]", systemName, limit);
        if (!this.loadedLists.containsKey(systemName)) {
            this.loadedLists.put(systemName, this.stationRepository.fetchStationListByName(systemName, overrideTo, this.sortFor(systemName), limit, true));
        }

        return (LiveData) this.loadedLists.get(systemName);
    }

    public LiveData getSimilarStationsList(String id, int limit) {
        Logger2.tag(logTag2).log("getSimilarStationsList called with: playableId = [%s], limit = [%d]", id, limit);
        // Not cached: each call returns a new repository LiveData.
        return this.stationRepository.fetchSimilarStations(id, null, limit);
    }

    public LiveData getStationFavorites(int limit) {
        Logger2.tag(logTag2).log("getStationFavorites called with limit = [%d]", limit);
        return this.stationRepository.fetchStationFavorites(null, limit);
    }

    /**
     * Unlike getStationFavorites, no limit is passed.
     */
    public LiveData getStationFavoritesFull() {
        Logger2.tag(logTag2).log("getStationFavorites called");
        return this.stationRepository.fetchStationFavoritesFull();
    }

    /**
     * Fetched anew on every call, not stored in loadedLists.
     */
    public LiveData getPlayableList(ListSystemName systemName) {
        return this.playableRepository.fetchPlayableListData(systemName);
    }

    public LiveData getLocalStationsList(Location location, DisplayType overrideTo, int limit) {
        Logger2.tag(logTag2).log("getLocalStationsList called with: location = [%s], limit = [%d], overrideTo = [%s]", new Object[]{location, limit, overrideTo});
        return this.stationRepository.fetchLocalStations(location, overrideTo, limit);
    }

    public LiveData getPodcastFavorites(int limit) {
        Logger2.tag(logTag2).log("getPodcastFavorites called with limit = [%d]", limit);
        return this.podcastRepository.fetchPodcastFavorites(null, limit);
    }

    public LiveData getPodcastsOfLocalStations(Location location, int limit) {
        Logger2.tag(logTag2).log("getPodcastsOfLocalStations called with: location = [%s], limit = [%d]", new Object[]{location, limit});
        // Always requests the CAROUSEL display type and boxes the limit for the repository.
        return this.podcastRepository.fetchPodcastsOfLocalStations(location, DisplayType.CAROUSEL, Integer.valueOf(limit));
    }

    /**
     * Cached like getShortStationsList, so the first call's limit and overrideTo stick;
     * PODCASTS_MY_DOWNLOADS is sorted by DOWNLOAD_POSITION.
     */
    public LiveData getShortPodcastsList(PodcastListSystemName systemName, DisplayType overrideTo, int limit) {
        Logger2.tag(logTag2).log("getShortPodcastsList called with: systemName = [%s], limit = [%d]", systemName, limit);
        if (!this.loadedLists.containsKey(systemName)) {
            this.loadedLists.put(systemName, this.podcastRepository.fetchPodcastListByName(systemName, overrideTo, this.sortFor(systemName), limit));
        }

        return (LiveData) this.loadedLists.get(systemName);
    }

    public LiveData getShortPodcastsOfFamiliesList2(Set subscribedFamilies, int limit) {
        Logger2.tag(logTag2).log("getShortPodcastsOfFamiliesList(): families = [%s], limit = [%d]", subscribedFamilies, limit);
        // Always fetched as a CAROUSEL and never cached.
        return this.podcastRepository.fetchPodcastsOfFamilies(subscribedFamilies, DisplayType.CAROUSEL, limit);
    }

    public LiveData getShortStationFamilyList(PlayableIdentifier playableId, int limit, boolean isFullList) {
        Logger2.tag(logTag2).log("getShortStationFamilyList with: playableId = [%s], limit = [%d]", playableId, limit);
        // isFullList is passed through unchanged.
        return this.stationRepository.fetchStationsInFamily(playableId, null, limit, isFullList);
    }
}
