/*
 * Serves stations and podcasts as LiveData resources, drawing on a local database, a network
 * source and a memory cache, and writes user state such as favorites, subscriptions, recent plays
 * and download requests on a background executor. Most read methods build an anonymous
 * CombinedRepository resource whose overrides supply the database query, the optional remote call,
 * the validation, the save of remote results and the mapping through the shared PlayableMapper.
 * Full details of a single playable go through FullPlayableResourceMaker, which flags validated
 * entities as fully fetched and asks the memory cache whether to report CACHED or UPDATED.
 * Podcasts of local stations come from a worker that keeps state across calls and chains three
 * sources: the local station list, the full details of those stations, and the podcast list for
 * their families. Write methods return at once, and their database work runs later on the executor
 * from getExecutor().
 */
package de.calteto.android.data.repositories;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.packets.DetailKey;
import de.calteto.android.data.datasources.packets.FavoriteKey;
import de.calteto.android.data.datasources.packets.HeaderKey;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.LocalIdentifierKey;
import de.calteto.android.data.datasources.packets.RecommendationKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.RecommendationEntity;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.FilterBy;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import app.data.PlayableRepository2;
import app.data.Resource;

import util.LocationUtils;
import common.JoinUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.CollectionUtils;

import logging.Logger2;

import retrofit2.Response;

public class PlayableRepository extends NowPlayingRepository implements PlayableRepository2 {
	
	private static final String TAG = "PlayableRepository";
	
	private final RadioNetworkDataSource mNetworkProcessor;
	private final DatabaseDataSource mDatabaseProcessor;
	private final MemoryCacheSource mCacheProcessor;
	private final PlayableMapper mMapper;
	/**
	 * One worker per repository, so its stored location, station ids and families are shared by
	 * every caller of either fetchPodcastsOfLocalStations overload.
	 */
	private final PodcastsOfLocalStationsWorker mPodcastsOfLocalStationsWorker;
	
	public PlayableRepository(DatabaseDataSource databaseProcessor, RadioNetworkDataSource networkProcessor,
	                          MemoryCacheSource cacheProcessor, PlayableMapper mapper, TimeoutRuleBase rules) {
		// Only the database, network and rules go to the parent; the memory cache and mapper are
		// kept here alone.
		super(databaseProcessor, networkProcessor, rules);
		mNetworkProcessor = networkProcessor;
		mDatabaseProcessor = databaseProcessor;
		mCacheProcessor = cacheProcessor;
		mMapper = mapper;
		mPodcastsOfLocalStationsWorker = new PodcastsOfLocalStationsWorker();
	}
	
	@Override
	public void addRecentlyPlayed(List<MediaIdentifier> ids) {
		// The insert runs on the executor, so the caller returns before the database changes.
		getExecutor().execute(() -> mDatabaseProcessor.addToRecentlyListened(ids));
	}
	
	/**
	 * Paged and local-only, since no remote hook is overridden; a null limit is passed straight to
	 * the database query, as fetchFavoritesFull does to mean no limit.
	 */
	public LiveData fetchFavorites(PlayableType type, final DisplayType
         overrideTo, final Integer limit) {
		return new CombinedRepository.PagedResource<PlayableEntity, UiListItem, FavoriteKey, PlayableEntity>(RepoData.of(new FavoriteKey(type))) {
			@Override
			protected DataSource.Factory<Integer, PlayableEntity> loadLocalData() {
				return mDatabaseProcessor.fetchFavorites(type, limit);
			}
			
			@Override
			protected UiListItem map(PlayableEntity input) {
				return mMapper.map(input, overrideTo);
			}
		}.getMappedResource();
	}
	
	/**
	 * Same as {@link PlayableRepository#fetchFavorites(PlayableType, DisplayType, Integer)} with no
	 * limit, but refreshes each favorite in full.
	 */
	public LiveData fetchFavoritesFull(PlayableType type, final DisplayType
         overrideTo) {
		return new CombinedRepository.PagedResource<PlayableEntity, Playable, FavoriteKey, List<PlayableEntity>>
         (RepoData.of(new FavoriteKey(type))) {
			@Override
			protected DataSource.Factory<Integer, PlayableEntity> loadLocalData() {
				return mDatabaseProcessor.fetchFavorites(type, null);
			}
			
			@Override
			protected Playable map(PlayableEntity input) {
				// Mapping has a side effect: every favorite mapped here starts its own full-detail
				// refresh through a new FullPlayableResourceMaker, so N favorites mean N refresh
				// requests, repeated each time map runs again for an item.
				Playable map = mMapper.map(input, overrideTo);
				map.getIdentifier(); //null checks
				//Refresh the full data of each favorite
				refreshPlayableFull(map.getIdentifier());
				return map;
			}
		}.getMappedResource();
	}
	
