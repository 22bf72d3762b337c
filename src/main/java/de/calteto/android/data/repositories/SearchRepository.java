/*
 * Serves search screens from a database cache that is filled by network search calls. Each public
 * search method wraps its inputs in a SearchKey held by RepoData, sometimes with a page size. It
 * then hands the key to searchPlayables for stations and podcasts, or to searchEpisodeList for
 * episodes. Those two methods build a paged resource that says where local rows come from, how a
 * remote page is fetched, checked and saved, and how rows map to UI items. Each remote fetch
 * records the search term and then, on the executor, prunes older history entries that are
 * prefixes of that term. Header data and the recent search history are read from the database and
 * mapped through LiveData.
 */
package de.calteto.android.data.repositories;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import de.calteto.android.data.R;
import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.RemoteConfigManager;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.SearchKey;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.SearchTermEntity;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import app.data.SearchRepository2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import retrofit2.Response;

/**
 * The executor and refreshNowPlaying used below come from NowPlayingRepository, which receives the
 * same database and network sources this class keeps in its own fields.
 */
public class SearchRepository extends NowPlayingRepository implements SearchRepository2 {
    private static final String       TAG = "SearchRepository";
    
    private final RadioNetworkDataSource   mNetworkProcessor;
    private final DatabaseDataSource       mDatabaseProcessor;
    private final PlayableMapper           mPlayableMapper;
    private final EpisodeMapper            mEpisodeMapper;
    /**
     * Read once from resources at construction. It caps both the history LiveData and the rows
     * checked when pruning, so the two always see the same window of terms.
     */
    private final int                      mSearchTermsSuggestionsLimit;
    
    public SearchRepository(final @NonNull DatabaseDataSource databaseDataSource, final @NonNull RadioNetworkDataSource networkDataSource, final @NonNull PlayableMapper playableMapper, final @NonNull EpisodeMapper episodeMapper, final @NonNull Resources resources, final @NonNull TimeoutRuleBase timeoutRuleBase) {
        super(databaseDataSource, networkDataSource, timeoutRuleBase);
        Logger2.tag(TAG).verbose("SearchRepository:init");
        
        mNetworkProcessor             = networkDataSource;
        mDatabaseProcessor            = databaseDataSource;
        mPlayableMapper               = playableMapper;
        mEpisodeMapper                = episodeMapper;
        mSearchTermsSuggestionsLimit  = resources.getInteger(R.integer.search_terms_history_suggestions_length);
    }
    
    @Override
    public List<String> fetchFilterLanguageKeys() {
        // The remote config may yield null, which is replaced by an empty list so callers can
        // iterate without a null check.
        final List<String> filterLanguages=RemoteConfigManager.INSTANCE.getSearchFilterLanguages();
        return filterLanguages == null ? Collections.<String>emptyList() : filterLanguages;
    }
    
    @Override
    public LiveData fetchHistoryOfSearchTerms() {
        final LiveData<List<SearchTermEntity>> searchTermList=mDatabaseProcessor.fetchHistoryOfSearchTermsLiveData(mSearchTermsSuggestionsLimit);
        // The mapping re-runs each time the database list changes. It keeps the order in which the
        // rows arrive and only extracts the term strings; the row limit is applied in the query.
        return Transformations.map(searchTermList, searchTermEntities -> {
            final List<String> filtered=new ArrayList<>();
            for(final SearchTermEntity entity:searchTermEntities) {
                filtered.add(entity.getSearchTerm());
            }
            Logger2.tag(TAG).debug("fetchHistoryOfSearchTerms returned [%s]",filtered);
            return filtered;
        });
    }
    
    @Override
    public LiveData fetchSearchHeaderData(final String searchTerm, final SearchType searchType, final String languageKey, final long countryCode) {
        // The key built here bundles type, term, language and country, and is the only input to
        // the local lookups below.
        final RepoData<SearchKey> repoData=RepoData.of(new SearchKey(searchType, searchTerm, languageKey, countryCode));
        // Episode searches use the episode list entity and episode mapper; every other search type
        // falls through to the playable list branch.
        if (searchType == SearchType.SEARCH_EPISODES)
            return new CombinedRepository.SimpleResource<EpisodeListEntity, HeaderData, SearchKey>(repoData) {
                @Override
                protected LiveData<EpisodeListEntity> loadLocalData() {
                    return mDatabaseProcessor.fetchSearchEpisodeList(repoData);
                }
                
                @Override
                protected HeaderData map(EpisodeListEntity episodeListEntity) {
                    return mEpisodeMapper.map(episodeListEntity);
                }
            }.getMappedResource();
        
        // Only loadLocalData and map are supplied, so the header comes from the playable list rows
        // in the database.
        return new CombinedRepository.SimpleResource<PlayableListEntity, HeaderData, SearchKey>(repoData) {
            @Override
            protected LiveData<PlayableListEntity> loadLocalData() {
                return mDatabaseProcessor.fetchPlayableList(repoData);
            }
            
            @Override
            protected HeaderData map(PlayableListEntity playableListEntity) {
                return mPlayableMapper.mapHeaderData(playableListEntity);
            }
            
        }.getMappedResource();
        
    }
    
