/*
 * Reads and writes the app's stations, podcasts, episodes, tags, songs, search terms, alarm
 * settings and player state through eight DAOs. Most public methods pass straight to one DAO and
 * return LiveData, paging factories or immediate values. The write paths keep derived state in
 * step. Favorites, the episode playlist and downloaded podcasts are reordered by moving one item
 * to the front and rewriting every position. Changes to episodes or playables also update the
 * last-modified time of the lists that hold them. Episode events reach the parent podcast (started
 * time, recently listened, downloads list), and placeholder podcast, station and system-list rows
 * are inserted before relations point at them.
 */
package de.calteto.android.data.datasources;

import android.database.sqlite.SQLiteBlobTooBigException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.database.daos.AlarmClockDao;
import de.calteto.android.data.database.daos.EpisodeDao;
import de.calteto.android.data.database.daos.PlayableDao;
import de.calteto.android.data.database.daos.RecommendationDao;
import de.calteto.android.data.database.daos.SearchTermsDao;
import de.calteto.android.data.database.daos.SongDao;
import de.calteto.android.data.database.daos.StateDao;
import de.calteto.android.data.database.daos.TagDao;
import de.calteto.android.data.datasources.packets.EpisodeListKey;
import de.calteto.android.data.datasources.packets.EpisodeOwnersKey;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.SearchKey;
import de.calteto.android.data.datasources.packets.SongKey;
import de.calteto.android.data.datasources.packets.TagKey;
import de.calteto.android.data.entities.AlarmClockSettingEntity;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.NowPlayingEntity;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.PlayableListRelation;
import de.calteto.android.data.entities.PlayerStateEntity;
import de.calteto.android.data.entities.RecommendationEntity;
import de.calteto.android.data.entities.SearchTermEntity;
import de.calteto.android.data.entities.SongEntity;
import de.calteto.android.data.entities.TagEntity;
import de.calteto.android.data.utils.ChangeDetector;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Stream;

import rules.ObjectRules;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.CollectionUtils;
import app.util.TimeUtils;

import logging.Logger2;

public class DatabaseDataSource extends DataSource {
    /**
     * Tag shared by every tagged Logger2 call in this class, taken from the class's simple name.
     */
    private final static String TAG = DatabaseDataSource.class.getSimpleName();
    /**
     * Passed as the query limit when the caller gives none. SQLite treats a negative LIMIT as
     * having no upper bound, so a null limit means "return every row".
     */
    public static final int DB_NO_LIMIT = -1;
    /**
     * The DAOs are set once in the constructor and never reassigned. Several write methods below
     * call two of them in sequence, for example an episode update followed by a list timestamp
     * update.
     */
    private final PlayableDao mPlayableDao;
    private final EpisodeDao mEpisodeDao;
    private final TagDao mTagDao;
    private final RecommendationDao mRecommendationDao;
    private final StateDao mStateDao;
    private final SongDao mSongDao;
    private final SearchTermsDao mSearchTermsDao;
    private final AlarmClockDao mAlarmClockDao;

    /**
     * The rules object goes only to the DataSource superclass. No DAO is null-checked here or at
     * use, so a null DAO shows up as a NullPointerException on the first call that uses it.
     */
    public DatabaseDataSource(PlayableDao playableDao, EpisodeDao episodeDao,
                              TagDao tagDao, RecommendationDao recommendationDao,
                              StateDao stateDao, ObjectRules rules,
                              SongDao songDao, SearchTermsDao searchTermsDao, AlarmClockDao alarmClockDao) {
        super(rules);
        mPlayableDao = playableDao;
        mEpisodeDao = episodeDao;
        mTagDao = tagDao;
        mRecommendationDao = recommendationDao;
        mStateDao = stateDao;
        mSongDao = songDao;
        mSearchTermsDao = searchTermsDao;
        mAlarmClockDao = alarmClockDao;
    }

    /**
     * Moves a podcast to the front of the downloaded-podcasts order, then rewrites the position,
     * has-downloads flag and download-list relation of every entry. Example: stored ids [p2, p1]
     * and podcastId p1 give [p1, p2], so p1 gets position 0 and p2 position 1. If p1 is already
     * first, nothing is written, not even list timestamps.
     */
    private void addDownloadedPodcast(String podcastId) {
        List<String> allDownloads = mPlayableDao.fetchPlayablesWithDownloadsIdsImmediate(PlayableType.PODCAST);
        if (!amendOrderedList(podcastId, allDownloads)) {
            return;
        }
        // Every entry is rewritten, not just the moved one, because every item before the old slot
        // of the moved item shifts down by one.
        for (int i = 0; i < allDownloads.size(); i++) {
            doUpdatePodcastHasDownloads(allDownloads.get(i), true, i);
        }
        updateModifiedTimeForListsContainingPlayables(new HashSet<>(allDownloads), PlayableType.PODCAST);
    }

    /**
     * Changes allItems in place so the caller can use it as the new order. Returns false only when
     * the item already sits at index 0. Otherwise the first equal element is removed (nothing
     * happens if absent) and the item is put at the head. Examples: [b, a, c] with a gives [a, b,
     * c] and true; [] with a gives [a] and true; [a, b] with a leaves the list unchanged and
     * returns false.
     */
    private <T> boolean amendOrderedList(T item, List<T> allItems) {
        if (!allItems.isEmpty() && allItems.get(0).equals(item)) {
            Logger2.tag(TAG).info("Huh? Item [%s] was already set at first position. Nothing to do", item);
            return false;
        }
        allItems.remove(item);
        allItems.add(0, item);
        return true;
    }

    /**
     * Groups an item under one attribute value and creates the bucket on first use. Empty or null
     * values and null items are skipped. Each call appends once, so an item whose genres list
     * holds "rock" twice ends up twice in the "rock" bucket.
     */
    private void checkAbsentAndPut(Map<String, List<PlayableEntity>> result, PlayableEntity item, String valueToCheck) {
        if (TextUtils.isEmpty(valueToCheck) || item == null) {
            return;
        }
        if (result.get(valueToCheck) == null) {
            result.put(valueToCheck, new ArrayList<>());
        }
        // The check just above guarantees the bucket exists, so requireNonNull cannot throw here.
        Objects.requireNonNull(result.get(valueToCheck)).add(item);
    }

    /**
     * Returns one of three things. With nothing stored, it returns the updated value as is. When
     * ChangeDetector reports a difference, it returns ChangeDetector's merged value. When
     * ChangeDetector sees no change, it returns null, which callers treat as "nothing to write".
     */
    private EpisodeListEntity consolidate(EpisodeListEntity current, EpisodeListEntity updated) {
        if (current == null) {
            Logger2.tag(TAG).debug("EpisodeListEntity with: updated = [%s] and current NULL", updated);
            //This is new value, accept as it is
            return updated;
        }
        if (ChangeDetector.hasChanged(current, updated)) {
            EpisodeListEntity consolidated = ChangeDetector.consolidate(current, updated);
            Logger2.tag(TAG).debug("EpisodeListEntity updated = [%s] replacing current [%s] with consolidated [%s]",
                    updated, current, consolidated);
            return consolidated; // some value was updated
        }
        return null; // nothing was updated
    }

    /**
     * Matches each episode to save against the stored episode with the same id and keeps only new
     * or changed ones. Unchanged episodes drop out because consolidate returns null for them. If
     * itemsToSave repeats an id, each copy is compared with the same stored row, so both copies
     * can be kept.
     */
    @NonNull
    private List<EpisodeEntity> consolidateList(List<EpisodeEntity> currentItems, List<EpisodeEntity> itemsToSave) {
        Map<String, EpisodeEntity> currentItemsMap = new HashMap<>();
        for (EpisodeEntity currentItem : currentItems) {
            currentItemsMap.put(currentItem.getId(), currentItem);
        }
        List<EpisodeEntity> output = new ArrayList<>();
        for (EpisodeEntity item : itemsToSave) {
            EpisodeEntity consolidated = consolidate(currentItemsMap.get(item.getId()), item);
            if (consolidated != null) {
                output.add(consolidated);
            }
        }
        return output;
    }