	@Override
	public LiveData fetchFullPlayable(PlayableIdentifier id) {
		// A new maker is built per call, so two calls for the same id share no resource object.
		return new FullPlayableResourceMaker(id).getMappedResource();
	}
	
	@Override
	public LiveData fetchFullPlayables(final Set<String> ids, final PlayableType type) {
		// The detail key covers the whole id set, so one request and one save handle all ids
		// together.
		return new CombinedRepository.SimpleResource<List<PlayableEntity>, List<Playable>, DetailKey>(RepoData.of
         (new DetailKey(ids, DetailKey.DetailType.PLAYABLE))) {
			@Override
			protected LiveData<List<PlayableEntity>> loadLocalData() {
				return mDatabaseProcessor.fetchPlayables(ids, type);
			}
			
			@Override
			protected boolean validate(List<PlayableEntity> localData) {
				// Prunes the local list in place instead of rejecting it: entities that fail
				// PlayableEntity.validate for this type are removed, the rest are flagged as fully
				// fetched, and true is returned even if nothing is left. Example: three local
				// entities with one invalid leave two flagged entities and a result of true.
				Iterator<PlayableEntity> iterator = localData.iterator();
				while (iterator.hasNext()) {
					PlayableEntity next = iterator.next();
					if (!PlayableEntity.validate(next, type)) {
						iterator.remove();
						continue;
					}
					next.setHasFetchedFull(true);
				}
				return true;
			}
			
			@Override
			protected Response<List<PlayableEntity>> loadRemoteApiData(ApiData<DetailKey> apiData) throws IOException {
				// Ids are joined into one string for a single network request.
				return mNetworkProcessor.getDetailsForPlayables(JoinUtils.join(ids), type);
			}
			
			@Override
			protected List<Playable> map(List<PlayableEntity> input) {
				return mMapper.map(input);
			}
			
			@Override
			protected void saveRemoteResult(List<PlayableEntity> remoteData, ApiData<DetailKey> apiData) {
				mDatabaseProcessor.savePlayables(remoteData);
			}
		}.getMappedResource();
	}
	
	/**
	 * Reads the database on the calling thread and maps the entity directly, with no LiveData.
	 */
	public Playable fetchLastFavoriteImmediate(PlayableType type) {
		return mMapper.map(mDatabaseProcessor.fetchLastFavoriteImmediate(type));
	}
	
	protected LiveData fetchLastPlayedPlayable(final PlayableType type) {
		// Local-only, keyed by the same FavoriteKey(type) that the favorites methods use.
		return new CombinedRepository.SimpleResource<PlayableEntity, Playable, FavoriteKey>(RepoData.of(new FavoriteKey(type))) {
			@Override
			protected LiveData<PlayableEntity> loadLocalData() {
				return mDatabaseProcessor.fetchLastPlayedPlayable(type);
			}
			
			@Override
			protected Playable map(PlayableEntity input) {
				return mMapper.map(input);
			}
		}.getMappedResource();
	}
	
	protected LiveData fetchLastPlayedPlayables(final PlayableType type, final Integer limit) {
		return new CombinedRepository.SimpleResource<List<PlayableEntity>, List<UiListItem>, FavoriteKey>(RepoData.of(new FavoriteKey(type))) {
			@Override
			protected LiveData<List<PlayableEntity>> loadLocalData() {
				return mDatabaseProcessor.fetchLastPlayedPlayables(type, limit);
			}
			
			@Override
			protected List<UiListItem> map(List<PlayableEntity> input) {
				// Copied into a new ArrayList so the mapper's list fits the List<UiListItem>
				// return type.
				return new ArrayList<>(mMapper.map(input));
			}
		}.getMappedResource();
	}
	
	@Override
	public Playable fetchPlayableImmediate(String playableId, PlayableType type) {
		return mMapper.map(mDatabaseProcessor.fetchPlayableImmediate(playableId, type));
	}
	
