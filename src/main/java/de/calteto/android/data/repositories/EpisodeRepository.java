/*
 * Serves episode data to the app by combining a database source, a network source and an in-memory
 * cache, on top of the resource helpers inherited from CombinedRepository. Most read methods build
 * an anonymous SimpleResource or PagedResource whose overrides name the database stream, the
 * optional network call, how a response is validated and saved, and how entities become domain
 * models; getMappedResource then hands back LiveData. The check, flag and set methods push their
 * database work onto the inherited executor so the caller returns at once. Episodes of favorite
 * podcasts come through a MediatorLiveData whose source is swapped whenever the set of favorite
 * ids changes. Podcast playlists are prefetched in the background while their episodes are paged
 * out of the database.
 */
package de.calteto.android.data.repositories;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.database.views.AutoDownloadStateEntity;
import de.calteto.android.data.database.views.DownloadStateEntity;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.packets.DetailKey;
import de.calteto.android.data.datasources.packets.EpisodeListKey;
import de.calteto.android.data.datasources.packets.EpisodeOwnersKey;
import de.calteto.android.data.datasources.packets.EpisodePlaylistKey;
import de.calteto.android.data.datasources.packets.PodcastPlaylistKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.models.AutoDownloadState;
import de.calteto.android.domain.models.DownloadState;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.HeaderData;
import de.calteto.android.domain.models.UiListItem;

import app.data.EpisodeRepository2;
import app.data.PreferenceStore;
import app.data.Resource;
import app.data.Resource.Status;

import app.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import retrofit2.Response;

/**
 * Every anonymous resource below reads these final fields directly, so one repository instance and
 * its collaborators back all LiveData it hands out.
 */
public class EpisodeRepository extends CombinedRepository implements EpisodeRepository2 {

    private final DatabaseDataSource mDatabaseProcessor;
    private final RadioNetworkDataSource mNetworkProcessor;
    private final EpisodeMapper mMapper;
    private final PreferenceStore mPreferences;
    /**
     * Used only by fetchEpisode, where a hit decides whether a loaded episode is reported as
     * CACHED or UPDATED.
     */
    private final MemoryCacheSource mCacheProcessor;

    public EpisodeRepository(final DatabaseDataSource dbSource, final RadioNetworkDataSource networkSource, final MemoryCacheSource cacheSource, final EpisodeMapper mapper, final TimeoutRuleBase ruleBase, final PreferenceStore preferences) {
        // The timeout rule base goes to CombinedRepository, which also provides getExecutor,
        // shouldFetch and hasFetched.
        super(ruleBase);
        Logger2.i("EpisodeRepository:init");
        this.mDatabaseProcessor = dbSource;
        this.mNetworkProcessor = networkSource;
        this.mCacheProcessor = cacheSource;
        this.mMapper = mapper;
        this.mPreferences = preferences;
    }

    @Override
    public void checkEpisodesForAutoDownload() {
        // Runs off the calling thread. The count preference is read inside the task, so a value
        // changed before the task runs is the one used.
        getExecutor().execute(() -> {
            mDatabaseProcessor.flagEpisodesForAutoDownload(mPreferences.getAutoDownloadCount());
        });
    }

    @Override
    public void checkPodcastsForAutoDownload(Collection<String> podcastIds) {
        // The collection is captured by reference, so the caller should not change it until the
        // task has run.
        getExecutor().execute(() -> {
            mDatabaseProcessor.flagEpisodesOfPodcastsForAutoDownload(podcastIds, mPreferences.getAutoDownloadCount());
        });
    }

    @Override
    public LiveData fetchAutoDownloadStates() {
        // Database-only resource: no network override is given. Each emission of the auto-download
        // state rows is turned into a map by the mapper.
        return new SimpleResource<List<AutoDownloadStateEntity>, Map<String, AutoDownloadState>, RepoData.EmptyKey>(RepoData.empty()) {
            @Override
            protected LiveData<List<AutoDownloadStateEntity>> loadLocalData() {
                return mDatabaseProcessor.fetchAllAutoDownloadStates();
            }

            @Override
            protected Map<String, AutoDownloadState> map(final List<AutoDownloadStateEntity> levels) {
                return mMapper.mapAutoDownloadStates(levels);
            }
        }.getMappedResource();
    }

