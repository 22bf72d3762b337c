/*
 * Exposes station and podcast lists, favourites, families, similar and local content as LiveData,
 * drawing on separate station, podcast and playable repositories, and writes favourite and
 * recently-played changes back. It extends BaseFavoriteViewModel, passing it the playable
 * repository, event receiver, notifier and preferences, and uses its sortFor to pick the sort for
 * named lists. Podcast lists by system name are cached for the life of the view model, while
 * station lists and the other queries go to the repository on each call. Favourite changes are
 * also reported to Analytics, and for podcasts the same values are stored as subscriptions.
 */
package app.viewmodel;

import android.app.Application;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.PodcastListSystemName;
import de.calteto.android.domain.consts.StationListSystemName;

import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.events.EventReceiver;
import app.instrument.Analytics;
import subscriber.SubscriberNotifier;

import java.util.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import timber.log.Timber;

public class MediaListViewModel extends BaseFavoriteViewModel
{
    private static final String TAG = "g";

    /**
     * Keyed by PodcastListSystemName only and filled by getPodcastList.
     */
    private final Map podcastListCache = new HashMap<>();
    private final StationRepository2 stationRepository;
    private final PodcastRepository2 podcastRepository;
    private final PlayableRepository2 playableRepositoryMain;

    public MediaListViewModel(@NonNull Application     application,
                              StationRepository2 stationRepository,
                              PodcastRepository2 podcastRepository,
                              PlayableRepository2 playableRepositoryMain,
                              EventReceiver eventReceiver,
                              SubscriberNotifier subscriberNotifier,
                              PreferenceStore preferences)
    {
        super(application, playableRepositoryMain, eventReceiver, subscriberNotifier, preferences);

        this.stationRepository = stationRepository;
        this.podcastRepository = podcastRepository;
        this.playableRepositoryMain = playableRepositoryMain;
    }

    public LiveData getStationList(StationListSystemName systemName,
                                                                                              Integer limit,
                                                                                              @Nullable DisplayType displayType)
    {
        Timber.tag(TAG).d("getStationFullList called with: systemName = [%s]", systemName);

        // A null display type falls back to LIST, so callers may omit it; the sort comes from
        // sortFor on the same system name.
        if (displayType == null)
        {
            displayType = DisplayType.LIST;
        }
        // Unlike getPodcastList, nothing is cached here, so each call asks the repository again;
        // the final true is passed through unchanged.
        return stationRepository.fetchStationListByName(systemName, displayType, sortFor(systemName), limit, true);
    }

    public LiveData getAllStationFavorites()
    {
        Timber.tag(TAG).d("getAllStationFavorites called");
        return stationRepository.fetchAllStationFavorites(DisplayType.LIST);
    }

    public LiveData getAllPodcastFavorites()
    {
        Timber.tag(TAG).d("getAllPodcastFavorites called");
        return podcastRepository.fetchAllPodcastFavorites(DisplayType.LIST);
    }

    public LiveData getAllSimilarStations(String playableId,
                                                                                                 Integer limit,
                                                                                                 DisplayType displayType,
                                                                                                 List excludedIds)
    {
        Timber.tag(TAG).d("getSimilarStationsFullList called with: playableId = [%s]", playableId);
        // The repository takes displayType before limit, the reverse of this method's parameter
        // order.
        return stationRepository.fetchAllSimilarStations(playableId, displayType, limit, excludedIds);
    }

    public LiveData getStationFamily(PlayableIdentifier playableId, boolean noLimit)
    {
        Timber.tag(TAG).d("getStationFamilyFullList called with: playableId = [%s]", playableId);
        // Display type is fixed to LIST and null goes in the third position, while noLimit is
        // passed through as given.
        LiveData result = stationRepository.fetchStationsInFamily(playableId,
                                                                                            DisplayType.LIST,
                                                                                            null,
                                                                                            noLimit);

        return result;
    }