	@Override
	public LiveData fetchPlayableListData(ListSystemName listName) {
		// The same RepoData serves as the resource key and as the argument of the database query.
		final RepoData<HeaderKey> repoData = RepoData.of(new HeaderKey(listName));
		return new CombinedRepository.SimpleResource<PlayableListEntity, HeaderData, HeaderKey>(repoData) {
			@Override
			protected LiveData<PlayableListEntity> loadLocalData() {
				return mDatabaseProcessor.fetchPlayableList(repoData);
			}
			
			@Override
			protected HeaderData map(PlayableListEntity input) {
				return mMapper.mapHeaderData(input);
			}
		}.getMappedResource();
	}
	
	
	/**
	 * Returns getRawEntity() instead of the mapped resource, so observers receive the stored
	 * PlayableEntity list; the worker below relies on this to read station families.
	 */
	public LiveData fetchPlayablesFullRaw(final Set<String> ids, final PlayableType type) {
		return new CombinedRepository.SimpleResource<List<PlayableEntity>, Playable, DetailKey>(RepoData.of
         (new DetailKey(ids, DetailKey.DetailType.PLAYABLE))) {
			
			@Override
			protected LiveData<List<PlayableEntity>> loadLocalData() {
				return mDatabaseProcessor.fetchPlayables(ids, type);
			}
			
			@Override
			protected Response<List<PlayableEntity>> loadRemoteApiData(ApiData<DetailKey> apiData) throws
				IOException {
				// The request ids come from the key's string form, not from the ids set directly.
				return mNetworkProcessor.getDetailsForPlayables(apiData.getKey().asStringKey(), type);
			}
			
			@Override
			protected Playable map(List<PlayableEntity> input) {
				return null;
			}
			
			@Override
			protected void saveRemoteResult(List<PlayableEntity> remoteData, ApiData<DetailKey> apiData) {
				// Saves with null as the second argument, unlike the one-argument savePlayables
				// used in fetchFullPlayables.
				mDatabaseProcessor.savePlayables(remoteData, null);
			}
		}.getRawEntity();
	}
	
	protected LiveData fetchPlayablesInFamilyLocal(final PlayableIdentifier
         identifier, final Integer limit, DisplayType overrideDisplayType) {
		
		// Falls back to the default display type of STATIONS_IN_FAMILY when no override is given.
		final DisplayType displayType;
		if (overrideDisplayType == null) {
			displayType = StaticStationListSystemName.STATIONS_IN_FAMILY.getDefaultDisplayType();
		}
		else { displayType = overrideDisplayType; }
		
		return new CombinedRepository.PagedResource<PlayableEntity, UiListItem, LocalIdentifierKey,
			PlayableListEntity>(RepoData.of(new LocalIdentifierKey(identifier))) {
			@Override
			protected DataSource.Factory<Integer, PlayableEntity> loadLocalData() {
				return mDatabaseProcessor.getAllInFamily(identifier, limit);
			}
			
			@Override
			protected UiListItem map(PlayableEntity input) {
				return mMapper.map(input, displayType);
			}
		}.getMappedResource();
	}
	
	@Override
	public LiveData fetchPodcastsOfLocalStations(Location requestedLocation,
                                                                               DisplayType displayType) {
		// Same as the three-argument overload with a null limit.
		return mPodcastsOfLocalStationsWorker.fetchPodcastsOfLocalStations(requestedLocation, displayType, null);
	}
	
	public LiveData fetchRecommendations(final PlayableType type) {
		// Recommendations are stored per playable type and mapped to their list of names.
		return new CombinedRepository.SimpleResource<RecommendationEntity, List<String>, RecommendationKey>
         (RepoData.of(new RecommendationKey(type))) {
			@Override
			protected LiveData<RecommendationEntity> loadLocalData() {
				return mDatabaseProcessor.fetchRecommendations(type);
			}
			
			@Override
			protected Resource.Status getStatus(RecommendationEntity entity) {
				// A memory cache hit reports CACHED, any other result UPDATED.
				return mCacheProcessor.hitOrUpdate(entity) ? Resource.Status.CACHED : Resource.Status
					.UPDATED;
			}
			
			@Override
			protected Response<RecommendationEntity> loadRemoteApiData(ApiData<RecommendationKey>
                                                                        apiResponse) throws IOException {
				return mNetworkProcessor.fetchRecommendations(type);
			}
			
			@Override
			protected List<String> map(RecommendationEntity input) {
				return input.getRecommendationNames();
			}
			
			@Override
			protected void saveRemoteResult(RecommendationEntity remoteData,
			                                ApiData<RecommendationKey> apiResponse) {
				// The requested type is stamped on the remote entity before saving; loadLocalData
				// reads by that same type.
				remoteData.setType(type);
				mDatabaseProcessor.saveRecommendations(remoteData);
			}
		}.getMappedResource();
	}
	