    /**
     * Does the same flagging as checkPodcastsForAutoDownload, but synchronously on the caller's
     * thread, and hands back the list that the database call returns. It therefore must not be
     * called on the main thread if the database forbids that.
     */
    @Override
    public List<String> fetchEpisodesForPodcastsForAutoDownload(Collection<String> podcastIds) {
        List<String> autoDownloadsFound = mDatabaseProcessor.flagEpisodesOfPodcastsForAutoDownload(podcastIds, mPreferences.getAutoDownloadCount());
        return autoDownloadsFound;
    }

    /**
     * Synchronous. The result is keyed by a boolean: true holds episodes whose download is missing
     * and should start, false holds episodes whose download is unwanted and should be cancelled.
     * Both lists are mapped, sorted and trimmed the same way.
     */
    public Map<Boolean, List<Episode>> fetchDownloadMismatchEpisodes() {
        final List<EpisodeEntity> list1 = mDatabaseProcessor.fetchDownloadMissing();
        final List<Episode> toDownload = mMapper.mapSortTrim(list1);

        final List<EpisodeEntity> list2 = mDatabaseProcessor.fetchDownloadUnwanted();
        final List<Episode> toCancel = mMapper.mapSortTrim(list2);

        // Both keys are always present, even when a list is empty, so callers can call get(true)
        // and get(false) without a null check.
        final Map<Boolean, List<Episode>> map = new HashMap();
        map.put(true, toDownload);
        map.put(false, toCancel);

        return map;
    }

    @Override
    public LiveData fetchDownloadStates() {
        return new SimpleResource<List<DownloadStateEntity>, Map<String, DownloadState>, RepoData.EmptyKey>(RepoData.empty()) {
            @Override
            protected LiveData<List<DownloadStateEntity>> loadLocalData() {
                return mDatabaseProcessor.fetchAllDownloadStates();
            }

            @Override
            protected Map<String, DownloadState> map(final List<DownloadStateEntity> downloadStates) {
                final Map<String, DownloadState> map = mMapper.mapDownloadStates(downloadStates);
                return map;
            }
        }.getMappedResource();
    }

    @Override
    public LiveData fetchDownloadedEpisodes(final DisplayType overrideTo) {
        // Passes -1 as limitToRecent to the two-argument version, which forwards it unchanged to
        // the database query.
        return fetchDownloadedEpisodes(-1, overrideTo);
    }

    public LiveData fetchDownloadedEpisodes(final int limitToRecent, final DisplayType overrideTo) {
        // Paged and database-only. The refresh hook returns false, so opening this list never
        // starts a remote refresh by itself.
        return new PagedResource<EpisodeEntity, UiListItem, RepoData.EmptyKey, Void>(RepoData.empty()) {
            @Override
            protected DataSource.Factory<Integer, EpisodeEntity> loadLocalData() {
                return mDatabaseProcessor.fetchDownloadedEpisodes(limitToRecent);
            }

            @Override
            protected Episode map(final EpisodeEntity episodeEntity) {
                final Episode episode = mMapper.map(episodeEntity, overrideTo);
                // An episode that maps but has no icon URL triggers a network refresh of that
                // single episode. The saved result can then supply the icon on a later page load.
                // The episode is still returned at once without it.
                if (episode != null && TextUtils.isEmpty(episode.getIconUrl())) {
                    refreshEpisode(episodeEntity.getId());
                }
                return episode;
            }

            @Override
            protected boolean shouldRefreshInitially(final RepoData<RepoData.EmptyKey> data) {
                return false;
            }
        }.getMappedResource();
    }

    public LiveData fetchDownloadedEpisodesForPodcast(String podcastId, final DisplayType overrideTo) {
        // Like fetchDownloadedEpisodes, but filtered by podcast id. It maps without a display-type
        // override and has no refresh hook of its own.
        return new PagedResource<EpisodeEntity, Episode, RepoData.EmptyKey, Void>(RepoData.empty()) {
            @Override
            protected DataSource.Factory<Integer, EpisodeEntity> loadLocalData() {
                return mDatabaseProcessor.fetchDownloadedEpisodes(podcastId);
            }

            @Override
            protected Episode map(final EpisodeEntity episodeEntity) {
                final Episode episode = mMapper.map(episodeEntity);
                return episode;
            }

        }.getMappedResource();
    }