    @Override
    public LiveData searchEpisodes(final String search, final String countryCode, final long favoritePlayableId) {
        // These overloads pass no page size to RepoData, unlike the overloads further down that
        // take pageSize.
        final RepoData<SearchKey> repoData=RepoData.of(new SearchKey(SearchType.SEARCH_EPISODES, search,countryCode,favoritePlayableId));
        return searchEpisodeList(repoData);
    }
    
    @Override
    public LiveData searchPodcasts(final String search, final String countryCode, final long favoritePlayableId) {
        final RepoData<SearchKey> repoData=RepoData.of(new SearchKey(SearchType.SEARCH_PODCASTS, search,countryCode,favoritePlayableId));
        return searchPlayables(repoData);
    }
    
    @Override
    public LiveData searchStations(final String search) {
        // Station searches carry no country or favorite id, so null and 0L fill those key slots.
        final RepoData<SearchKey> repoData=RepoData.of(new SearchKey(SearchType.SEARCH_STATIONS, search,null,0L));
        return searchPlayables(repoData);
    }
    
    @Override
    public LiveData searchEpisodes(String search, int pageSize, final String countryCode, final long favoritePlayableId) {
        // The page size is boxed and stored next to the key in RepoData.
        final RepoData<SearchKey> repoData=RepoData.of(new SearchKey(SearchType.SEARCH_EPISODES, search,countryCode,favoritePlayableId), Integer.valueOf(pageSize));
        return searchEpisodeList(repoData);
    }
    
    @Override
    public LiveData searchPodcasts(String search, String countryCode, long favoritePlayableId, final int pageSize) {
        final RepoData<SearchKey> repoData=RepoData.of(new SearchKey(SearchType.SEARCH_PODCASTS, search,countryCode,favoritePlayableId), Integer.valueOf(pageSize));
        return searchPlayables(repoData);
    }
    
    @Override
    public LiveData searchStations(final String search, final int pageSize) {
        final RepoData<SearchKey> repoData=RepoData.of(new SearchKey(SearchType.SEARCH_STATIONS, search,null,0L), Integer.valueOf(pageSize));
        return searchPlayables(repoData);
    }
    
    /**
     * Builds the paged resource for both station and podcast searches; the search type inside the
     * key picks the endpoint, the type check and whether now-playing is refreshed.
     */
    private LiveData searchPlayables(final RepoData<SearchKey> repoData) {
        Logger2.tag(TAG).verbose("searchPlayables called with: apiData = [%s]", repoData);
        return new CombinedRepository.PagedResource<PlayableEntity, UiListItem, SearchKey, PlayableListEntity>(repoData) {
            @Override
            protected DataSource.Factory<Integer, PlayableEntity> loadLocalData() {
                Logger2.tag(TAG).verbose("loadLocalData with repoData = [%s]", repoData);
                // SortBy.NONE keeps rows in the order the database stores them, so search results
                // are not re-sorted.
                return mDatabaseProcessor.fetchPlayablesForList(repoData, SortBy.NONE, true);
            }
            
            @Override
            protected Response<PlayableListEntity> loadRemoteApiData(ApiData<SearchKey> apiData) throws IOException {
                Logger2.tag(TAG).verbose("loadRemoteApiData with apiData = [%s]", apiData);
                // The term is stored before the request is sent, so it enters the history even
                // when the network call throws an IOException.
                storeSearchTermFlow(apiData);
                // Only stations and podcasts are routed here; an episode key reaching this
                // resource throws IllegalArgumentException.
                switch (apiData.getKey().getSearchType()) {
                    case SEARCH_STATIONS:
                        return mNetworkProcessor.searchStations(apiData);
                    case SEARCH_PODCASTS:
                        return mNetworkProcessor.searchPodcasts(apiData);
                    default:
                        throw new IllegalArgumentException(String.format("Getting Playables by SearchType [%s] isn't possible", apiData.getKey().getSearchType()));
                }
            }
            
            @Override
            protected int getNextItemOffset() {
                // The next page offset is taken from the database for this key, so paging resumes
                // after the rows already saved.
                return mDatabaseProcessor.fetchPlayableRequestOffset(repoData);
            }
            
            @Override
            protected Playable map(PlayableEntity entity) {
                Logger2.tag(TAG).verbose("map with entity = [%s]",entity);
                return mPlayableMapper.map(entity, null);
            }
            
            @Override
            protected boolean validate(PlayableListEntity data) {
                // A list whose type check passes but that has no elements is also rejected.
                // getType throws for any search type other than stations or podcasts.
                return PlayableListEntity.validate(data, getType(repoData)) && !data.getElements().isEmpty();
            }
            
            @Override
            protected void saveRemoteResult(PlayableListEntity data, ApiData<SearchKey> apiData) {
                Logger2.tag(TAG).verbose("saveRemoteResult with: data = [%s], apiData = [%s]", data, apiData);
                mDatabaseProcessor.saveSearchPlayableList(data, apiData);
                // Only station results trigger a now-playing refresh; podcast results are saved
                // and nothing more.
                if (apiData.getKey().getSearchType().equals(SearchType.SEARCH_STATIONS)) {
                    refreshNowPlaying(data);
                }
            }
        }.getMappedResource();
    }
    