	@Override
	public LiveData fetchUnPagedFavorites(final PlayableType type, final DisplayType
         overrideTo) {
		// Local-only and reported as UPDATED whatever the data; items are sorted by the user's
		// ordering with no limit.
		return new CombinedRepository.SimpleResource<List<PlayableEntity>, List<Playable>, FavoriteKey>(RepoData.of(new FavoriteKey(type))) {
			@Override
			protected Resource.Status getStatus(List<PlayableEntity> data) {
				return Resource.Status.UPDATED;
			}
			
			@Override
			protected LiveData<List<PlayableEntity>> loadLocalData() {
				return mDatabaseProcessor.fetchAllFavorites(type);
			}
			
			@Override
			protected List<Playable> map(List<PlayableEntity> input) {
				return mMapper.mapSortTrim(input, null, SortBy.USER_ORDERED_POSITION, overrideTo);
			}
		}.getMappedResource();
	}
	
	/**
	 * Unpaged counterpart of fetchPlayableList: the whole list entity is loaded, and its elements
	 * are filtered, trimmed to repoData's limit and sorted while mapping.
	 */
	protected LiveData fetchUnPagedList(final RepoData<ListKey> repoData, final
                                                                     SortBy sortBy, final List<FilterBy> filterBy, final DisplayType overrideDisplayType) {
		return new CombinedRepository.SimpleResource<PlayableListEntity, List<UiListItem>, ListKey>(repoData) {
			
			@Override
			protected boolean validate(PlayableListEntity localData) {
				// The stored list counts as valid only when it matches the key's string form and
				// the list's associated playable type.
				return PlayableListEntity.validate(localData, repoData.getKey().asStringKey(), repoData.getKey()
					.getList()
					.associatedType());
			}
			
			@Override
			protected PlayableListEntity updateLocalDataAsync(PlayableListEntity localData) {
				// Hands the stored list to the database's updatePlayables and uses what it returns
				// as the local data.
				return mDatabaseProcessor.updatePlayables(localData);
			}
			
			@Override
			protected LiveData<PlayableListEntity> loadLocalData() {
				return mDatabaseProcessor.fetchPlayableList(repoData);
			}
			
			@Override
			protected Response<PlayableListEntity> loadRemoteApiData(ApiData<ListKey> apiData) throws IOException {
				return mNetworkProcessor.fetchPlayableList(apiData);
			}
			
			@Override
			protected List<UiListItem> map(PlayableListEntity input) {
				return new ArrayList<>(mMapper.mapFilterTrimSort(input.getElements(), repoData.getLimit(),
					sortBy, filterBy, overrideDisplayType));
			}
			
			@Override
			protected void saveRemoteResult(PlayableListEntity remoteData, ApiData<ListKey> apiData) {
				// The last argument says whether this is the first page: true for offset 0, false
				// for offset 20.
				mDatabaseProcessor.savePlayableList(remoteData, apiData, apiData.getOffset() == 0);
			}
		}.getMappedResource();
	}
	
	@Override
	public LiveData hasFavorites(PlayableType type) {
		// The empty key means the resource is tied to no list; a favorite count of 3 maps to true
		// and 0 to false.
		return new CombinedRepository.SimpleResource<Integer, Boolean, RepoData.EmptyKey>(RepoData.empty()) {
			@Override
			protected LiveData<Integer> loadLocalData() {
				return mDatabaseProcessor.getFavoriteCount(type);
			}
			
			@Override
			protected Boolean map(Integer input) {
				return input > 0;
			}
		}.getMappedResource();
	}
	
	/**
	 * Each short overload keeps disabled content excluded by passing true.
	 */
	protected LiveData fetchPlayableList(RepoData<ListKey> repoData, SortBy sortBy) {
		return fetchPlayableList(repoData, sortBy, null, true);
	}
	