    @Override
    public LiveData fetchEpisode(String rawId) {
        // A detail resource keyed by the raw id with type EPISODE. It reads from the database, can
        // fetch from the network, and stores valid responses back into the database.
        return new SimpleResource<EpisodeEntity, Episode, DetailKey>(RepoData.of(new DetailKey(rawId, DetailKey.DetailType.EPISODE))) {
            @Override
            protected LiveData<EpisodeEntity> loadLocalData() {
                return mDatabaseProcessor.fetchEpisode(rawId);
            }

            @Override
            protected Response<EpisodeEntity> loadRemoteApiData(ApiData<DetailKey> data) throws IOException {
                return mNetworkProcessor.fetchEpisodeById(data);
            }

            @Override
            protected Status getStatus(final EpisodeEntity data) {
                // The memory cache both answers and records: hitOrUpdate returning true means the
                // same entity was seen before (CACHED). Otherwise it is noted and reported as
                // UPDATED.
                return mCacheProcessor.hitOrUpdate(data) ? Status.CACHED : Status.UPDATED;
            }

            @Override
            protected Episode map(EpisodeEntity entity) {
                return mMapper.map(entity);
            }

            @Override
            protected void saveRemoteResult(EpisodeEntity result, ApiData<DetailKey> key) {
                mDatabaseProcessor.saveEpisode(result);
            }

            @Override
            protected boolean validate(EpisodeEntity result) {
                // A response missing any of id, title, description or parent id is rejected, so a
                // partial episode never reaches saveEpisode.
                return result.getId() != null && result.getTitle() != null && result.getDescription() != null && result.getParentId() != null;
            }
        }.getMappedResource();
    }

    @Override
    public Episode fetchEpisodeImmediate(String id) {
        // Synchronous database read on the caller's thread. The entity is passed straight to the
        // mapper, so a missing row reaches the mapper as whatever fetchEpisodeImmediate returns.
        return mMapper.map(mDatabaseProcessor.fetchEpisodeImmediate(id));
    }

    @Override
    public LiveData fetchEpisodeListData(PlayableIdentifier id) {
        // The key is built once so the database query and the resource share the same RepoData
        // instance.
        final RepoData<EpisodeListKey> repoData = RepoData.of(new EpisodeListKey(id));

        // Maps the list entity to HeaderData, which carries the list's header information rather
        // than its episodes. Database-only.
        return new SimpleResource<EpisodeListEntity, HeaderData, EpisodeListKey>(repoData) {
            @Override
            protected LiveData<EpisodeListEntity> loadLocalData() {
                return mDatabaseProcessor.fetchEpisodeList(repoData);
            }

            @Override
            protected HeaderData map(EpisodeListEntity entity) {
                return mMapper.map(entity);
            }
        }.getMappedResource();
    }

    @Override
    public LiveData fetchEpisodes(PlayableIdentifier id, @Nullable Integer episodeLimit, boolean forceRefresh) {
        // Wraps the identifier and the optional limit into RepoData, then delegates to the private
        // paged fetchEpisodes with the force flag.
        return fetchEpisodes(RepoData.of(new EpisodeListKey(id), episodeLimit), forceRefresh);
    }

    @Override
    public LiveData fetchEpisodesOfFavoritePodcasts(Integer episodeLimit) {

        Logger2.i("fetchEpisodesOfFavoritePodcasts(): count = [%s]", episodeLimit);

        // The mediator first observes the favorite podcast ids. The observer built below then adds
        // and swaps the actual episode source as those ids change.
        final MediatorLiveData mediator = new MediatorLiveData();
        mediator.addSource(mDatabaseProcessor.fetchFavoriteIds(PlayableType.PODCAST), makeFavoriteObserver(episodeLimit, mediator));

        return mediator;
    }

    @Override
    public LiveData fetchEpisodesOfTopPodcast() {
        // Answers at once with a NOT_FOUND resource and never queries anything. setValue requires
        // the main thread, so this must be called there.
        final MutableLiveData data = new MutableLiveData();
        data.setValue(Resource.notFound());
        return data;
    }