    /**
     * Same filtering for tags. Example: stored {t1 "Rock"} and to-save [t1 "Rock", t2 "Jazz"]. If
     * ChangeDetector sees no change for t1, it is dropped. t2 has no stored row, so it is kept as
     * given. The result is [t2].
     */
    @NonNull
    private List<TagEntity> consolidateTagList(List<TagEntity> currentItems, List<TagEntity> itemsToSave) {
        Map<String, TagEntity> currentItemsMap = new HashMap<>();
        for (TagEntity currentItem : currentItems) {
            currentItemsMap.put(currentItem.getId(), currentItem);
        }
        List<TagEntity> output = new ArrayList<>();
        for (TagEntity item : itemsToSave) {
            TagEntity consolidated = consolidate(currentItemsMap.get(item.getId()), item);
            if (consolidated != null) {
                output.add(consolidated);
            }
        }
        return output;
    }

    /**
     * Builds a new list from source's title, timestamps, counts and display types. The id is
     * derived from parentKey's type and slug and the entry's key, and the elements are left
     * for the caller to set.
     */
    @NonNull
    private PlayableListEntity copy(PlayableListEntity source, TagKey parentKey, Map.Entry<String, List<PlayableEntity>> input) {
        PlayableListEntity newValue = new PlayableListEntity();
        newValue.setId(RepoData.of(new TagKey(parentKey.getTagType(), input.getKey(), parentKey.getTagSlug())).uniqueNumericKey());
        newValue.setSystemName(input.getKey());
        newValue.setTitle(source.getTitle());
        // Timestamps and total count come from the source list, so a copy reports the source's
        // total count, not the size of its own subset of elements.
        newValue.setLastModified(source.getLastModified());
        newValue.setTotalCount(source.getTotalCount());
        newValue.setDisplayType(source.getDisplayType());
        newValue.setInnerType(source.getInnerType());
        return newValue;
    }

    /**
     * Flags one parent's candidate set. Only episodes that pass filterAutoDownloadable are marked
     * download-requested. Lists holding those episodes get a new modified time only when at least
     * one matched. Returns the flagged ids, or an empty list.
     */
    private List<String> doFlagEpisodesForAutoDownload(Collection<EpisodeEntity> msg) {
        List<String> matched = filterAutoDownloadable(msg);
        if (!matched.isEmpty()) {
            Logger2.tag(TAG).info("doFlagEpisodesForAutoDownload: [%s]", matched);
            mEpisodeDao.updateDownloadRequested(matched, true);
            updateModifiedTimeForListsContainingEpisodes(new HashSet<>(matched));
        }
        return matched;
    }

    /**
     * Marks the episode detail as seen, then updates the modified time of every list that holds
     * that episode.
     */
    private void doSaveDetailSeenEpisode(String slug) {
        mEpisodeDao.updateDetailSeen(slug);
        updateModifiedTimeForListsContainingEpisodes(Collections.singleton(slug));
    }

    /**
     * Stations write straight to their playable row. Every other media type is taken as an
     * episode, whose time is also passed up to its podcast.
     */
    private void doSaveStartedTime(MediaIdentifier identifier, long time) {
        if (identifier.getType() == MediaType.STATION) {
            mPlayableDao.updateStartedTimeStation(identifier.getSlug(), time);
        } else {
            doSaveStartedTimeEpisode(identifier.getSlug(), time);
        }
    }

    /**
     * Started times only move forward. Example: stored 5000 and time 4000 write nothing. Time 6000
     * sets the episode to 6000, inserts a placeholder podcast row if missing, and raises the
     * podcast's time if it is below 6000. It also updates the episode's lists. A missing episode
     * is logged and skipped, and its podcast is not touched.
     */
    private void doSaveStartedTimeEpisode(String slug, long time) {
        EpisodeEntity current = mEpisodeDao.fetchEpisodeImmediate(slug);
        if (current == null) {
            Logger2.tag(TAG).warn("No episode found of ID [%s], cannot save started time", slug);
            return;
        }
        if(time > current.getUserState().getStartedTime()) {  //only save if the time is later
            Logger2.tag(TAG).debug("doSaveStartedTimeEpisode update = [%d] replacing current [%d]", time, current.getUserState().getStartedTime());
            mEpisodeDao.updateEpisodeStarted(slug, time);
            // The parent row is ensured first so that doSaveStartedTimePodcast finds it even when
            // only the episode was stored before.
            verifyPlayableExists(current.getParentId(), PlayableType.PODCAST);           //verify podcast exists
            doSaveStartedTimePodcast(current.getParentId(), time);
            updateModifiedTimeForListsContainingEpisodes(Collections.singleton(current.getId()));
        }
    }

    /**
     * Same forward-only rule for the podcast. It reads the whole entity, changes its started time
     * and saves the whole entity back, rather than running a targeted update.
     */
    private void doSaveStartedTimePodcast(String slug, long time) {
        PlayableEntity current = mPlayableDao.fetchPlayableImmediate(slug, PlayableType.PODCAST);
        if (current == null) {
            Logger2.tag(TAG).warn("No podcast found of ID [%s], cannot save started time", slug);
            return;
        }

        if(time > current.getUserState().getStartedTime()) {  //only save if the time is later
            Logger2.tag(TAG).debug("doSaveStartedTimePodcast update = [%d] replacing current [%d]", time, current.getUserState().getStartedTime());
            current.getUserState().setStartedTime(time);
            mPlayableDao.savePlayable(current);
        }
    }

    /**
     * Keeps the downloads system list in step. It makes sure the list row exists and gets its id,
     * then adds or removes this podcast's relation to it.
     */
    private void doUpdateDownloadRelation(String playableId, boolean active) {
        long listId = verifyDownloadListExists();
        doUpdatePodcastRelation(playableId, active, listId);
    }

    /**
     * position is the zero-based slot in the favorites order of the identifier's type; callers
     * pass 0 when clearing a favorite.
     */
    private void doUpdateFavorite(PlayableIdentifier identifier, boolean active, int position) {
        Logger2.tag(TAG).debug("doUpdateFavorite with identifier = [%s], isFavorite = [%s], position = [%s]", identifier, active, position);
        mPlayableDao.updateFavoritePlayable(identifier, active, position);
    }

    private void doUpdatePlaylist(String slug, boolean active, int position) {
        Logger2.tag(TAG).debug("doUpdatePlaylist with identifier = [%s], isInPlaylist = [%s], position = [%s]", slug, active, position);
        mEpisodeDao.updatePlaylistEpisode(slug, active, position);
    }

    /**
     * Writes the has-downloads flag (as 1 or 0) and the position on the podcast row. It then
     * mirrors the same state in the downloads-list relation, so the flag and the relation are
     * always changed together here.
     */
    private void doUpdatePodcastHasDownloads(String podcastId, boolean update, int position) {
        Logger2.tag(TAG).debug("doUpdatePodcastHasDownloads(): podcastId = [%s], hasDownloads = [%s], position = [%s]", podcastId, update, position);
        mPlayableDao.updateHasDownloads(podcastId, PlayableType.PODCAST,
                sqliteBoolean(update), position);
        doUpdateDownloadRelation(podcastId, update);
    }

    /**
     * When active, it inserts a placeholder podcast row if none exists, so the relation has a
     * target, then runs the insert-or-ignore call for the relation. When inactive, it deletes the
     * matching relation. The relation position is always 0 here.
     */
    private void doUpdatePodcastRelation(String podcastId, boolean active, long listId) {
        PlayableListRelation relation = new PlayableListRelation(listId, podcastId, PlayableType.PODCAST, 0);
        if (active) {
            verifyPlayableExists(podcastId, PlayableType.PODCAST);
            mPlayableDao.insertOrIgnorePlayableRelation(relation);
        } else {
            mPlayableDao.deletePlayableRelation(relation);
        }
    }