	protected LiveData fetchPlayableList(RepoData<ListKey> repoData) {
		return fetchPlayableList(repoData, null, null, true);
	}
	
	protected LiveData fetchPlayableList(RepoData<ListKey> repoData, DisplayType overrideDisplayType) {
		return fetchPlayableList(repoData, null, overrideDisplayType, true);
	}
	
	/**
	 * Main paged list fetch; local pages come from the database, and further remote pages start at
	 * the offset stored for this repoData.
	 */
	protected LiveData fetchPlayableList(final RepoData<ListKey> repoData, final
                                                                         SortBy sortBy, final DisplayType overrideTo, boolean excludeDisabledContent) {
		final DisplayType displayType;
		// Without an override, the list's own default display type is used.
		if (overrideTo == null) { displayType = repoData.getKey().getList().getDefaultDisplayType(); }
		else { displayType = overrideTo; }
		return new CombinedRepository.PagedResource<PlayableEntity, UiListItem,
			ListKey, PlayableListEntity>(repoData) {
			@Override
			protected DataSource.Factory<Integer, PlayableEntity> loadLocalData() {
				return mDatabaseProcessor.fetchPlayablesForList(repoData, sortBy, excludeDisabledContent);
			}
			
			@Override
			protected boolean validate(PlayableListEntity localData) {
				return PlayableListEntity.validate(localData, repoData.getKey().asStringKey(), repoData
					.getKey()
					.getList().associatedType());
			}
			
			@Override
			protected void saveRemoteResult(PlayableListEntity remoteData, ApiData<ListKey> apiData) {
				mDatabaseProcessor.savePlayableList(remoteData, apiData, apiData.getOffset() == 0);
				// Now-playing data is refreshed only for station lists not shown as a carousel or
				// loading carousel. Example: a station list in LIST display refreshes; the same
				// list in CAROUSEL does not; a podcast list never does.
				if (repoData.getKey().getList().associatedType().equals(PlayableType.STATION) && !(displayType == DisplayType.CAROUSEL || displayType == DisplayType.LOADING_CAROUSEL)) {
					refreshNowPlaying(remoteData);
				}
			}
			
			@Override
			protected Response<PlayableListEntity> loadRemoteApiData(ApiData<ListKey> apiData) throws IOException {
				return mNetworkProcessor.fetchPlayableList(apiData);
			}
			
			@Override
			protected Playable map(PlayableEntity input) {
				return mMapper.map(input, displayType);
			}
			
			@Override
			protected int getNextItemOffset() {
				// The next remote offset is read from the database on each call, so paging
				// continues from what was already saved.
				return mDatabaseProcessor.fetchPlayableRequestOffset(repoData);
			}
		}.getMappedResource();
	}
	
	@Override
	public LiveData fetchPodcastsOfLocalStations(Location requestedLocation,
                                                                               DisplayType displayType, final Integer limit) {
		// Same chain as the two-argument overload, with the limit applied to the family podcast
		// list.
		return mPodcastsOfLocalStationsWorker.fetchPodcastsOfLocalStations(requestedLocation, displayType, limit);
	}
	
	@Override
	public void refreshPlayableFull(PlayableIdentifier playableIdentifier) {
		// Fire-and-forget refresh; nothing is returned, so the result reaches callers only through
		// the database.
		new FullPlayableResourceMaker(playableIdentifier).refresh();
	}
	
	@Override
	public void removeRecentlyPlayed(List<MediaIdentifier> ids) {
		getExecutor().execute(() -> mDatabaseProcessor.removeFromRecentlyListened(ids));
	}
	
	@Override
	public void setFavoriteValue(PlayableIdentifier id, boolean isFavorite) {
		Logger2.tag(TAG).debug("setFavoriteValue with: identifier = [%s], isFavorite = [%s]", id, isFavorite);
		// Both writes share one executor task, so auto-download is switched off only after the
		// favorite value is saved.
		getExecutor().execute(() -> {
			mDatabaseProcessor.saveFavoriteValue(id, isFavorite);
			// Unfavoriting a podcast or podcast playlist also turns off auto-download for its
			// slug; favoriting leaves auto-download alone.
			if ((id.getType() == PlayableType.PODCAST || id.getType() == PlayableType.PODCAST_PLAYLIST) && !isFavorite) {
				mDatabaseProcessor.savePodcastAutoDownloadValue(id.getSlug(), false);
			}
		});
	}
	
