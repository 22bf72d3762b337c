/*
 * Serves podcast lists, favorites, recommendations and settings by passing the PODCAST type or
 * podcast list keys to the shared PlayableRepository fetch methods. Most list requests build a
 * RepoData from a ListKey, with an optional limit and argument string, and call fetchPlayableList
 * with its last flag set to true. The podcast playlist list instead uses a PagedResource that
 * pages entities from the database. Whenever local data is loaded, that resource subscribes to
 * RemoteConfigManager, maps each update to a list entity, sets the prefetch status and saves the
 * entity on the shared executor. Settings writes also go through that executor.
 */
package de.calteto.android.data.repositories;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.MemoryCacheSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.RemoteConfigManager;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.PodcastPlaylistListEntity;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.PodcastListSystemName;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import app.data.PodcastRepository2;
import app.data.Resource;

import common.JoinUtils;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class PodcastRepository extends PlayableRepository implements PodcastRepository2 {
    private static final String TAG = PodcastRepository.class.getSimpleName();
    private final DatabaseDataSource mDatabaseProcessor;
    /**
     * These are the same objects that are passed to the superclass; they are used by the playlist
     * resource and by the auto-download setter.
     */
    private final PlayableMapper mPlayableMapper;

    public PodcastRepository(
            DatabaseDataSource dbBridge,
            RadioNetworkDataSource fetchProcessor,
            MemoryCacheSource cacheBridge,
            PlayableMapper playableMapper,
            TimeoutRuleBase timeoutPolicy) {
        super(dbBridge, fetchProcessor, cacheBridge, playableMapper, timeoutPolicy);
        Timber.tag(TAG).d("PodcastRepository:init");
        mPlayableMapper = playableMapper;
        mDatabaseProcessor = dbBridge;
    }


    /**
     * Builds a paged resource for the podcast playlist list. Its remote input arrives through the
     * config subscription rather than through a refresh, and each entity is mapped with the given
     * display type.
     */
    private LiveData fetchPodcastPlaylists(@NotNull RepoData<ListKey> data, DisplayType displayType) {
        return new CombinedRepository.PagedResource<PlayableEntity, UiListItem, ListKey, PlayableListEntity>(data) {

            @Nullable
            @Override
            protected DataSource.Factory<Integer, PlayableEntity> loadLocalData() {
                // Subscribes on each loadLocalData call before the database factory is returned.
                initPrefetch();
                return mDatabaseProcessor.fetchPlayablesForList(data, null, true);
            }

            private void initPrefetch() {
                RemoteConfigManager.INSTANCE.subscribePodcastPlaylists((payload, hasData) -> handlePrefetchUpdate(data, (PodcastPlaylistListEntity) payload, hasData));
            }

            // The data parameter receives the same RepoData as the enclosing method's data, which
            // it shadows. A null entity changes the status only when no more data is expected and
            // the status is not already UPDATED. Example: (null, true) changes nothing, and (null,
            // false) after an earlier success leaves UPDATED in place.
            private void handlePrefetchUpdate(RepoData data, PodcastPlaylistListEntity payload, boolean hasData) {
                Timber.tag(TAG).d("subscribePodcastPlaylists update -> payload = [%s], expectMore = [%s]", payload, hasData);
                final PlayableListEntity entity = mPlayableMapper.extract(payload);
                if (entity == null) {
                    if (!hasData && mPrefetchStatus.getValue() != Resource.Status.UPDATED) {
                        mPrefetchStatus.setValue(Resource.Status.NOT_FOUND);
                    }
                    return;
                }
                mPrefetchStatus.setValue(Resource.Status.UPDATED);
                // The stored list takes the numeric key of this RepoData as its id.
                entity.setId(data.uniqueNumericKey());
                // The database write runs on the executor, while the status was already set on the
                // calling thread.
                PodcastRepository.this.getExecutor().execute(() -> mDatabaseProcessor.savePlayableListForPodcastPlaylist(entity));
            }


            @Override
            protected Playable map(@NotNull PlayableEntity playableEntity) {
                return mPlayableMapper.map(playableEntity, displayType);
            }

            @Override
            protected boolean shouldRefreshInitially(@NotNull RepoData<ListKey> data) {
                return false;
            }

            @Override
            protected int getNextItemOffset() {
                // The offset for the next page request is read from the database for this key.
                return mDatabaseProcessor.fetchPlayableRequestOffset(data);
            }
        }.getMappedResource();
    }

    @Override
    public LiveData fetchAllPodcastFavorites(DisplayType listType) {
        // Unpaged variant, as opposed to fetchPodcastFavorites, which pages its results.
        return fetchUnPagedFavorites(PlayableType.PODCAST, listType);
    }

    public LiveData fetchPodcastFavorites(DisplayType listType) {
        // A null limit requests favorites without a selection limit.
        return fetchFavorites(PlayableType.PODCAST, listType, null);
    }

    @Override
    public LiveData fetchPodcastFavorites(DisplayType listType, int selectionLimit) {
        return fetchFavorites(PlayableType.PODCAST, listType, selectionLimit);
    }

    @Override
    public LiveData fetchPodcastListByName(PodcastListSystemName name, DisplayType displayType, SortBy sortBy, Integer limit) {
        // Only the podcast playlist list takes the config-backed path, and sortBy is not used
        // there.
        if (name == StaticPodcastListSystemName.PODCAST_PLAYLIST) {
            return fetchPodcastPlaylists(RepoData.of(new ListKey(name), limit), displayType);
        }
        return fetchPlayableList(RepoData.of(new ListKey(name), limit), sortBy, displayType, true);
    }

    @Override
    public LiveData fetchPodcastsOfFamilies(
            Set<String> families,
            DisplayType displayType,
            int selectionLimit) {
        // The family set is joined into one argument string for the PODCASTS_IN_FAMILIES key.
        return fetchPlayableList(
                RepoData.of(new ListKey(StaticPodcastListSystemName.PODCASTS_IN_FAMILIES), selectionLimit, JoinUtils.join(families)),
                SortBy.NONE,
                displayType,
                true);
    }

    @Override
    public LiveData fetchPodcastsOfFamilies(
            String focusPlayableId,
            Set<String> families,
            DisplayType displayType) {
        // Same key as the overload above, but without a limit.
        return fetchPlayableList(
                RepoData.of(new ListKey(StaticPodcastListSystemName.PODCASTS_IN_FAMILIES), JoinUtils.join(families)),
                SortBy.NONE,
                displayType,
                true);
    }

    @Override
    public Playable fetchLastFavoritePodcast() {
        // Returns the podcast directly instead of as LiveData.
        return fetchLastFavoriteImmediate(PlayableType.PODCAST);
    }

    public LiveData fetchLastPlayedPodcast() {
        return fetchLastPlayedPlayable(PlayableType.PODCAST);
    }

    public LiveData fetchSimilarPodcasts(String podcastId, DisplayType displayType, int selectionLimit) {
        // Similar podcasts are keyed by podcastId with a limit; the overload below omits the
        // limit.
        return fetchPlayableList(
                RepoData.of(new ListKey(StaticPodcastListSystemName.PODCASTS_SIMILAR), selectionLimit, podcastId),
                SortBy.NONE,
                displayType,
                true);
    }

    @Override
    public LiveData fetchSimilarPodcasts(String podcastId, DisplayType displayType) {
        return fetchPlayableList(
                RepoData.of(new ListKey(StaticPodcastListSystemName.PODCASTS_SIMILAR), podcastId),
                SortBy.NONE,
                displayType,
                true);
    }

    @Override
    public LiveData fetchRecommendations() {
        return fetchRecommendations(PlayableType.PODCAST);
    }

    @Override
    public LiveData hasFavorites() {
        return hasFavorites(PlayableType.PODCAST);
    }

    @Override
    public void setAutoDownloadValue(PlayableIdentifier identifier, boolean value) {
        // Both writes run in one task, with favorite saved first. Disabling auto-download leaves
        // the favorite flag unchanged.
        getExecutor().execute(() -> {
            // Enabling auto download also marks the podcast as favorite
            if (value) {
                mDatabaseProcessor.saveFavoriteValue(identifier, true);
            }
            mDatabaseProcessor.savePodcastAutoDownloadValue(identifier.getSlug(), value);
        });
    }

}