    /**
     * Returns the episode url paired with false when the episode exists and its url is not blank.
     * Returns null when the episode is unknown or has no usable url.
     */
    private Pair fetchEpisodeStreamData(String slug) {
        EpisodeEntity episodeEntity = fetchEpisodeImmediate(slug);
        if (episodeEntity != null) {
            String url = episodeEntity.getUrl();
            if (url != null && !url.isBlank()) {
                return new Pair(url, false);
            }
        }
        return null;
    }

    private PlayableEntity fetchStationImmediate(String slug) {
        return mPlayableDao.fetchPlayableImmediate(slug, PlayableType.STATION);
    }

    /**
     * Picks the first stream, in stored order, whose url is not blank, and pairs it with the
     * station's prime-only flag. Example: streams with urls " " and "u2" return ("u2", primeOnly),
     * since isBlank treats whitespace-only text as blank. Returns null when the station is
     * missing, has no streams, or all urls are blank.
     */
    private Pair fetchStationStreamData(String slug) {
        PlayableEntity stationEntity = fetchStationImmediate(slug);
        if (stationEntity != null) {
            List<Stream> streams = stationEntity.getStreams();
            if (streams != null && !streams.isEmpty()) {
                for (Stream stream : streams) {
                    if (!stream.getUrl().isBlank()) {
                        return new Pair(stream.getUrl(), stationEntity.isPrimeOnly());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Find all episodes which have not been played to the end and whose download has not been requested yet
     *
     * @param msg episodes to filter
     * @return IDs of the filtered episodes
     */
    private List<String> filterAutoDownloadable(Collection<EpisodeEntity> msg) {
        List<String> matched = new ArrayList<>();
        for (EpisodeEntity episodeEntity : msg) {
            // A playback-done time of 0 counts as not finished. The requested flag must be null,
            // so an episode whose download was explicitly set to false is skipped, just like one
            // already requested.
            if (episodeEntity.getUserState().getPlaybackDoneTime() == 0L &&
                    episodeEntity.getUserState().isDownloadRequested() == null) {
                matched.add(episodeEntity.getId());
            }
        }
        return matched;
    }

    /**
     * Items with no category list are skipped. Each category value becomes a bucket key holding
     * every element that carries it.
     */
    private void getAffectedValuesByCategory(PlayableListEntity playableList, Map<String, List<PlayableEntity>> result) {
        for (PlayableEntity item : playableList.getElements()) {
            if (item.getCategories() == null) {
                continue;
            }
            for (String value : item.getCategories()) {
                checkAbsentAndPut(result, item, value);
            }
        }
    }

    /**
     * City and country are single values per item, so each item lands in at most one bucket.
     * Genres, languages, topics and categories are lists and can put an item in several buckets.
     */
    private void getAffectedValuesByCity(PlayableListEntity source, Map<String, List<PlayableEntity>> result) {
        for (PlayableEntity item : source.getElements()) {
            checkAbsentAndPut(result, item, item.getCity());
        }
    }

    private void getAffectedValuesByCountry(PlayableListEntity source, Map<String, List<PlayableEntity>> result) {
        for (PlayableEntity item : source.getElements()) {
            checkAbsentAndPut(result, item, item.getCountry());
        }
    }

    private void getAffectedValuesByGenre(PlayableListEntity playableList, Map<String, List<PlayableEntity>> result) {
        for (PlayableEntity item : playableList.getElements()) {
            if (item.getGenres() == null) {
                continue;
            }
            for (String value : item.getGenres()) {
                checkAbsentAndPut(result, item, value);
            }
        }
    }

    private void getAffectedValuesByLanguage(PlayableListEntity playableList, Map<String, List<PlayableEntity>> result) {
        for (PlayableEntity item : playableList.getElements()) {
            if (item.getLanguages() == null) {
                continue;
            }
            for (String value : item.getLanguages()) {
                checkAbsentAndPut(result, item, value);
            }
        }
    }

    private void getAffectedValuesByTopics(PlayableListEntity playableList, Map<String, List<PlayableEntity>> result) {
        for (PlayableEntity item : playableList.getElements()) {
            if (item.getTopics() == null) {
                continue;
            }
            for (String value : item.getTopics()) {
                checkAbsentAndPut(result, item, value);
            }
        }
    }

    /**
     * Returns an immutable empty map when there is nothing to group, and the caller's loop then
     * does nothing. Both language tag types share one grouping. Example for STATION_GENRE:
     * elements A (rock, pop) and B (pop) give {rock: [A], pop: [A, B]}. Any tag type not named in
     * the switch throws IllegalArgumentException.
     */
    private Map<String, List<PlayableEntity>> getAffectedValuesByType(PlayableListEntity source, TagType type) {
        if (source == null || source.getElements().isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, List<PlayableEntity>> result = new HashMap<>();
        switch (type) {
            case STATION_CITY:
                getAffectedValuesByCity(source, result);
                break;
            case STATION_COUNTRY:
                getAffectedValuesByCountry(source, result);
                break;
            case STATION_LANGUAGE:
            case PODCAST_LANGUAGE:
                getAffectedValuesByLanguage(source, result);
                break;
            case STATION_GENRE:
                getAffectedValuesByGenre(source, result);
                break;
            case STATION_TOPIC:
                getAffectedValuesByTopics(source, result);
                break;
            case PODCAST_CATEGORY:
                getAffectedValuesByCategory(source, result);
                break;
            default:
                throw new IllegalArgumentException("Unknown tag type " + type);
        }
        Logger2.tag(TAG).debug("Exiting getAffectedValuesByType() with: [%s]", result);
        return result;
    }

    /**
     * Clearing uses position 0. The other playlist entries keep their stored positions; nothing is
     * reordered.
     */
    private void removeFromPlaylist(String slug) {
        doUpdatePlaylist(slug, false, 0);
    }

    /**
     * Mirrors addToRecentlyListened. An episode is mapped to its parent podcast, because the
     * last-listened podcasts list holds podcast ids. With no parent found, nothing is removed. The
     * list row is ensured before the delete, and its modified time is updated even when no
     * relation existed.
     */
    private void removeListenedRelation(MediaIdentifier playable) {
        ListSystemName listSystemName;
        String parentId = playable.getSlug();
        PlayableType playableType;
        if (playable.getType() == MediaType.STATION) {
            listSystemName = StaticStationListSystemName.LAST_LISTENED_STATIONS;
            playableType = PlayableType.STATION;
        } else {
            listSystemName = StaticPodcastListSystemName.LAST_LISTENED_PODCASTS;
            playableType = PlayableType.PODCAST;
            parentId = mEpisodeDao.fetchParentIdImmediate(playable.getSlug());
            if (TextUtils.isEmpty(parentId)) {
                Logger2.tag(TAG).critical("Unable to find parent podcast for episode [%s] - not removing. ", playable);
                return;
            }
        }
        long listId = verifyPlayableListExists(listSystemName);
        mPlayableDao.deletePlayableRelation(new PlayableListRelation(listId, parentId, playableType, null));
        mPlayableDao.updateListModified(listId, TimeUtils.currentTimeMillis());
    }

    /**
     * Favorites are kept per type, so the station and podcast orders are rewritten separately.
     * After amendOrderedList, each favorite of that type gets its index as its position, so the
     * new one is 0 and the rest shift by one. Example: [s2, s1] plus s3 give s3:0, s2:1, s1:2.
     */
    private void saveFavorite(PlayableIdentifier newFavorite) {
        List<String> allFavorites;
        if (newFavorite.getType() == PlayableType.STATION) {
            allFavorites = mPlayableDao.fetchStationFavoriteIdsImmediate();
        } else {
            allFavorites = mPlayableDao.fetchPodcastFavoriteIdsImmediate();
        }
        if (!amendOrderedList(newFavorite.getSlug(), allFavorites)) {
            return;
        }
        for (int i = 0; i < allFavorites.size(); i++) {
            doUpdateFavorite(new PlayableIdentifier(allFavorites.get(i), newFavorite.getType()), true, i);
        }
        // Updates every list that holds any favorite of this type, since all their positions may
        // have changed.
        updateModifiedTimeForListsContainingPlayables(new HashSet<>(allFavorites), newFavorite.getType());
    }

    /**
     * Same move-to-front rewrite for the episode playlist. Unlike favorites, no list timestamps
     * are updated.
     */
    private void saveToPlaylist(String slug) {
        List<String> allPlaylistItems = mEpisodeDao.fetchEpisodePlaylistIdsImmediate();
        if (!amendOrderedList(slug, allPlaylistItems)) {
            return;
        }
        for (int i = 0; i < allPlaylistItems.size(); i++) {
            doUpdatePlaylist(allPlaylistItems.get(i), true, i);
        }
    }

    /**
     * Only the removed playable's lists are updated. The other favorites keep their positions, so
     * a gap can remain in the order.
     */
    private void saveUnfavorite(PlayableIdentifier identifier) {
        doUpdateFavorite(identifier, false, 0);
        updateModifiedTimeForListsContainingPlayables(Collections.singleton(identifier.getSlug()), identifier.getType());
    }

    /**
     * A missing limit becomes DB_NO_LIMIT: null gives -1, 10 stays 10.
     */
    private int sqliteLimit(@Nullable Integer source) {
        return source == null ? DB_NO_LIMIT : source;
    }

    /**
     * Uses the current wall-clock time from TimeUtils as the new last-modified value of every list
     * holding any of the episodes.
     */
    private void updateModifiedTimeForListsContainingEpisodes(Set<String> episodes) {
        mEpisodeDao.updateListsModifiedByEpisodes(episodes, TimeUtils.currentTimeMillis());
    }

    /**
     * Same as the episode variant, scoped to playables of one type.
     */
    private void updateModifiedTimeForListsContainingPlayables(Set<String> playables, PlayableType type) {
        mPlayableDao.updateListsModifiedByPlayables(playables, type, TimeUtils.currentTimeMillis());
    }

    private long verifyDownloadListExists() {
        return verifyPlayableListExists(StaticPodcastListSystemName.PODCASTS_MY_DOWNLOADS);
    }

    /**
     * Builds an entity with only id and type set and hands it to the DAO's insert-or-ignore call,
     * giving later relations and updates a row to point at.
     */
    private void verifyPlayableExists(String slug, PlayableType type) {
        PlayableEntity playableEntity = new PlayableEntity();
        playableEntity.setId(slug);
        playableEntity.setType(type);
        mPlayableDao.insertOrIgnore(playableEntity);
    }

    /**
     * The list id depends only on the system name through ListKey. Display type and system name
     * come from the enum constant. The insert-or-ignore call creates the row on first use, and the
     * id is returned for building relations.
     */
    private long verifyPlayableListExists(ListSystemName listSystemName) {
        long id = RepoData.of(new ListKey(listSystemName)).uniqueNumericKey();
        PlayableListEntity playableListEntity = new PlayableListEntity();
        playableListEntity.setId(id);
        playableListEntity.setDisplayType(listSystemName.getDefaultDisplayType());
        playableListEntity.setSystemName(listSystemName.getIdentifier());
        mPlayableDao.insertOrIgnore(playableListEntity);
        return id;
    }

    /**
     * Null or empty input is ignored. Each entry is handled on its own, so an episode with no
     * known parent is skipped while the others are still added.
     */
    public void addToRecentlyListened(List<MediaIdentifier> toBeAdded) {
        if (CollectionUtils.isNullOrEmpty(toBeAdded)) {
            return;
        }
        for (MediaIdentifier playable : toBeAdded) {
            addToRecentlyListened(playable);
        }
    }

    public void createOrIgnore(AlarmClockSettingEntity alarmClockEntity) {
        mAlarmClockDao.insertAlarmOrIgnore(alarmClockEntity);
    }

    public void deleteSearchTerms(List<SearchTermEntity> toBeRemoved) {
        mSearchTermsDao.deleteSearchTerms(toBeRemoved);
    }

    public LiveData fetchAlarmClockEntity() {
        return mAlarmClockDao.fetchAlarm();
    }

    public AlarmClockSettingEntity fetchAlarmClockEntityImmediate() {
        return mAlarmClockDao.fetchAlarmImmediate();
    }

    public LiveData fetchAllAutoDownloadStates() {
        return mPlayableDao.fetchAllAutoDownloadStates();
    }

    public LiveData fetchAllDownloadStates() {
        return mEpisodeDao.fetchAllDownloadStates();
    }

    public LiveData fetchAllFavorites(PlayableType type) {
        if (type == PlayableType.STATION) {
            return mPlayableDao.fetchAllFavoriteStations();
        } else {
            return mPlayableDao.fetchAllFavoritePodcasts();
        }
    }

    public List<EpisodeEntity> fetchDownloadMissing() {
        return mEpisodeDao.fetchDownloadMissing();
    }

    public List<EpisodeEntity> fetchDownloadUnwanted() {
        return mEpisodeDao.fetchDownloadUnwanted();
    }

    public androidx.paging.DataSource.Factory fetchDownloadedEpisodes(String podcastId) {
        return mEpisodeDao.fetchDownloadedEpisodes(podcastId);
    }

    public LiveData fetchEpisode(String episodeId) {
        return mEpisodeDao.fetchEpisode(episodeId);
    }

    public List<String> fetchEpisodeIdsImmediate(String parentId) {
        return mEpisodeDao.fetchEpisodeIdsImmediate(parentId);
    }

    public EpisodeEntity fetchEpisodeImmediate(String slug) {
        return mEpisodeDao.fetchEpisodeImmediate(slug);
    }

    public LiveData fetchEpisodeList(RepoData<EpisodeListKey> key) {
        return mEpisodeDao.fetchEpisodeList(key.uniqueNumericKey());
    }

    public LiveData fetchEpisodePlaylist() {
        return mEpisodeDao.fetchEpisodePlaylist();
    }

    /**
     * Returns 0 after logging an error for an unknown episode, so callers cannot tell "unknown"
     * apart from "no progress".
     */
    public long fetchEpisodeProgress(String slug) {
        // We don't need progress of episodes we don't know about => no episode => no progress...
        Long current = mStateDao.selectEpisodeProgressImmediate(slug);
        if (current == null) {
            Logger2.tag(TAG).error("No episode found of ID [%s], cannot fetch progress", slug);
            return 0L;
        }
        return current;
    }

    /**
     * Returns the count of stored episodes under the key's numeric id as the request offset.
     */
    public int fetchEpisodeRequestOffset(RepoData<?> key) {
        return mEpisodeDao.getEpisodeCountInList(key.uniqueNumericKey());
    }

    public androidx.paging.DataSource.Factory fetchEpisodes(RepoData<EpisodeOwnersKey> key) {
        // A null limit becomes DB_NO_LIMIT, as in sqliteLimit.
        int sqliteLimit = key.getLimit() == null ? DB_NO_LIMIT : key.getLimit();
        return mEpisodeDao.fetchUnionEpisodesOfParents(key.getKey().getPodcasts(),
                key.getKey().getPodcastPlaylistIds(), sqliteLimit);
    }

    public androidx.paging.DataSource.Factory fetchEpisodesByListKey(RepoData<?> key, SortBy sort) {
        int sqliteLimit = key.getLimit() == null ? DB_NO_LIMIT : key.getLimit();
        // Only PUBLISH_DATE picks the date-ordered query. Every other sort value, including null,
        // falls through to the plain list query.
        if (sort == SortBy.PUBLISH_DATE) {
            return mEpisodeDao.fetchEpisodesForListByDate(key.uniqueNumericKey(), sqliteLimit);
        } else {
            return mEpisodeDao.fetchEpisodesForList(key.uniqueNumericKey(), sqliteLimit);
        }
    }

    public LiveData fetchFavoriteIds(PlayableType type) {
        if (type == PlayableType.STATION) {
            return mPlayableDao.fetchFavoriteStationIdsOrdered();
        } else {
            return mPlayableDao.fetchFavoritePodcastIdsOrdered();
        }
    }

    /**
     * A null limit becomes DB_NO_LIMIT for both types. Any type other than STATION is served from
     * the podcast favorites.
     */
    public androidx.paging.DataSource.Factory fetchFavorites(PlayableType type, @Nullable Integer limit) {
        if (type == PlayableType.STATION) {
            return mPlayableDao.fetchFavoriteStations(limit != null ? limit : DB_NO_LIMIT);
        } else {
            return mPlayableDao.fetchFavoritePodcasts(limit != null ? limit : DB_NO_LIMIT);
        }
    }

    public List<SearchTermEntity> fetchHistoryOfSearchTerms(int count) {
        return mSearchTermsDao.fetchHistoryOfSearchTerms(count);
    }

    public LiveData fetchHistoryOfSearchTermsLiveData(int count) {
        return mSearchTermsDao.fetchHistoryOfSearchTermsLiveData(count);
    }

    public PlayableEntity fetchLastFavoriteImmediate(PlayableType type) {
        if (type == PlayableType.STATION) {
            return mPlayableDao.fetchLastFavoriteStationImmediate();
        } else {
            return mPlayableDao.fetchLastFavoritePodcastImmediate();
        }
    }

    public String fetchLastKnownQueue() {
        return mStateDao.fetchQueueImmediate();
    }

    public LiveData fetchLastPlayedEpisode() {
        return mEpisodeDao.fetchLastPlayedEpisode();
    }

    public EpisodeEntity fetchLastPlayedEpisodeImmediate() {
        return mEpisodeDao.fetchLastPlayedEpisodeImmediate();
    }

    public LiveData fetchLastPlayedEpisodes(int count) {
        return mEpisodeDao.fetchLastPlayedEpisodes(count);
    }

    public LiveData fetchLastPlayedPlayable(PlayableType type) {
        return mPlayableDao.fetchLastPlayedPlayable(type);
    }

    public LiveData fetchLastPlayedPlayables(PlayableType type,
                                             @Nullable Integer maxItems) {
        return mPlayableDao.fetchLastPlayedPlayables(type, sqliteLimit(maxItems));
    }

    public PlayableEntity fetchLastPlayedStationImmediate() {
        return mPlayableDao.fetchLastPlayedStationImmediate();
    }

    public LiveData fetchPlayable(String slug, PlayableType type) {
        return mPlayableDao.fetchPlayable(slug, type);
    }

    public PlayableEntity fetchPlayableImmediate(String slug, PlayableType type) {
        return mPlayableDao.fetchPlayableImmediate(slug, type);
    }

    public LiveData<PlayableListEntity> fetchPlayableList(RepoData<?> key) {
        return mPlayableDao.fetchPlayableList(key.uniqueNumericKey());
    }

    public int fetchPlayableRequestOffset(RepoData<?> key) {
        return mPlayableDao.getPlayableCountInList(key.uniqueNumericKey());
    }

    public LiveData fetchPlayables(Set<String> slugs, PlayableType type) {
        return mPlayableDao.fetchPlayables(slugs, type);
    }

    public androidx.paging.DataSource.Factory<Integer, PlayableEntity> fetchPlayablesForList(RepoData<?> key, SortBy sortBy, boolean keepOrder) {
        return mPlayableDao.fetchPlayablesForList(key.uniqueNumericKey(), sortBy, key.getLimit(), keepOrder);
    }

    /**
     * Returns null when the database is not ready (IllegalStateException) or the stored row is too
     * large to read (SQLiteBlobTooBigException), so callers must handle null. Other exceptions
     * propagate.
     */
    public PlayerStateEntity fetchPlayerState() {
        try {
            return mStateDao.fetchPlayerStateImmediate();
        } catch (IllegalStateException e) {
            Logger2.tag(TAG).exception(e, "fetchPlayerState before DB init");
        } catch (SQLiteBlobTooBigException s) {
            Logger2.tag(TAG).exception(s, "fetchPlayerState with invalid data inside it");
        }
        return null;
    }

    public LiveData fetchProgressUpdates(String episode) {
        return mStateDao.fetchEpisodeProgress(episode);
    }

    public LiveData fetchRecommendations(PlayableType type) {
        return mRecommendationDao.fetch(type);
    }

    public LiveData fetchSearchEpisodeList(RepoData<SearchKey> key) {
        return mEpisodeDao.fetchEpisodeList(key.uniqueNumericKey());
    }

    public LiveData fetchSongs(String stationId) {
        return mSongDao.fetchSongList(stationId);
    }

    /**
     * The first value is the stream url. The second is the station's prime-only flag, always false
     * for episodes. Returns null for media types other than station and episode, or when nothing
     * playable is stored.
     */
    public Pair fetchStreamDataImmediate(MediaIdentifier mediaIdentifier) {
        if (mediaIdentifier.getType() == MediaType.STATION) {
            return fetchStationStreamData(mediaIdentifier.getSlug());
        } else if (mediaIdentifier.getType() == MediaType.EPISODE) {
            return fetchEpisodeStreamData(mediaIdentifier.getSlug());
        }
        return null;
    }

    public LiveData fetchSubscriberIds() {
        return mPlayableDao.fetchSubscriberIds();
    }

    public LiveData fetchTag(String id, TagType type) {
        return mTagDao.fetchTagOfType(id, type);
    }

    public List<String> fetchTagKeysByValues(List<String> values, TagType type) {
        return mTagDao.fetchTagIdsForValues(values, type);
    }

    /**
     * The varargs become a list. Calling with no types passes an empty list to the DAO.
     */
    public LiveData fetchTags(TagType... tagTypes) {
        return mTagDao.fetchFirstLevelTags(Arrays.asList(tagTypes));
    }

    public List<TagEntity> fetchTagsByParentId(String parentId) {
        // Passes every TagType so that children of any type are returned.
        return mTagDao.fetchTagsByParentId(parentId, Arrays.asList(TagType.values()));
    }

    public androidx.paging.DataSource.Factory fetchTagsPaged(TagType... tagTypes) {
        return mTagDao.fetchTagsPaged(Arrays.asList(tagTypes));
    }

    public void flagAutoDelete(long timeout) {
        // The cutoff is now minus timeout. Example: now 10,000,000 ms and timeout 3,600,000 ms
        // give a cutoff of 6,400,000. Episodes the DAO selects for it get their download-requested
        // flag set to false. List timestamps are not updated here.
        List<String> outdated = mStateDao.selectOutdatedImmediate(TimeUtils.currentTimeMillis() - timeout);
        if (!outdated.isEmpty()) {
            Logger2.tag(TAG).info("Making outdated episodes older than [%d] unavailable: [%s]", timeout, outdated);
            mEpisodeDao.updateDownloadRequested(outdated, false);
        }
    }

    /**
     * Takes candidates across all podcasts, then caps them per podcast in
     * flagEpisodesForAutoDownload.
     */
    public List<String> flagEpisodesForAutoDownload(int count) {
        Logger2.tag(TAG).debug("flagEpisodesForAutoDownload with: autoDownloadCount = [%s]", count);
        List<EpisodeEntity> suitable = mStateDao.selectAutoDownloadCandidatesImmediate();
        return flagEpisodesForAutoDownload(suitable, count);
    }

    public List<String> flagEpisodesOfPodcastsForAutoDownload(@Nullable Collection<String> ids, int count) {
        Logger2.tag(TAG).debug("flagEpisodesOfPodcastsForAutoDownload with: podcastIds = [%s], autoDownloadCount = [%d]", ids, count);
        // The ids collection, even null, goes to the DAO unchanged.
        List<EpisodeEntity> suitable = mStateDao.selectAutoDownloadCandidatesImmediate(ids);
        return flagEpisodesForAutoDownload(suitable, count);
    }

    public androidx.paging.DataSource.Factory getAllInFamily(PlayableIdentifier identifier, @Nullable Integer limit) {
        return mPlayableDao.fetchAllInFamily(identifier.getSlug(), identifier.getType(), limit == null ? DB_NO_LIMIT : limit);
    }

    public LiveData getDownloadCount() {
        return mEpisodeDao.getDownloadCount();
    }

    public LiveData getEpisodesInPlaylistCount() {
        return mEpisodeDao.getEpisodesInPlaylistCount();
    }

    public LiveData getFavoriteCount(PlayableType playableType) {
        return playableType == PlayableType.STATION ? mPlayableDao.getStationFavoriteCount() :
                mPlayableDao.getPodcastFavoriteCount();
    }

    public Long getLastModifiedEpisodeList(long id) {
        return mEpisodeDao.selectLastModifiedEpisodeList(id);
    }

    public Long getLastModifiedPlayableList(long id) {
        return mPlayableDao.selectLastModifiedPlayableList(id);
    }

    public LiveData getPodcastSpeedByEpisode(String episodeId) {
       return mPlayableDao.selectSpeedByEpisode(episodeId);
    }

    /**
     * Null or empty input is ignored, and each entry is removed on its own.
     */
    public void removeFromRecentlyListened(List<MediaIdentifier> toBeRemoved) {
        if (CollectionUtils.isNullOrEmpty(toBeRemoved)) {
            return;
        }
        for (MediaIdentifier playable : toBeRemoved) {
            removeListenedRelation(playable);
        }
    }

    public void saveAlarmClockDays(Set<Integer> days) {
        // Days are stored as the set's toString text. For example, {1, 5} becomes "[1, 5]" in the
        // set's iteration order, so readers must parse that format.
        mAlarmClockDao.updateAlarmDays(days.toString());
    }

    public void saveAlarmClockEnabled(boolean active) {
        mAlarmClockDao.updateAlarmEnabled(active);
    }

    public void saveAlarmClockPlayable(String playableId, String playableUuid, String playableName) {
        mAlarmClockDao.updateAlarmPlayable(playableId, playableUuid, playableName);
    }

    public void saveAlarmClockTime(int hour, int minute) {
        mAlarmClockDao.updateAlarmTime(hour, minute);
    }

    /**
     * Stations update their playable row directly. Every other type goes down the episode path,
     * which also updates the containing lists.
     */
    public void saveDetailScreenSeen(String slug, MediaType type) {
        if (type == MediaType.STATION) {
            mPlayableDao.updateDetailSeenStation(slug);
        } else {
            doSaveDetailSeenEpisode(slug);
        }
    }

    /**
     * Saves the size, then updates the modified time of the lists holding the episode.
     */
    public void saveDownloadSize(String episodeId, long size) {
        mEpisodeDao.updateEpisodeSize(episodeId, size);
        updateModifiedTimeForListsContainingEpisodes(Collections.singleton(episodeId));
    }

    public void saveEpisode(EpisodeEntity savableEntity) {
        mEpisodeDao.mergeEpisode(savableEntity);
    }

    public void saveEpisodeDone(String slug, boolean done) {
        // done is stored as 1 or 0, together with the current time.
        mStateDao.saveEpisodeDone(slug, sqliteBoolean(done), TimeUtils.currentTimeMillis());
    }

    /**
     * Requesting a download moves the parent podcast to the front of the downloads order.
     * Cancelling clears the podcast's download state only when no other downloaded episode
     * remains. The fetched ids may still include this episode, so a single entry equal to
     * episodeId counts as empty. Example: remaining [e1] while cancelling e1 clears the flag; [e1,
     * e2] keeps it.
     */
    public void saveEpisodeDownloadRequest(String episodeId, String parentId, boolean requested) {
        Logger2.tag(TAG).debug("saveEpisodeDownloadRequest with: episodeId = [%s], parentId = [%s], download = [%s]", episodeId, parentId, requested);
        mEpisodeDao.updateDownloadRequested(episodeId, requested);
        if (requested) {
            addDownloadedPodcast(parentId);
        } else {
            List<String> remainingDownloads = mEpisodeDao.fetchDownloadedEpisodeIdsImmediate(parentId);
            if (remainingDownloads.isEmpty() ||
                    (remainingDownloads.size() == 1 && remainingDownloads.get(0).equals(episodeId))) {
                doUpdatePodcastHasDownloads(parentId, false, 0);
                updateModifiedTimeForListsContainingPlayables(Collections.singleton(parentId), PlayableType.PODCAST);
            }
        }
    }

    public void saveEpisodeDuration(String slug, int msgDuration) {
        // Zero or negative durations are ignored, and nothing is read or written.
        if (msgDuration <= 0) {
            return;
        }
        EpisodeEntity current = mEpisodeDao.fetchEpisodeImmediate(slug);
        if (current == null) {
            Logger2.tag(TAG).error("No episode found of ID [%s], cannot save durationSeconds [%d]",
                    slug, msgDuration);
            return;
        }
        // A null stored duration always counts as different. After the null check, the stored
        // Integer is unboxed and compared by value, so 120 against 120 writes nothing.
        if (current.getDuration() == null || current.getDuration() != msgDuration) {
            Logger2.tag(TAG).debug("saveEpisodeDuration for ID [%s] update = [%s] replacing current [%s]",
                    slug, msgDuration, current.getDuration());
            mEpisodeDao.updateEpisodeDuration(current.getId(), msgDuration);
            updateModifiedTimeForListsContainingEpisodes(Collections.singleton(current.getId()));
        }
    }

    public void saveEpisodeList(EpisodeListEntity msg, ApiData<?> requestOptions) {
        // The list id comes from the request key. Existing entries are kept (false), and the
        // request offset is passed on for paging.
        msg.setId(requestOptions.uniqueNumericKey());
        mEpisodeDao.mergeEpisodeList(msg, false, requestOptions.getOffset());
    }

    public void saveEpisodeListAndDeleteExisting(EpisodeListEntity msg, long id) {
        msg.setId(id);
        // Replace mode: the caller supplies the id, existing entries are deleted, and the offset
        // is 0.
        mEpisodeDao.mergeEpisodeList(msg, true, 0);
    }

    public void saveEpisodePlaylistValue(String id, boolean active) {
        Logger2.tag(TAG).debug("saveEpisodePlaylistValue called with: identifier = [%s], added = [%s]", id, active);
        if (active) {
            saveToPlaylist(id);
        } else {
            removeFromPlaylist(id);
        }
    }

    public void saveEpisodePlaylistValues(Map<String, Boolean> msg) {
        Logger2.tag(TAG).debug("saveEpisodePlaylistValues called with: playlistValues = [%s]", msg);
        if (msg.isEmpty()) {
            return;
        }
        // Entries are copied into a list so each gets its index in the map's iteration order as
        // its position. A null value counts as false. Playlist lists are not given a new modified
        // time here.
        List<Map.Entry<String, Boolean>> entryList = new ArrayList<>(msg.entrySet());
        for (int i = 0; i < msg.size(); i++) {
            Map.Entry<String, Boolean> listItem = entryList.get(i);
            doUpdatePlaylist(listItem.getKey(), listItem.getValue() != null && listItem.getValue(), i);
        }
    }

    public void saveEpisodeProgress(String id, long seconds) {
        mEpisodeDao.updateEpisodeProgress(id, seconds);
    }

    public void saveFavoriteValue(PlayableIdentifier identifier, boolean msg) {
        Logger2.tag(TAG).debug("saveFavoriteValue called with: playableId = [%s], setFavorite = [%s]", identifier, msg);
        if (msg) {
            saveFavorite(identifier);
        } else {
            saveUnfavorite(identifier);
        }
    }

    public void saveFavoriteValues(Map<String, Boolean> msg, PlayableType type) {
        Logger2.tag(TAG).debug("saveFavoriteValues called with: favorites = [%s], type = [%s]", msg, type);
        if (msg.isEmpty()) {
            return;
        }
        // Same indexing as the playlist variant. Afterwards, the lists holding any of the keys are
        // updated in one call.
        List<Map.Entry<String, Boolean>> entryList = new ArrayList<>(msg.entrySet());
        for (int i = 0; i < msg.size(); i++) {
            Map.Entry<String, Boolean> listItem = entryList.get(i);
            doUpdateFavorite(new PlayableIdentifier(listItem.getKey(), type),
                    listItem.getValue() != null && listItem.getValue(), i);
        }
        updateModifiedTimeForListsContainingPlayables(msg.keySet(), type);
    }

    public void savePlayable(String requestedSlug, PlayableEntity savableEntity) {
        // Example: a request for "old" returns an entity with id "new" and aliases ["old"], so the
        // alias merge links both. If the ids match, or the aliases are null or lack the requested
        // slug, a plain merge runs.
        if (!requestedSlug.equals(savableEntity.getId())
                && savableEntity.getAliases() != null
                && savableEntity.getAliases().contains(requestedSlug)) {
            //we queried for old unknown Id, but we got something new as reply, let's store it
            mPlayableDao.mergeAliasPlayable(requestedSlug, savableEntity);
        } else {
            mPlayableDao.mergePlayable(savableEntity);
        }
    }

    /**
     * removeFromDb is passed on as the first merge flag. The id and offset come from the request
     * options.
     */
    public void savePlayableList(PlayableListEntity playableListEntity, ApiData<?> requestOptions, boolean removeFromDb) {
        playableListEntity.setId(requestOptions.uniqueNumericKey());
        mPlayableDao.mergePlayableList(playableListEntity, removeFromDb, true, requestOptions.getOffset());
    }

    /**
     * The list keeps its own id and is merged in replace mode at offset 0.
     */
    public void savePlayableListForPodcastPlaylist(PlayableListEntity source) {
        Logger2.tag(TAG).debug("doSavePlayableList with: playableList = [%s]", source);
        mPlayableDao.mergePlayableList(source, true, true, 0);
    }

    public void savePlayables(List<PlayableEntity> msg, String systemName) {
        mPlayableDao.mergePlayables(msg, systemName);
    }

    public void savePlayerState(PlayerStateEntity state) {
        mStateDao.merge(state);
    }

    public void savePodcastAutoDownloadValue(String slug, boolean active) {
        mPlayableDao.updatePodcastAutoDownload(slug, sqliteBoolean(active));
    }

    /**
     * All episodes of the podcast are flagged at once. When active, the podcast then moves to the
     * front of the downloads order; otherwise its flag and download-list relation are cleared and
     * its lists updated.
     */
    public void savePodcastDownloadRequest(String id, boolean active) {
        mEpisodeDao.updateEpisodesOfPodcastDownloadRequested(id, sqliteBoolean(active));
        if (active) {
            addDownloadedPodcast(id);
        } else {
            doUpdatePodcastHasDownloads(id, false, 0);
            updateModifiedTimeForListsContainingPlayables(Collections.singleton(id), PlayableType.PODCAST);
        }
    }

    public void savePodcastDownloadRequests(Map<String, Boolean> msg) {
        Logger2.tag(TAG).debug("savePodcastDownloadRequests called with: downloads = [%s]", msg);
        if (CollectionUtils.isMapNullOrEmpty(msg)) {
            return;
        }
        // Positions follow the map's iteration order, and a null value counts as false. Each entry
        // also adds or removes its download-list relation.
        List<Map.Entry<String, Boolean>> entryList = new ArrayList<>(msg.entrySet());
        for (int i = 0; i < msg.size(); i++) {
            Map.Entry<String, Boolean> listItem = entryList.get(i);
            doUpdatePodcastHasDownloads(listItem.getKey(), listItem.getValue() != null && listItem.getValue(), i);
        }
        updateModifiedTimeForListsContainingPlayables(msg.keySet(), PlayableType.PODCAST);
    }

    public void savePodcastSpeedByEpisode(String episodeId, float speed) {
        mPlayableDao.saveSpeedByEpisode(episodeId, speed);
    }

    public void saveQueue(String playerQueue) {
        mStateDao.mergePlayerQueue(playerQueue);
    }

    public void saveQueueTitle(String title) {
        mStateDao.mergePlayerQueueTitle(title);
    }

    public void saveRecommendations(RecommendationEntity savable) {
        mRecommendationDao.save(savable);
    }

    public void saveSearchEpisodeList(EpisodeListEntity msg, ApiData<SearchKey> requestOptions) {
        msg.setId(requestOptions.uniqueNumericKey());
        //delete existing only when loading from the beginning
        mEpisodeDao.mergeEpisodeList(msg, requestOptions.getOffset() == 0, requestOptions.getOffset());
    }

    public void saveSearchPlayableList(PlayableListEntity playableListEntity, ApiData<SearchKey> requestOptions) {
        playableListEntity.setId(requestOptions.uniqueNumericKey());
        //save actual search term in system name
        playableListEntity.setSystemName(requestOptions.getKey().getSearchTerm());
        //do not delete existing each time new page is loaded
        mPlayableDao.mergePlayableList(playableListEntity, false, true, requestOptions.getOffset());
    }

    public void saveSongList(ApiData<SongKey> requestOptions, List<SongEntity> msg) {
        Logger2.tag(TAG).debug("saveSongList called with: apiData = [%s], items = [%s]", requestOptions, msg);
        // The station id is the key's string form, and every song is stamped with it and the
        // STATION type before saving.
        String stationId = requestOptions.getKey().asStringKey();
        for (SongEntity song : msg) {
            song.setPlayableId(stationId);
            song.setPlayableType(PlayableType.STATION);
        }
        // The station row is ensured before the songs are saved, so the songs have a playable to
        // refer to.
        verifyPlayableExists(stationId, PlayableType.STATION);
        mSongDao.saveSongList(msg);
    }

    /**
     * The recently listened list is updated even when the started time was not newer and so was
     * not saved.
     */
    public void saveStartedTime(MediaIdentifier slug, long startedTime) {
        doSaveStartedTime(slug, startedTime);
        addToRecentlyListened(slug);
    }

    public void saveSubscribedValue(PlayableIdentifier identifier, boolean isSubscribed) {
        mPlayableDao.updatePodcastSubscribed(identifier.getSlug(), sqliteBoolean(isSubscribed));
    }

    public void saveSubscribedValues(Map<String, Boolean> msg) {
        mPlayableDao.updatePodcastsSubscribed(msg);
    }

    public void saveTagPlayableList(PlayableListEntity playableListEntity, ApiData<TagKey> requestOptions) {
        Logger2.info("saveTagPlayableList with %d items for {%s}", playableListEntity.getElements().size(), requestOptions);
        playableListEntity.setId(requestOptions.uniqueNumericKey());
        // The system name is the tag key. It is compared below against each grouping key so the
        // requested tag is not saved a second time as a copy.
        playableListEntity.setSystemName(requestOptions.getKey().getTagKey());
        //do not delete existing each time new page is loaded
        mPlayableDao.mergePlayableList(playableListEntity, false, true, requestOptions.getOffset());
        // The main list is merged before grouping. An unknown tag type therefore throws only after
        // that merge has been written.
        Map<String, List<PlayableEntity>> values = getAffectedValuesByType(playableListEntity, requestOptions.getKey().getTagType());
        for (Map.Entry<String, List<PlayableEntity>> listItem : values.entrySet()) {
            if (!Objects.equals(listItem.getKey(), requestOptions.getKey().getTagKey())) { //currently inspected tag has been saved above already
                // The copy takes its id from a TagKey built from the request key and the map
                // entry's key, and its system name from the map entry's key. Elements are not part
                // of the copy and are set
                // on the next line.
                PlayableListEntity copy = copy(playableListEntity, requestOptions.getKey(), listItem);
                copy.setElements(listItem.getValue());
                //do not delete existing each time new page is loaded
                mPlayableDao.mergePlayableList(copy, false, false, requestOptions.getOffset());
            }
        }
    }

    public void saveTags(List<TagEntity> tagEntities) {
        // Loads the stored tags of every type as the baseline for change detection.
        List<TagEntity> current = mTagDao.fetchTagsOfTypes(Arrays.asList(TagType.values()));
        List<TagEntity> tags = new ArrayList<>(tagEntities);
        // Flattening goes one level deep: each tag's subcategories are added, but their own
        // subcategories are not.
        for (TagEntity tagEntity : tagEntities) {
            if (tagEntity.getSubCategories() != null) {
                tags.addAll(tagEntity.getSubCategories());
            }
        }
        // With nothing stored, every tag is inserted as given. Otherwise only new or changed tags
        // remain, and an empty result skips the insert.
        if (!current.isEmpty()) {
            tags = consolidateTagList(current, tags);
        }
        if (!tags.isEmpty()) {
            mTagDao.insertTags(tags);
        }
    }

    /**
     * percent goes through the state DAO, then the lists holding the episode are updated.
     */
    public void setDownloadProgress(String id, int percent) {
        mStateDao.updateDownloadProgress(id, percent);
        updateModifiedTimeForListsContainingEpisodes(Collections.singleton(id));
    }

    public void setEpisodeDownloadVisibility(List<String> episodeIds, boolean hidden) {
        // hidden is stored as 1 or 0 for every listed episode in one call.
        mEpisodeDao.setDownloadVisibility(episodeIds, sqliteBoolean(hidden));
    }

    /**
     * Writes each now-playing title to its station row. Unlike updateNowPlaying, no list
     * timestamps are updated.
     */
    public void storeNowPlayingInformation(List<NowPlayingEntity> msg) {
        for (NowPlayingEntity entity : msg) {
            mPlayableDao.updateStationNowPlaying(entity.getStationId(), entity.getTitle());
        }
    }

    public void storeSearchTerm(String term) {
        mSearchTermsDao.insertSearchTerm(new SearchTermEntity(term));
    }

    /**
     * Update list immediately with the latest available data from dao.
     *
     * @param current some episode list
     * @return episode list filled with episodes or empty, if nothing has been found
     */
    public EpisodeListEntity updateEpisodes(EpisodeListEntity current) {
        // Changes the passed instance and returns it. Its elements are replaced with a fresh
        // immediate query on the list's id.
        current.setElements(mEpisodeDao.fetchEpisodesForListImmediate(current.getId()));
        return current;
    }

    public void updateNowPlaying(MediaIdentifier identifier, String title) {
        // Only stations store the title. For any type, the lists holding the slug are updated
        // under the playable type mapped from the media type.
        if (identifier.getType() == MediaType.STATION) {
            mPlayableDao.updateStationNowPlaying(identifier.getSlug(), title);

        }
        updateModifiedTimeForListsContainingPlayables(Collections.singleton(identifier.getSlug()), identifier.getType().playableType());
    }

    /**
     * Update list immediately with the latest available data from dao.
     *
     * @param current some playable list
     * @return playable list filled with playables or empty, if nothing has been found
     */
    public PlayableListEntity updatePlayables(PlayableListEntity current) {
        // Changes the passed instance and returns it, replacing its elements with a fresh
        // immediate query on the list's id.
        current.setElements(mPlayableDao.fetchPlayablesForListImmediate(current.getId()));
        return current;
    }

    /**
     * The limit is passed unchanged, so callers pass DB_NO_LIMIT to get every downloaded episode.
     */
    public androidx.paging.DataSource.Factory fetchDownloadedEpisodes(int sqliteLimit) {
        return mEpisodeDao.fetchAllDownloadedEpisodes(sqliteLimit);
    }

    /**
     * Each playable is merged on its own, without any list system name, unlike the two-argument
     * overload.
     */
    public void savePlayables(List<PlayableEntity> msg) {
        for (PlayableEntity entity : msg) {
            mPlayableDao.mergePlayable(entity);
        }
    }

    /**
     * Unlike the three-argument overload, this always merges in replace mode at offset 0.
     */
    public void savePlayableList(PlayableListEntity playableListEntity, ApiData<?> requestOptions) {
        playableListEntity.setId(requestOptions.uniqueNumericKey());
        mPlayableDao.mergePlayableList(playableListEntity, true, true, 0);
    }

    /**
     * Episodes are mapped to their parent podcast, so listening to an episode of p1 adds p1 to the
     * last-listened podcasts list. It ensures the playable row and the list row,
     * inserts-or-ignores the relation at position 0, then updates the list's modified time. With
     * no parent found, it logs and adds nothing.
     */
    private void addToRecentlyListened(MediaIdentifier playable) {
        ListSystemName listSystemName;
        String parentId = playable.getSlug();
        PlayableType playableType;
        if (playable.getType() == MediaType.STATION) {
            listSystemName = StaticStationListSystemName.LAST_LISTENED_STATIONS;
            playableType = PlayableType.STATION;
        } else {
            listSystemName = StaticPodcastListSystemName.LAST_LISTENED_PODCASTS;
            playableType = PlayableType.PODCAST;
            parentId = mEpisodeDao.fetchParentIdImmediate(playable.getSlug());
            if (TextUtils.isEmpty(parentId)) {
                Logger2.tag(TAG).critical("Unable to find parent podcast for episode [%s] - not saving. ", playable);
                return;
            }
        }
        verifyPlayableExists(parentId, playableType);
        long listId = verifyPlayableListExists(listSystemName);
        mPlayableDao.insertOrIgnorePlayableRelation(new PlayableListRelation(listId, parentId,
                playableType, 0));
        mPlayableDao.updateListModified(listId, TimeUtils.currentTimeMillis());
    }

    /**
     * Groups candidates by parent podcast and keeps at most autoDownloadCount per parent, in input
     * order. Example: count 2 and episodes e1, e2, e3 of p1 plus e4 of p2 give p1 {e1, e2} and p2
     * {e4}. A count of 0 or less keeps no candidates and returns an empty list.
     */
    private List<String> flagEpisodesForAutoDownload(List<EpisodeEntity> msg, int autoDownloadCount) {
        Map<String, Set<EpisodeEntity>> candidates = new HashMap<>();
        List<String> result = new ArrayList<>();
        //put in map first
        for (EpisodeEntity item : msg) {
            if (candidates.get(item.getParentId()) == null) {
                candidates.put(item.getParentId(), new HashSet<>());
            }
            // The cap applies before filterAutoDownloadable runs, so ineligible episodes can use
            // up slots. With count 1, if the first p1 episode is already requested, p1 flags
            // nothing.
            if (Objects.requireNonNull(candidates.get(item.getParentId())).size() < autoDownloadCount) {
                Objects.requireNonNull(candidates.get(item.getParentId())).add(item);
            }
        }
        Logger2.tag(TAG).verbose("flagEpisodesForAutoDownload found candidates: [%s]", candidates);
        //now it's ready to flag each one
        for (Set<EpisodeEntity> activity : candidates.values()) {
            // Candidates sit in a HashMap of HashSets, so the returned ids are grouped by parent
            // in no fixed order.
            result.addAll(doFlagEpisodesForAutoDownload(activity));
        }
        return result;
    }

    /**
     * Same three-way contract as the list overload, applied to single episodes by consolidateList.
     */
    private EpisodeEntity consolidate(EpisodeEntity current, EpisodeEntity updated) {
        if (current == null) {
            Logger2.tag(TAG).debug("consolidate called with: updated = [%s] and current NULL", updated);
            //This is new value, accept as it is
            return updated;
        }
        if (ChangeDetector.hasChanged(current, updated)) {
            EpisodeEntity consolidated = ChangeDetector.consolidate(current, updated);
            Logger2.tag(TAG).debug("consolidate updated = [%s] replacing current [%s] with consolidated [%s]",
                    updated, current, consolidated);
            return consolidated; // some value was updated
        }
        return null; // nothing was updated
    }

    /**
     * Same three-way contract for tags, used by consolidateTagList to drop tags that need no
     * write.
     */
    private TagEntity consolidate(TagEntity current, TagEntity updated) {
        if (current == null) {
            Logger2.tag(TAG).debug("TagEntity with: updated = [%s] and current NULL", updated);
            //This is new value, accept as it is
            return updated;
        }
        if (ChangeDetector.hasChanged(current, updated)) {
            TagEntity consolidated = ChangeDetector.consolidate(current, updated);
            Logger2.tag(TAG).debug("TagEntity updated = [%s] replacing current [%s] with consolidated [%s]",
                    updated, current, consolidated);
            return consolidated; // some value was updated
        }
        return null; // nothing was updated
    }

    /**
     * SQLite has no boolean type, so flags are stored as integers: true becomes 1, false becomes
     * 0.
     */
    private int sqliteBoolean(boolean value) {
        return value ? 1 : 0;
    }

}