    @Override
    public LiveData fetchLastPlayedEpisode() {
        return new SimpleResource<EpisodeEntity, Episode, RepoData.EmptyKey>(RepoData.empty()) {
            @Override
            protected LiveData<EpisodeEntity> loadLocalData() {
                return mDatabaseProcessor.fetchLastPlayedEpisode();
            }

            // Always CACHED: the cache source is bypassed for this resource.
            @Override
            protected Status getStatus(EpisodeEntity episodeEntity) {
                return Status.CACHED;
            }

            @Override
            protected Episode map(EpisodeEntity entity) {
                return mMapper.map(entity);
            }

            @Override
            protected EpisodeEntity updateLocalData(EpisodeEntity data) {
                // Each local value found starts a network refresh of that same episode and is
                // passed on unchanged. The refreshed row is then saved by refreshEpisode.
                refreshEpisode(data.getId());
                return data;
            }
        }.getMappedResource();
    }

    @Override
    public void flagAutoDelete() {
        // Only schedules work when auto-delete is enabled. The age is converted from hours to
        // milliseconds, for example 48 hours becomes 172,800,000 ms.
        if (mPreferences.isAutoDeleteEnabled()) {
            getExecutor().execute(() -> mDatabaseProcessor.flagAutoDelete(TimeUnit.HOURS.toMillis(mPreferences.getAutoDeleteAgeHours())));
        }
    }

    @Override
    public LiveData fetchLastPlayedEpisodes(final int limit) {
        // The key uses an empty id list with type PODCAST and carries the limit. The database
        // query receives the limit directly as well.
        final RepoData<EpisodeListKey> repoData = RepoData.of(new EpisodeListKey(Collections.emptyList(), PlayableType.PODCAST), limit);
        return new SimpleResource<List<EpisodeEntity>, List<UiListItem>, EpisodeListKey>(repoData) {
            @Override
            protected LiveData<List<EpisodeEntity>> loadLocalData() {
                return mDatabaseProcessor.fetchLastPlayedEpisodes(limit);
            }

            @Override
            protected List<UiListItem> map(List<EpisodeEntity> entities) {
                // Copied into a new ArrayList so the result has the declared List<UiListItem>
                // type.
                return new ArrayList<>(mMapper.map(entities));
            }
        }.getMappedResource();
    }

    @Override
    public LiveData getEpisodePlaylist(DisplayType displayType) {
        // Keyed by the EpisodePlaylistKey singleton, so there is one key for the user's playlist.
        return new SimpleResource<List<EpisodeEntity>, List<Episode>, EpisodePlaylistKey>(RepoData.of(EpisodePlaylistKey.INSTANCE)) {
            @Override
            protected LiveData<List<EpisodeEntity>> loadLocalData() {
                return mDatabaseProcessor.fetchEpisodePlaylist();
            }

            @Override
            protected List<Episode> map(List<EpisodeEntity> entities) {
                // Sorted by the position the user gave each entry. The null second argument goes
                // to mapSortTrim as is.
                return mMapper.mapSortTrim(entities, null, displayType, SortBy.USER_ORDERED_POSITION);
            }

            @Override
            protected Status getStatus(List<EpisodeEntity> data) {
                // Always UPDATED, so playlist emissions are never flagged as coming from the
                // cache.
                return Status.UPDATED;
            }
        }.getMappedResource();
    }

    public LiveData getProgressUpdates(String parentId) {
        // Returns the database LiveData as is, with no Resource wrapping or mapping, unlike the
        // other read methods.
        return mDatabaseProcessor.fetchProgressUpdates(parentId);
    }

    @Override
    public LiveData hasDownloads() {
        return new SimpleResource<Integer, Boolean, RepoData.EmptyKey>(RepoData.empty()) {
            @Override
            protected LiveData<Integer> loadLocalData() {
                return mDatabaseProcessor.getDownloadCount();
            }

            @Override
            protected Boolean map(Integer entity) {
                // A count of 0 maps to false; any positive count, such as 3, maps to true.
                return entity > 0;
            }
        }.getMappedResource();
    }

