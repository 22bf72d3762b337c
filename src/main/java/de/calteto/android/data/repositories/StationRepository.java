/*
 * Station-specific entry point that delegates to the generic playable, favorites and list methods
 * inherited from PlayableRepository. Each method either fixes the playable type to STATION or
 * builds a RepoData around a ListKey for a static station list name. Most list methods go through
 * fetchPlayableList with a display type, while top stations and all similar stations use
 * fetchUnPagedList. The family lookup chooses between a local query and a remote list keyed by the
 * station slug.
 */
package de.calteto.android.data.repositories;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.FilterBy;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import app.data.StationRepository2;

import java.util.List;

import logging.Logger2;

/**
 * No state of its own beyond the log tag; all caching and fetching lives in the superclass.
 */
public class StationRepository extends PlayableRepository implements StationRepository2 {
    private static final String TAG="StationRepository";
    
    public StationRepository( DatabaseDataSource databaseProcessor,
                              RadioNetworkDataSource networkProcessor,
                              MemoryCacheSource memoryCacheSource,
                              PlayableMapper playableMapper,
                              TimeoutRuleBase timeoutRuleBase) {
        super(databaseProcessor, networkProcessor, memoryCacheSource, playableMapper, timeoutRuleBase);
        Logger2.tag(TAG).verbose("StationRepository:init");
    }
    
    @Override
    public LiveData fetchLastPlayedStations(final Integer limit) {
        return fetchLastPlayedPlayables(PlayableType.STATION,limit);
    }
    
    @Override
    public LiveData fetchLastPlayedStation() {
        return fetchLastPlayedPlayable(PlayableType.STATION);
    }
    

    @Override
    public LiveData fetchStationFavorites(DisplayType displayType, int limit) {
        return fetchFavorites(PlayableType.STATION, displayType, limit);
    }
    
    @Override
    public LiveData fetchAllStationFavorites(DisplayType displayType) {
        return fetchUnPagedFavorites(PlayableType.STATION, displayType);
    }
    
    @Override
    public LiveData fetchStationFavoritesFull() {
        // The second argument to fetchFavoritesFull is passed as null here.
        return fetchFavoritesFull(PlayableType.STATION,null);
    }
    
    @Override
    public LiveData hasFavorites(){
        return hasFavorites(PlayableType.STATION);
    }
    
    @Override
    public LiveData fetchLocalStations(final Location location, final DisplayType displayType) {
        // The location travels in RepoData as an extra parameter of the local list key; this
        // overload sets no limit.
        final RepoData<ListKey> repoData=RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_LOCAL), location);
        return fetchPlayableList(repoData, displayType);
    }
    
    @Override
    public LiveData fetchLocalStations(final Location location, final DisplayType displayType, final int limit) {
        // The limit is boxed and passed before the location, in the same argument order as the
        // other list keys with a limit and an extra value.
        final RepoData<ListKey> repoData=RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_LOCAL), Integer.valueOf(limit),location);
        return fetchPlayableList(repoData, displayType);
    }
    
    @Override
    public LiveData fetchTopStations(Integer limit) {
        final RepoData<ListKey> repoData=RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_TOP),limit);
        // Top stations pass only the key and limit; the three remaining arguments are null, so no
        // sort, filter or display type is applied here.
        return fetchUnPagedList(repoData,null,null,null);
    }
    
    @Override
    public LiveData fetchStationListByName(final ListSystemName name, final DisplayType displayType, final SortBy sortType, final Integer limit, final boolean hidden) {
        // The limit may be null and is passed through unchanged inside RepoData.
        final RepoData<ListKey> repoData=RepoData.of(new ListKey(name),limit);
        return fetchPlayableList(repoData, sortType, displayType, hidden);
    }
    
    @Override
    public LiveData fetchRecommendations() {
        return fetchRecommendations(PlayableType.STATION);
    }
    
    @Override
    public LiveData fetchAllSimilarStations(final String id, final DisplayType displayType,final Integer limit, final List<FilterBy> filterByList) {
        // Uses the same similar-stations key as fetchSimilarStations, but goes through the unpaged
        // path so the filter list can be applied.
        final RepoData<ListKey> repoData=RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_SIMILAR), limit,id);
        return fetchUnPagedList(repoData,null,filterByList,displayType);
    }
    
    @Override
    public LiveData fetchSimilarStations(final String id, final DisplayType displayType,  final Integer limit) {
        final RepoData<ListKey> repoData=RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_SIMILAR), limit,id);
        // This variant takes no filters and goes through fetchPlayableList instead.
        return fetchPlayableList(repoData,displayType);
    }
    
    @Override
    public LiveData fetchStationsInFamily(final PlayableIdentifier identifier,final DisplayType displayType,final Integer limit,final boolean isLocal) {
        // The local branch hands over the full identifier, while the remote branch keys the family
        // list by the identifier's slug only.
        if(isLocal){
            return fetchPlayablesInFamilyLocal(identifier, limit, displayType);
        }else {
            final RepoData<ListKey> repoData = RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_IN_FAMILY), limit,identifier.getSlug());
            return fetchPlayableList(repoData, displayType);
        }
    }
    
    @Override
    public Playable fetchLastFavoriteStation() {
        // Unlike the other methods, this returns a Playable directly instead of a LiveData.
        return fetchLastFavoriteImmediate(PlayableType.STATION);
    }
    
    /**
     * Not part of the interface; it is the same favorites query as
     * fetchStationFavorites(displayType, limit) but passes a null limit.
     */
    public LiveData fetchStationFavorites(DisplayType displayType){
        return fetchFavorites(PlayableType.STATION, displayType, null);
    }
    
    
    
}