	@Override
	public void setFavoriteValue(MediaIdentifier id, boolean isFavorite) {
		Logger2.tag(TAG).debug("setFavoriteValue with: id = [%s], isFavorite = [%s]", id, isFavorite);
		// Only stations are accepted; any other media type throws before anything is queued, and a
		// station is rewrapped as a PlayableIdentifier with the same slug.
		if (id.getType() != MediaType.STATION) { throw new IllegalArgumentException
			("setFavoriteValue can only be called with Stations. Did you mean to call the EpisodeRepository?"); }
		setFavoriteValue(new PlayableIdentifier(id.getSlug(), PlayableType.STATION), isFavorite);
	}
	
	@Override
	public void setFavoriteValues(Map<String, Boolean> favoriteValues, PlayableType type) {
		getExecutor().execute(() -> {
			mDatabaseProcessor.saveFavoriteValues(favoriteValues, type);
			// The auto-download check runs only for PlayableType.PODCAST, inside the same task
			// after the favorites are saved.
			if (type == PlayableType.PODCAST) {
				verifyAutoDownloadValues(favoriteValues);
			}
		});
	}
	
	public void setPodcastDownloadRequest(String podcastId, boolean shouldAutoDownload) {
		getExecutor().execute(() -> mDatabaseProcessor.savePodcastDownloadRequest(podcastId, shouldAutoDownload));
	}
	
	public void setPodcastDownloadValues(Map<String, Boolean> autoDownloadValues) {
		getExecutor().execute(() -> mDatabaseProcessor.savePodcastDownloadRequests(autoDownloadValues));
	}
	
	@Override
	public void setSubscribedValue(PlayableIdentifier playableId, boolean isSubbedTo) {
		Logger2.tag(TAG).debug("setSubscribedValue with: identifier = [%s], isSubscribed = [%s]", playableId, isSubbedTo);
		// Non-podcast identifiers throw on the calling thread before any work is queued.
		if (playableId.getType() != PlayableType.PODCAST) { throw new IllegalArgumentException
			("setSubscribedValue " + "can only be called with Podcasts"); }
		getExecutor().execute(() -> mDatabaseProcessor.saveSubscribedValue(playableId, isSubbedTo));
	}
	
	@Override
	public void setSubscribedValues(Map<String, Boolean> subscribeValues) {
		Logger2.tag(TAG).debug("setSubscribedValues called with: subscribeValues = [%s]", subscribeValues);
		getExecutor().execute(() -> mDatabaseProcessor.saveSubscribedValues(subscribeValues));
	}
	
	/**
	 * Only entries whose value is exactly FALSE turn auto-download off; true or null values are
	 * skipped. Example: {a=true, b=false, c=null} changes only b.
	 */
	private void verifyAutoDownloadValues(Map<String, Boolean> favoriteValues) {
		for (Map.Entry<String, Boolean> next : favoriteValues.entrySet()) {
			if (Boolean.FALSE.equals(next.getValue())) {
				mDatabaseProcessor.savePodcastAutoDownloadValue(next.getKey(), false);
			}
		}
	}
	
	/**
	 * Detail resource for one playable keyed by its slug; fetchFullPlayable observes its mapped
	 * result, while refreshPlayableFull only calls refresh().
	 */
	private final class FullPlayableResourceMaker extends CombinedRepository.SimpleResource<PlayableEntity, Playable, DetailKey> {
		
		private final String mPlayableId;
		private final PlayableType mType;
		
		private FullPlayableResourceMaker(PlayableIdentifier identifier) {
			super(RepoData.of(new DetailKey(identifier.getSlug(), DetailKey.DetailType.PLAYABLE)));
			mPlayableId = identifier.getSlug();
			mType = identifier.getType();
		}
		
		@Override
		protected LiveData<PlayableEntity> loadLocalData() {
			return mDatabaseProcessor.fetchPlayable(mPlayableId, mType);
		}
		
		@Override
		protected Response<PlayableEntity> loadRemoteApiData(ApiData<DetailKey> apiResponse) throws IOException {
			return mNetworkProcessor.getDetailsForPlayable(mPlayableId, mType);
		}
		