    @Override
    public LiveData hasEpisodesInPlaylist() {
        return new SimpleResource<Integer, Boolean, RepoData.EmptyKey>(RepoData.empty()) {
            @Override
            protected LiveData<Integer> loadLocalData() {
                return mDatabaseProcessor.getEpisodesInPlaylistCount();
            }

            @Override
            protected Boolean map(Integer entity) {
                // Same count-to-boolean rule as hasDownloads, applied to the playlist count.
                return entity > 0;
            }
        }.getMappedResource();
    }

    public void refreshEpisode(String sId) {
        // Fire-and-forget: refresh() is called on a remote-only resource that fetches one episode
        // by id and saves it through saveEpisode. Nothing is returned to the caller; observers of
        // the episode's database rows see the change instead.
        new RemoteResource<DetailKey, EpisodeEntity>(RepoData.of(new DetailKey(sId, DetailKey.DetailType.EPISODE))) {
            @Override
            protected Response<EpisodeEntity> loadRemoteApiData(ApiData<DetailKey> data) throws IOException {
                return mNetworkProcessor.fetchEpisodeById(data);
            }

            @Override
            protected void saveRemoteResult(EpisodeEntity result, ApiData<DetailKey> key) {
                mDatabaseProcessor.saveEpisode(result);
            }
        }.refresh();
    }

    @Override
    public void setDetailScreenSeen(String id, MediaType mediaType) {
        getExecutor().execute(() -> mDatabaseProcessor.saveDetailScreenSeen(id, mediaType));
    }

    @Override
    public void setEpisodeDownloadRequest(String episodeId, String statusBitString, boolean wasAutoDownloaded) {
        // The status bit string and the auto-download flag are stored together in one background
        // task.
        getExecutor().execute(() -> mDatabaseProcessor.saveEpisodeDownloadRequest(episodeId, statusBitString, wasAutoDownloaded));
    }

    @Override
    public void setEpisodeDownloadVisibility(List<String> downloadRequestIds, boolean visible) {
        getExecutor().execute(() -> {
            mDatabaseProcessor.setEpisodeDownloadVisibility(downloadRequestIds, visible);
        });
    }

    @Override
    public void setEpisodePlaylistValue(String episodeId, boolean addToPlaylist) {
        Logger2.i("setPlaylistValue with: identifier = [%s], isPlaylist = [%s]", episodeId, addToPlaylist);
        // Logged on the caller's thread, then saved on the executor, so the log line can come
        // before the write lands.
        getExecutor().execute(() -> mDatabaseProcessor.saveEpisodePlaylistValue(episodeId, addToPlaylist));
    }

    @Override
    public void setEpisodePlaylistValues(Map<String, Boolean> addToDeleteMap) {
        // The whole map is saved in a single background task. The caller should not change the map
        // until it has run.
        getExecutor().execute(() -> mDatabaseProcessor.saveEpisodePlaylistValues(addToDeleteMap));
    }

    // ---------------------- Private Methods ----------------------

    private EpisodeListEntity saveEpisodesFromEpisodesIds(@NonNull List<String> episodeIds) {
        // Returns null when the request throws or no successful response with a body comes back.
        // Otherwise it returns a list wrapping response.body(). Nothing is written to the
        // database here.
        EpisodeListEntity episodeList = null;
        Response<List<EpisodeEntity>> response;
        try {
            response = mNetworkProcessor.fetchEpisodesById(episodeIds);
        } catch (IOException e) {
            Logger2.e(e, "Unable to fetch episodes [%s]", episodeIds);
            return null;
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            List<EpisodeEntity> episodes = response.body();

            episodeList = new EpisodeListEntity();
            episodeList.setElements(episodes);
        }
        return episodeList;
    }