    public LiveData getPodcastsOfFamilies(String playableId, Set familyIds)
    {
        Timber.tag(TAG).d("getPodcastsOfFamiliesFullList with: playableId = [%s], families = [%s]", playableId, familyIds);
        return podcastRepository.fetchPodcastsOfFamilies(playableId, familyIds, DisplayType.LIST);
    }

    public LiveData getSimilarPodcasts(String playableId)
    {
        Timber.tag(TAG).d("getSimilarPodcastsFullList called with: playableId = [%s]", playableId);
        return podcastRepository.fetchSimilarPodcasts(playableId, DisplayType.LIST);
    }

    public LiveData getLocalStations(@NonNull Location location)
    {
        Timber.tag(TAG).d("getLocalStationFullList called with: location = [%s]", location);
        return stationRepository.fetchLocalStations(location, DisplayType.LIST);
    }

    public LiveData getSimilarStations(String playableId, DisplayType displayType)
    {
        Timber.tag(TAG).d("getSimilarStationsFullList called with: playableId = [%s]", playableId);
        // Uses fetchSimilarStations with a null third argument and no exclusion list, unlike
        // getAllSimilarStations.
        final LiveData liveData = stationRepository.fetchSimilarStations(playableId, displayType, null);

        return liveData;
    }

    public LiveData getPlayableList(ListSystemName systemName)
    {
        return playableRepositoryMain.fetchPlayableListData(systemName);
    }

    public LiveData getPodcastList(PodcastListSystemName systemName,
                                                                                              Integer limit,
                                                                                              DisplayType displayType)
    {
        Timber.tag(TAG).d("getPodcastFullList called with: systemName = [%s]", systemName);

        // The first call per system name creates the LiveData and later calls reuse it whatever
        // their limit or displayType; a list first requested with limit 10 keeps the LiveData
        // built with 10 when it is requested again with null.
        if (!podcastListCache.containsKey(systemName))
        {
            podcastListCache.put(systemName, podcastRepository
                    .fetchPodcastListByName(systemName, displayType, sortFor(systemName), limit));
        }

        LiveData data = (LiveData) podcastListCache.get(systemName);
        // This can fail only if the repository returned null, since a missing entry was stored
        // just above.
        Objects.requireNonNull(data);

        return data;
    }

    public LiveData getPodcastsOfLocalStations(@NonNull Location location)
    {
        Timber.tag(TAG).d("getPodcastsOfLocalStations called with: location = [%s]", location);
        return podcastRepository.fetchPodcastsOfLocalStations(location, DisplayType.LIST);
    }

    public void setFavoriteValues(Map favoriteValues, PlayableType playableType)
    {
        Timber.tag(TAG).d("setFavoriteValues called with: favoriteValues = [%s], type = [%s]",
                                         favoriteValues,
                                         playableType);

        // The map is written to the repository first, then the same map and type are reported to
        // Analytics.
        playableRepositoryMain.setFavoriteValues(favoriteValues, playableType);
        Analytics.trackFavoriteValues(getApplication(), playableType, favoriteValues);
        // For podcasts the same map is also stored and tracked as subscription values, so each
        // podcast's subscribed value follows its favourite value; stations skip this step.
        if (playableType == PlayableType.PODCAST)
        {
            playableRepositoryMain.setSubscribedValues(favoriteValues);
            Analytics.trackSubscribedValues(getApplication(), favoriteValues);
        }
    }

    /**
     * Both recently-played methods forward the list of ids unchanged to the playable repository
     * that BaseFavoriteViewModel also receives.
     */
    public void removeRecentlyPlayed(List localizedPlayableIds)
    {
        playableRepositoryMain.removeRecentlyPlayed(localizedPlayableIds);
    }

    public void addRecentlyPlayed(List localizedPlayableIds)
    {
        playableRepositoryMain.addRecentlyPlayed(localizedPlayableIds);
    }


}