    /**
     * Maps the search type onto the playable type expected by PlayableListEntity.validate.
     */
    private PlayableType getType(RepoData<SearchKey> apiData) {
        switch (apiData.getKey().getSearchType()) {
            case SEARCH_STATIONS:
                return PlayableType.STATION;
            case SEARCH_PODCASTS:
                return PlayableType.PODCAST;
            default:
                throw new IllegalArgumentException(String.format("Getting Playables by SearchType [%s] isn't possible", apiData.getKey().getSearchType()));
        }
    }
    
    /**
     * The episode counterpart of searchPlayables: the same steps, but against episode tables and
     * endpoints.
     */
    private LiveData searchEpisodeList(final RepoData<SearchKey> repoData) {
        Logger2.tag(TAG).verbose("searchEpisodeList called with: apiData = [%s]", repoData);
        return new CombinedRepository.PagedResource<EpisodeEntity, UiListItem, SearchKey, EpisodeListEntity>(repoData) {
            @Override
            protected DataSource.Factory<Integer, EpisodeEntity> loadLocalData() {
                return mDatabaseProcessor.fetchEpisodesByListKey(repoData, SortBy.NONE);
            }
            
            @Override
            protected Response<EpisodeListEntity> loadRemoteApiData(ApiData<SearchKey> apiData) throws IOException {
                // As with playables, the term is stored before the network request.
                storeSearchTermFlow(apiData);
                return mNetworkProcessor.searchEpisodes(apiData);
            }
            
            @Override
            protected int getNextItemOffset() {
                return mDatabaseProcessor.fetchEpisodeRequestOffset(repoData);
            }
            
            @Override
            protected Episode map(EpisodeEntity entity) {
                return mEpisodeMapper.map(entity);
            }
            
            @Override
            protected boolean validate(EpisodeListEntity data) {
                // Unlike the playable case, an empty episode list is not rejected here.
                return EpisodeListEntity.validate(data);
            }
            
            @Override
            protected void saveRemoteResult(EpisodeListEntity data, ApiData<SearchKey> apiData) {
                Logger2.tag(TAG).verbose("saveRemoteResult with: data = [%s], apiData = [%s]", data, apiData);
                mDatabaseProcessor.saveSearchEpisodeList(data, apiData);
            }
        }.getMappedResource();
    }
    
    /**
     * The term is stored on the calling thread. Pruning is queued on the executor afterwards, so
     * it runs after the new term has been written.
     */
    private void storeSearchTermFlow(@NonNull RepoData<SearchKey> apiData) {
        mDatabaseProcessor.storeSearchTerm(apiData.getKey().getSearchTerm());
        deleteUncompletedSearchTerms();
    }
    
    private void deleteUncompletedSearchTerms() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reads the same limited number of rows as the suggestions list, so pruning never
                // looks past that window.
                final List<SearchTermEntity> termEntities = mDatabaseProcessor.fetchHistoryOfSearchTerms(mSearchTermsSuggestionsLimit);
                final List<SearchTermEntity> toBeDeleted = getDeletableSearchTerms(termEntities);
                // The delete call is skipped when nothing matched.
                if (!toBeDeleted.isEmpty()) {
                    mDatabaseProcessor.deleteSearchTerms(toBeDeleted);
                }
                
            }
        });
    }
    
    // Collects the entries following the newest term that are case-insensitive prefixes of it
    private List<SearchTermEntity> getDeletableSearchTerms(final List<SearchTermEntity> list) {
        // A null or empty history gives an empty list, so nothing is deleted.
        if (list == null || list.isEmpty()) return new ArrayList<>();
        final int listSize = list.size();
        final String lastSearchTerm = list.get(0).getSearchTerm();
        final List<SearchTermEntity> entities = new ArrayList<>();
        // The loop starts at index 1, so the newest term itself is never removed. It stops at the
        // first entry that is not a prefix. Example: for "Radio Bob", "radio b", "Rad", "jazz",
        // "ra" it returns "radio b" and "Rad", and "ra" survives because "jazz" ends the scan.
        for (int i = 1; i < listSize; i++) {
            final SearchTermEntity entity = list.get(i);
            // Both sides are lowercased with Locale.ROOT, so the match does not depend on the
            // device language's case rules. An entry equal to the newest term apart from case also
            // counts as a prefix and is removed.
            if (lastSearchTerm.toLowerCase(Locale.ROOT).startsWith(entity.getSearchTerm().toLowerCase(Locale.ROOT))) {
                entities.add(entity);
            } else {
                break;
            }
        }
        return entities;
    }
}