    /**
     * Builds a list with at most one episode per podcast, in the order of podcastIds. The
     * arguments 1 and 0 go to ApiData.make for each request, and only the first element of a
     * successful body is kept.
     */
    private List<EpisodeEntity> fetchNewEpisodeFromAllPodcastIds(@NonNull List<String> podcastIds) {
        List<EpisodeEntity> episodes = new ArrayList<>();
        for (String podcastId : podcastIds) {
            ApiData<EpisodeListKey> apiData = ApiData.make(
                    RepoData.of(new EpisodeListKey(podcastId, PlayableType.PODCAST)),
                    1, 0);
            Response<EpisodeListEntity> response;
            try {
                response = mNetworkProcessor.fetchEpisodesByPodcastIds(apiData);
            } catch (IOException e) {
                // A failed request is logged and skipped, so with three podcasts where one throws,
                // the result holds up to two episodes instead of failing.
                Logger2.warnException(e, "Error fetching episodes for podcast [%s], trying next podcast...", podcastId);
                response = null;
            }
            if (response != null && response.isSuccessful() && response.body() != null) {
                EpisodeListEntity episodeList = response.body();
                if (!episodeList.getElements().isEmpty()) {
                    episodes.add(episodeList.getElements().get(0));
                }
            }
        }
        return episodes;
    }

    /**
     * Synchronous, and meant for a background thread. It loads the playlist row, fetches its
     * episodes from the network and replaces the stored list for that playlist. It returns true
     * only when a replacement list was written.
     */
    private boolean prefetchEpisodesForPlaylist(final String identifier) {
        boolean playlistUpdated = false;
        EpisodeListEntity episodeList = null;

        PlayableEntity playlist = mDatabaseProcessor.fetchPlayableImmediate(identifier, PlayableType.PODCAST_PLAYLIST);

        if (playlist != null) {
            List<String> episodeIds = playlist.getEpisodes();
            List<String> podcastIds = playlist.getPodcasts();

            // Explicit episode ids take priority. Podcast ids are used only when the playlist has
            // no episode ids.
            if (!CollectionUtils.isNullOrEmpty(episodeIds)) {
                episodeList = saveEpisodesFromEpisodesIds(episodeIds);
            } else if (!CollectionUtils.isNullOrEmpty(podcastIds)) { // Getting latest episode from each podcast id
                // Unlike the episode-id path, this always yields a non-null list, even an empty
                // one when every podcast fails. In that case the playlist still counts as updated
                // and its stored episodes are cleared.
                episodeList = new EpisodeListEntity();
                episodeList.setElements(fetchNewEpisodeFromAllPodcastIds(podcastIds));
            }

            if (episodeList != null) {
                playlistUpdated = true;
                final RepoData<PodcastPlaylistKey> repoData = RepoData.of(new PodcastPlaylistKey(identifier));
                // The stored list is keyed by the numeric key of a PodcastPlaylistKey for this
                // identifier, and any existing rows under that key are deleted first.
                mDatabaseProcessor.saveEpisodeListAndDeleteExisting(episodeList, repoData.uniqueNumericKey());
            }
        }
        return playlistUpdated;
    }