		@Override
		protected Resource.Status getStatus(PlayableEntity entity) {
			// A memory cache hit reports CACHED, anything else UPDATED.
			return mCacheProcessor.hitOrUpdate(entity) ? Resource.Status.CACHED : Resource.Status
				.UPDATED;
		}
		
		@Override
		protected boolean validate(PlayableEntity localData) {
			// Only entities that pass validation for this type are flagged as fully fetched and
			// logged.
			boolean valid = PlayableEntity.validate(localData, mType);
			if (valid) {
				localData.setHasFetchedFull(true);
				Logger2.tag(TAG).debug("%s [%s] was fetchedFull", localData.getType(), localData.getId());
			}
			return valid;
		}
		
		@Override
		protected Playable map(PlayableEntity input) {
			return mMapper.map(input);
		}
		
		@Override
		protected void saveRemoteResult(PlayableEntity remoteData, ApiData<DetailKey> apiData) {
			// Saves under the slug this maker was built with, not an id taken from the response.
			mDatabaseProcessor.savePlayable(mPlayableId, remoteData);
		}
	}
	
	/**
	 * Holds the state behind the podcasts-of-local-stations chain: the last location and its
	 * station list, the station ids whose details were requested, the families found in those
	 * details, and per result mediator the family podcast source currently attached.
	 */
	private final class PodcastsOfLocalStationsWorker {
		
		/**
		 * Size requested for the local station list.
		 */
		private static final int COUNT_GUESS_LOCAL = 40;
		/**
		 * One mediator shared by all results; each call adds it as a source to its own new result.
		 */
		private final MediatorLiveData mFullStationData = new MediatorLiveData();
		
		/**
		 * Maps each result mediator to its attached family podcast source, so that source can be
		 * removed when the families change.
		 */
		private final Map<MediatorLiveData, LiveData> mLiveDataCache = new HashMap<>();
		private LiveData mFullStationInternalData;
		private Location mLocation;
		private Set<String> mPlayableIds;
		private Set<String> mFamilies = Collections.emptySet();
		private LiveData<Resource<PagedList<UiListItem>>> mLocalStationsData;
		
		public LiveData fetchPodcastsOfLocalStations(Location requestedLocation, final DisplayType displayType, final Integer limit) {
			Logger2.tag(TAG).debug("fetchPodcastsOfLocalStations: location = [%s]", requestedLocation);
			
			final MediatorLiveData<Resource<PagedList<UiListItem>>> result = new MediatorLiveData<>();
			
			// The local station list is rebuilt on the first call or when LocationUtils reports a
			// new location; otherwise the existing LiveData is reused.
			if (mLocalStationsData == null || LocationUtils.isDifferent(mLocation, requestedLocation)) {
				Logger2.tag(TAG).debug("requestedLocation changed: [%s] -> [%s]", mLocation, requestedLocation);
				refreshLocalStationsData(requestedLocation);
			}
			
			//set up observer on localStations
			result.addSource(mLocalStationsData, value -> {
				Resource<PagedList<UiListItem>> resource = value;
				Logger2.tag(TAG).debug("observe localStationsForPodcasts -> [%s]", resource.getData());
				// Full station details are refetched only when the loaded station ids differ from
				// the last requested set.
				Set<String> changedIds = getChanged(resource);
				if (!changedIds.isEmpty()) { refreshFullStationData(changedIds); }
			});
			
			//set up output to fullStations
			result.addSource(mFullStationData, value -> {
				// Unchecked cast; mFullStationData is fed from fetchPlayablesFullRaw, which yields
				// raw entity lists.
				List<PlayableEntity> playables = (List<PlayableEntity>) value;
				
				Logger2.tag(TAG).debug("fetchFullStationData: [%s]", playables);
				Set<String> newFamilies = familiesOfPlayables(playables);
				
				// With no family source yet, one is set up only if some families were found; with
				// a source, it is swapped only when the families differ from the shared mFamilies.
				// Example: families going from {a, b} to {a, c} detach the old podcast list and
				// fetch one for a and c.
				LiveData familyData = mLiveDataCache.get(result);
				//If no familyData
				if (familyData == null) {
					//Get from all the results
					if (!CollectionUtils.isNullOrEmpty(newFamilies)) {
						Logger2.tag(TAG).info("familiesOfPlayables changed: [%s] -> [%s]", mFamilies, newFamilies);
						mFamilies = newFamilies;
						refreshFamilyData(displayType, result, limit);
					}
				}
				else if (!newFamilies.equals(mFamilies)) {
					//Families changed
					Logger2.tag(TAG).info("familiesOfPlayables changed: [%s] -> [%s]", mFamilies, newFamilies);
					mFamilies = newFamilies;
					Logger2.tag(TAG).debug("removeFamilyData from [%s]", result);
					// The old source is detached and its cache entry dropped before the new one is
					// added, so the result does not receive both lists.
					result.removeSource(familyData);
					mLiveDataCache.remove(result);
					refreshFamilyData(displayType, result, limit);
				}
			});
			
			return result;
		}
		