    /**
     * Paged resource for an episode list key. The next request offset comes from the database,
     * results are checked against the key, and podcast playlists are additionally prefetched in
     * the background.
     */
    private LiveData fetchEpisodes(final RepoData<EpisodeListKey> repoData, final boolean forceRefresh) {
        return new PagedResource<EpisodeEntity, UiListItem, EpisodeListKey, EpisodeListEntity>(repoData) {
            @Override
            protected int getNextItemOffset() {
                return mDatabaseProcessor.fetchEpisodeRequestOffset(repoData);
            }

            @Override
            protected DataSource.Factory<Integer, EpisodeEntity> loadLocalData() {
                // The prefetch only runs for podcast playlists. The database factory below is
                // returned immediately in every case, without waiting for it.
                if (repoData.getKey().getPlayableType() == PlayableType.PODCAST_PLAYLIST) {
                    getExecutor().execute(() -> {
                        ApiData<EpisodeListKey> apiData = ApiData.make(repoData, 1, 0);

                        // Without a due fetch the playlist counts as already up to date
                        boolean playlistUpdated = true;
                        // shouldFetch and hasFetched use the same apiData, so a successful
                        // prefetch is recorded and later calls inside the timeout window skip the
                        // network.
                        if (shouldFetch(apiData)) {
                            // The key's getPodcastIds() value is used as the playlist identifier
                            // here.
                            playlistUpdated = prefetchEpisodesForPlaylist(apiData.getKey().getPodcastIds());
                        }

                        if (!playlistUpdated) {
                            // postValue is used because this runs on the executor thread, where
                            // setValue is not allowed.
                            mPrefetchStatus.postValue(Status.NOT_FOUND);
                        } else {
                            hasFetched(apiData);
                        }
                    });
                }
                return mDatabaseProcessor.fetchEpisodesByListKey(repoData, SortBy.PUBLISH_DATE);
            }

            @Override
            protected Response<EpisodeListEntity> loadRemoteApiData(ApiData<EpisodeListKey> apiData) throws IOException {
                return mNetworkProcessor.fetchEpisodesByPodcastIds(apiData);
            }

            @Override
            protected boolean shouldRefreshInitially(final RepoData<EpisodeListKey> data) {
                // forceRefresh only adds a reason to refresh. When it is false, the inherited
                // decision applies unchanged.
                return forceRefresh || super.shouldRefreshInitially(data);
            }

            @Override
            protected Episode map(EpisodeEntity entity) {
                return mMapper.map(entity);
            }

            @Override
            protected void saveRemoteResult(EpisodeListEntity result, ApiData<EpisodeListKey> key) {
                mDatabaseProcessor.saveEpisodeList(result, key);
            }

            @Override
            protected boolean validate(EpisodeListEntity results) {
                // Filters the response in place: an episode is kept only when its parent id is
                // contained in the key's string form. For a key built from podcasts A and B, an
                // episode of podcast C is logged and removed.
                for (Iterator<EpisodeEntity> iterator = results.getElements().iterator(); iterator.hasNext(); ) {
                    EpisodeEntity episode = iterator.next();
                    if (!repoData.getKey().asStringKey().contains(episode.getParentId())) {
                        Logger2.warn("Invalid episode item [%s] in List: [%s]", episode, results);
                        iterator.remove();
                    }
                }
                // A response is valid only if at least one episode survives the filter.
                return !results.getElements().isEmpty();
            }
        }.getMappedResource();
    }

    /**
     * Each call creates its own pair of holders, captured by the returned observer. That state
     * therefore belongs to one mediator and is not shared between calls of
     * fetchEpisodesOfFavoritePodcasts.
     */
    private Observer makeFavoriteObserver(final Integer episodeLimit, final MediatorLiveData mediator) {

        // Single-element holders for the current favorite ids and the current episode source
        final List<List<String>> favorites = new ArrayList<>();
        final List<LiveData> source = new ArrayList<>();

        return podcastIds -> onEpisodesOfFavoritesChanged(episodeLimit, mediator, favorites, source, (List<String>) podcastIds);
    }

    private void onEpisodesOfFavoritesChanged(
            final Integer episodeLimit,
            final MediatorLiveData mediator,
            final List<List<String>> favorites,
            final List<LiveData> source,
            final List<String> podcastIds) {
        Logger2.d("onEpisodesOfFavoritesChanged. [%s] -> [%s]", favorites, podcastIds);

        // A non-empty id list causes a source swap only when nothing was stored yet, the stored
        // list is empty, or the ids differ as sets. Receiving [a, b] after [b, a] changes nothing,
        // so the episode stream is not restarted.
        if (!podcastIds.isEmpty()) {
            if (favorites.isEmpty() || favorites.get(0).isEmpty() || listsHaveDifferentContent(favorites.get(0), podcastIds)) {
                if (!source.isEmpty()) {
                    // The old episode source is removed before the new one is added, so a result
                    // for an outdated favorite set cannot reach the mediator.
                    mediator.removeSource(source.get(0));
                }
                favorites.clear();
                favorites.add(podcastIds);

                refreshFavourites(episodeLimit, source, mediator, podcastIds);
            }
        } else {
            // When the favorites become empty after having held ids, observers get an explicit
            // NOT_FOUND. If nothing was stored before, only a leftover source is detached and no
            // value is emitted.
            if (!favorites.isEmpty()) {
                favorites.clear();
                if (!source.isEmpty()) {
                    mediator.removeSource(source.get(0));
                }
                mediator.setValue(Resource.create(Status.NOT_FOUND, null));
            } else if (!source.isEmpty()) {
                mediator.removeSource(source.get(0));
            }
        }
    }

    private boolean listsHaveDifferentContent(List<String> first, List<String> second) {
        // Compares by membership in both directions, so order and repeat counts are ignored: [a,
        // a, b] against [a, b] counts as the same content, and [a, b] against [a, c] does not.
        return !first.containsAll(second) || !second.containsAll(first);
    }

    private void refreshFavourites(final Integer episodeLimit, final List<LiveData> source, final MediatorLiveData mediator, final List<String> podcastIds) {
        // The holder keeps exactly one element, the source currently attached to the mediator, so
        // a later change can remove it.
        source.clear();
        source.add(fetchEpisodesByOwnerIds(podcastIds, episodeLimit));
        mediator.addSource(source.get(0), resource -> {
            Logger2.i("fetchEpisodeList onChange [%s]", resource);
            // Cached results are passed on as updated
            if (((Resource) resource).getStatus() == Status.CACHED) {
                // The data is rewrapped as a PagedList with UPDATED status. Loading, error and
                // other statuses are passed through unchanged.
                mediator.setValue(Resource.create(Status.UPDATED, (PagedList) ((Resource) resource).getData()));
            } else {
                mediator.setValue(resource);
            }
        });
    }

    private LiveData fetchEpisodesByOwnerIds(final List<String> podcastIds, final Integer episodeLimit) {
        // The key holds the owner podcast ids, and the limit is carried in the RepoData.
        final RepoData<EpisodeOwnersKey> repoData = RepoData.of(new EpisodeOwnersKey(podcastIds), episodeLimit);

        return new CombinedRepository.PagedResource<EpisodeEntity, UiListItem, EpisodeOwnersKey, EpisodeListEntity>(repoData) {
            @Override
            protected int getNextItemOffset() {
                return mDatabaseProcessor.fetchEpisodeRequestOffset(repoData);
            }

            @Override
            protected DataSource.Factory loadLocalData() {
                // Before the paged database query is handed back, every podcast playlist in the
                // key is prefetched on the executor.
                getExecutor().execute(() -> {
                    boolean hasNewEpisodes = false;
                    for (String playlistId : repoData.getKey().getPodcastPlaylists()) {
                        // The prefetch call comes before the ||, so it still runs for every
                        // playlist after an earlier one has already returned true. Swapping the
                        // operands would let short-circuiting skip the remaining playlists.
                        hasNewEpisodes = prefetchEpisodesForPlaylist(playlistId) || hasNewEpisodes;
                    }

                    if (!hasNewEpisodes) {
                        // Posted only when no playlist was updated. Unlike the playlist branch of
                        // fetchEpisodes, no hasFetched call is made here.
                        mPrefetchStatus.postValue(Status.NOT_FOUND);
                    }
                });

                return mDatabaseProcessor.fetchEpisodes(repoData);
            }

            @Override
            protected Response<EpisodeListEntity> loadRemoteApiData(ApiData<EpisodeOwnersKey> apiData) throws IOException {
                // Remote pages for this key come from the owner-id endpoint, not from the
                // podcast-id endpoint used by fetchEpisodes.
                return mNetworkProcessor.fetchEpisodesByOwnerIds(apiData);
            }

            @Override
            protected Episode map(EpisodeEntity entity) {
                return mMapper.map(entity);
            }

            @Override
            protected void saveRemoteResult(EpisodeListEntity result, ApiData<EpisodeOwnersKey> key) {
                mDatabaseProcessor.saveEpisodeList(result, key);
            }

            @Override
            protected boolean validate(EpisodeListEntity results) {
                // Same in-place parent-id filter as in fetchEpisodes: episodes whose parent id is
                // not contained in the owners key's string form are logged and dropped before the
                // emptiness check.
                for (Iterator<EpisodeEntity> iterator = results.getElements().iterator(); iterator.hasNext(); ) {
                    EpisodeEntity episode = iterator.next();
                    if (!repoData.getKey().asStringKey().contains(episode.getParentId())) {
                        Logger2.warn("Invalid episode item [%s] in List: [%s]", episode, results);
                        iterator.remove();
                    }
                }
                return !results.getElements().isEmpty();
            }
        }.getMappedResource();
    }

}