		/**
		 * Null entities and null family lists are skipped; the result is the union of every
		 * station's families.
		 */
		private Set<String> familiesOfPlayables(Collection<PlayableEntity> localStations) {
			Set<String> familyIds = new HashSet<>();
			for (PlayableEntity playable : localStations) {
				if (playable != null && playable.getFamilies() != null) {
					familyIds.addAll(playable.getFamilies());
				}
			}
			
			return familyIds;
		}
		
		/**
		 * Find which playables changed
		 *
		 * @param resource The resource to check for change
		 * @return and empty set if {@link Resource#getData()} is null or empty, or if the
		 * ids of playables in resource are the same as {@link #mPlayableIds}, else all the IDs in resource
		 */
		private Set<String> getChanged(Resource<PagedList<UiListItem>> resource) {
			if (resource != null && resource.getData() != null && !resource.getData().isEmpty()) {
				// snapshot() holds only the items loaded so far, so ids on pages not yet loaded
				// are not compared.
				Set<String> idsOfPlayables = idsOfPlayables(resource.getData().snapshot());
				// mPlayableIds starts null, so the first non-empty id set always counts as
				// changed.
				if (!idsOfPlayables.equals(mPlayableIds)) {
					Logger2.tag(TAG).info("idsOfPlayables changed: [%s] -> [%s]", mPlayableIds, idsOfPlayables);
					return idsOfPlayables;
				}
			}
			return Collections.emptySet();
		}
		
		/**
		 * Duplicate ids collapse into the set, so order and repeats never count as a change.
		 */
		private Set<String> idsOfPlayables(List<UiListItem> localStations) {
			Set<String> ids = new HashSet<>();
			for (UiListItem playable : localStations) {
				ids.add(playable.getId());
			}
			return ids;
		}
		
		private void refreshFamilyData(DisplayType displayType, MediatorLiveData
         <Resource<PagedList<UiListItem>>> result, Integer limit) {
			// With no families, NOT_FOUND is set on the result directly and no source is attached.
			if (mFamilies.isEmpty()) {
				Logger2.tag(TAG).info("refreshFamilyData with empty families -> NOT_FOUND");
				result.setValue(Resource.notFound());
			}
			else {
				// All families are joined into one list key, so a single paged podcast list covers
				// every family.
				LiveData<Resource<PagedList<UiListItem>>> allFamilies = fetchPlayableList(RepoData.of(new
            ListKey(StaticPodcastListSystemName.PODCASTS_IN_FAMILIES), limit, JoinUtils.join(mFamilies)), displayType);
				// Stored so a later family change can detach exactly this source.
				mLiveDataCache.put(result, allFamilies);
				result.addSource(allFamilies, value -> result.setValue(value));
			}
		}
		
		private void refreshFullStationData(final Set<String> playableIds) {
			// Stored before fetching so that getChanged compares later station lists against this
			// set.
			mPlayableIds = playableIds;
			
			// The previous details source is detached so results for the old ids stop reaching the
			// shared mediator.
			if (mFullStationInternalData != null) {
				mFullStationData.removeSource(mFullStationInternalData);
			}
			
			mFullStationInternalData = fetchPlayablesFullRaw(mPlayableIds, PlayableType.STATION);
			
			mFullStationData.addSource(mFullStationInternalData, value -> mFullStationData.setValue(value));
		}
		
		private void refreshLocalStationsData(Location requestedLocation) {
			mLocation = requestedLocation;
			// The location is stored first, so the next call compares against it, and the local
			// list asks for COUNT_GUESS_LOCAL items.
			mLocalStationsData = fetchPlayableList(RepoData.of(new ListKey
         (StaticStationListSystemName.STATIONS_LOCAL), COUNT_GUESS_LOCAL, mLocation));
		}
	}
}
