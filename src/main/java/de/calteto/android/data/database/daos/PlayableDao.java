/*
 * Stores playables, the lists that contain them, the relations between lists and members, and
 * favourite and subscription flags. The merge logic is written here; the queries are abstract and
 * supplied by a subclass. Playables and lists are merged by updating first: update calls return
 * changed-row counts, and only a zero total leads to an insert-or-ignore. mergePlayableList drives
 * the main path: the list row, then each element (entries of the downloads list are marked as
 * download requested), then relation rows with optional positions. Paged reads choose a query by
 * sort order. Favourite changes first make sure the fixed favourites list row exists, then flag
 * the playable and update the list's modified time.
 */
package de.calteto.android.data.database.daos;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import de.calteto.android.data.database.converters.ListConverter;
import de.calteto.android.data.database.converters.PlayableConverter;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.PlayableListRelation;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.models.BlockingInformation;
import de.calteto.android.domain.models.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.CollectionUtils;
import app.util.TimeUtils;

import logging.Logger2;

@SuppressLint("UnknownNullness")
public abstract class PlayableDao {

    /**
     * Tag for this class's Logger2 messages.
     */
    private final static String TAG = "PlayableDao";

    // region playable
    public abstract void insertOrIgnore(final PlayableEntity playableEntity);

    public abstract void savePlayable(final PlayableEntity playableEntity);

    public abstract void savePlayables(final List<PlayableEntity> playableEntities);

    /**
     * Updates the scalar columns of the row with this id and type and returns how many rows
     * changed.
     */
    abstract int updatePlayableFieldsOrIgnore(final String id, final PlayableType type, final String name, final long lastModified, final String logo100x100, final boolean playable, final String playableInfo, final String city, final String country, final String description, final String homepageUrl, final String adParams, final String logo300x300, final String logo175x175, final String logo44x44, final String logoBackground, final boolean primeOnly, final Boolean hideReferer, final String continent, final String region, final boolean hasValidStreams);

    /**
     * Tries to update Playable row, and inserts playable entity if no such ID exists yet.
     */
    public void mergePlayable(final PlayableEntity playableEntity) {

        // The scalar update and the list-column updates below target the same id and type, and
        // their counts are summed. For a stored playable that arrives with topics and streams, the
        // total is 1 + 1 + 1 = 3. An unknown id yields 0 from every call.
        int affectedRows = updatePlayableFieldsOrIgnore(
                playableEntity.getId(),
                playableEntity.getType(),
                playableEntity.getName(),
                playableEntity.getLastModified(),
                playableEntity.getLogo100x100(),
                playableEntity.isPlayable(),
                playableEntity.getPlayableInfo(),
                playableEntity.getCity(),
                playableEntity.getCountry(),
                playableEntity.getDescription(),
                playableEntity.getHomepageUrl(),
                playableEntity.getAdParams(),
                playableEntity.getLogo300x300(),
                playableEntity.getLogo175x175(),
                playableEntity.getLogo44x44(),
                playableEntity.getLogoBackground(),
                playableEntity.isPrimeOnly(),
                playableEntity.getHideReferer(),
                playableEntity.getContinent(),
                playableEntity.getRegion(),
                playableEntity.hasValidStreams()
        );

        affectedRows += updatePlayableFieldsListsOrIgnore(playableEntity.getId(),
                playableEntity.getType(),
                playableEntity.getTopics(),
                playableEntity.getGenres(),
                playableEntity.getCategories(),
                playableEntity.getLanguages(),
                playableEntity.getFamilies(),
                playableEntity.getStreams(),
                playableEntity.getBlockingInformation()
        );

        // A positive total means the row exists and was already updated; only a zero total
        // inserts.
        if (affectedRows <= 0) {
            insertOrIgnore(playableEntity);
        }
    }

    /**
     * Updates each list-like column in its own query and skips null or empty inputs, so the stored
     * value is kept rather than blanked. Returns the summed changed rows, which is 0 when every
     * input is absent.
     */
    private int updatePlayableFieldsListsOrIgnore(String playableId, PlayableType type, List<String> topics, List<String> genres, List<String> categories, List<String> languages, List<String> familyIds, List<Stream> streams, BlockingInformation blockingInformation) {
        int affectedRows = 0;

        if (!CollectionUtils.isNullOrEmpty(topics)) {
            // ListConverter turns each string list into one stored string before the update.
            affectedRows += updateTopics(playableId, type, ListConverter.fromStringList(topics));
        }

        if (!CollectionUtils.isNullOrEmpty(genres)) {
            affectedRows += updateGenres(playableId, type, ListConverter.fromStringList(genres));

        }

        if (!CollectionUtils.isNullOrEmpty(categories)) {
            affectedRows += updateCategories(playableId, type, ListConverter.fromStringList(categories));
        }

        if (!CollectionUtils.isNullOrEmpty(languages)) {
            affectedRows += updateLanguages(playableId, type, ListConverter.fromStringList(languages));
        }

        if (!CollectionUtils.isNullOrEmpty(familyIds)) {
            affectedRows += updateFamilies(playableId, type, ListConverter.fromStringList(familyIds));
        }

        if (!CollectionUtils.isNullOrEmpty(streams)) {
            // PlayableConverter turns streams and blocking information into their stored string
            // form.
            affectedRows += updateStreams(playableId, type, PlayableConverter.fromStreams(streams));
        }

        // Blocking information is a single object rather than a list, so it is skipped only when
        // null.
        if (blockingInformation != null) {
            affectedRows += updateBlockingInformation(playableId, type, PlayableConverter.fromBlockingInformation(blockingInformation));
        }

        return affectedRows;
    }

    /**
     * systemName is the name of the list the playables came from. Each playable may have its user
     * state changed, then is merged, in list order.
     */
    public void mergePlayables(List<PlayableEntity> playableEntities, String systemName) {
            for (PlayableEntity playable : playableEntities) {
                setStateByType(playable, systemName);
                mergePlayable(playable);
            }
    }

    // Playables that arrive in the downloads list are marked as download requested
    private void setStateByType(PlayableEntity playable, String systemName) {
        // A null playable or an empty system name is left untouched. Only an exact match with the
        // downloads list identifier sets the flag, which the following merge then stores.
        if (playable != null && !TextUtils.isEmpty(systemName)
                && systemName.equals(StaticPodcastListSystemName.PODCASTS_MY_DOWNLOADS.getIdentifier())) {
            playable.getUserState().setDownloadRequested(Boolean.TRUE);
        }
    }

    /**
     * Renames a stored row from aliasId to the playable's id, then merges the new data onto it.
     * aliasId must not be null, because isBlank is called on it.
     */
    public void mergeAliasPlayable(final String aliasId, final PlayableEntity playableEntity) {
        // A blank alias, or one equal to the new id, is rejected with a warning and nothing is
        // written.
        if (aliasId.isBlank() || aliasId.equals(playableEntity.getId())) {
            Logger2.warn("mergeAliasPlayable with invalid ID {%s}", aliasId);
            return;
        }

        final int affectedRows = updateId(aliasId, playableEntity.getId());
        // The merge runs only when exactly one row was renamed. If no row had the alias id,
        // nothing is inserted and the call has no effect.
        if (affectedRows == 1) {
            mergePlayable(playableEntity);
        }
    }

    /**
     * Changes a row's id from oldId to newId and returns the number of rows changed.
     */
    abstract int updateId(final String oldId, final String newId);

    abstract int updateStreams(final String id, final PlayableType type, final String streams);

    abstract int updateTopics(final String id, final PlayableType type, final String topics);

    abstract int updateGenres(final String id, final PlayableType type, final String genres);

    abstract int updateLanguages(final String id, final PlayableType type, final String languages);

    abstract int updateFamilies(final String id, final PlayableType type, final String families);

    abstract int updateCategories(final String id, final PlayableType type, final String categories);

    abstract int updateBlockingInformation(final String id, final PlayableType type, final String blockingInformation);

    public abstract LiveData fetchPlayable(final String playableId, final PlayableType type);

    public abstract PlayableEntity fetchPlayableImmediate(final String playableId, final PlayableType type);

    public abstract List<PlayableEntity> fetchPlayablesImmediate(final PlayableType type);

    public abstract LiveData fetchPlayables(final Set<String> ids, final PlayableType type);

    /**
     * Unordered paged query, used when no sort order applies.
     */
    abstract DataSource.Factory fetchPlayablesForList(final long listId, final int limit, final boolean filtered);

    /**
     * Maps the optional arguments onto the abstract queries: a null limit becomes -1, and a null
     * or NONE sort picks the unordered query. For example, a null limit with ALPHABETICAL_NAME
     * calls fetchPlayablesForListOrderAlphabetical(listId, -1, filtered).
     */
    public DataSource.Factory fetchPlayablesForList(final long listId, final SortBy sortBy, final Integer limit, final boolean filtered) {
        int limitValue = limit == null ? -1 : limit.intValue();
        if (sortBy != null && sortBy != SortBy.NONE) {
            return fetchPlayablesForListOrdered(listId, limitValue, sortBy, filtered);
        }
        return fetchPlayablesForList(listId, limitValue, filtered);
    }

    private DataSource.Factory fetchPlayablesForListOrdered(final long listId, final int limit, final SortBy sortBy, final boolean filtered) {
        // Each handled sort order has its own query. NONE never arrives here because the caller
        // filters it out; any other value throws IllegalArgumentException.
        switch (sortBy) {
            case USER_ORDERED_POSITION:
                return fetchPlayablesForListOrderFavorite(listId, limit, filtered);
            case STARTED_TIME_DESCENDING:
                return fetchPlayablesForListOrderRecent(listId, limit, filtered);
            case ALPHABETICAL_NAME:
                return fetchPlayablesForListOrderAlphabetical(listId, limit, filtered);
            default:
                throw new IllegalArgumentException("Unhandled order type [" + sortBy + "] for playables");
        }
    }

    abstract DataSource.Factory fetchPlayablesForListOrderAlphabetical(final long listId, final int limit, final boolean filtered);

    abstract DataSource.Factory fetchPlayablesForListOrderFavorite(final long listId, final int limit, final boolean filtered);

    abstract DataSource.Factory fetchPlayablesForListOrderRecent(final long listId, final int limit, final boolean filtered);

    public abstract List<PlayableEntity> fetchPlayablesForListImmediate(final long listId);

    abstract List<PlayableEntity> fetchPlayablesForListOrderInsertImmediate(final long listId);

    public abstract DataSource.Factory fetchAllInFamily(final String familyId, final PlayableType type, final int limit);

    public abstract List<String> fetchPlayablesWithDownloadsIdsImmediate(final PlayableType type);

    public abstract LiveData fetchLastPlayedPlayable(final PlayableType type);

    public abstract LiveData fetchLastPlayedPlayables(final PlayableType type, final int count);

    public abstract PlayableEntity fetchLastPlayedStationImmediate();

    public abstract void updateHasDownloads(final String playableId, final PlayableType type, final int hasDownloads, final int downloadCount);

    public abstract void updatePlayablesModified(final List<Long> ids, final long modified);

    public abstract LiveData fetchAllAutoDownloadStates();

    public abstract void updatePodcastAutoDownload(final String podcastId, final int autoDownload);

    public abstract LiveData fetchSubscriberIds();
    // endregion

    // region playlist
    public abstract void insertOrIgnore(final PlayableListEntity playableListEntity);

    public abstract Long selectLastModifiedPlayableList(final long playlistId);

    public abstract PlayableListEntity fetchPlayableListImmediate(final long playlistId);

    public abstract LiveData fetchPlayableList(final long playlistId);

    public abstract List<PlayableListEntity> fetchPlayableListsImmediate(final String playableId);

    public abstract List<Long> fetchListsContainingPlayablesImmediate(final List<String> playableIds);

    public abstract void updateListsModifiedByPlayables(final Set<String> playableIds, final PlayableType type, final long modified);

    public abstract void updateListModified(final long listId, final long modified);

    public abstract void updateListsModified(final List<Long> listIds, final long modified);

    public abstract void savePlayableList(final PlayableListEntity listEntity);

    public abstract void deletePlayableLists(final List<PlayableListEntity> listEntities);

    /**
     * Updates the list row by id and returns the changed-row count that doMergePlayableList
     * checks.
     */
    abstract int updatePlayableListFieldsOrIgnore(final long id, final String systemName, final String title, final long lastModified, final Integer totalCount, final DisplayType displayType);

    /**
     * Update-or-insert for the list row only.
     */
    private void doMergePlayableList(final PlayableListEntity listEntity) {
        final int affectedRows = updatePlayableListFieldsOrIgnore(listEntity.getId(), listEntity.getSystemName(), listEntity.getTitle(), listEntity.getLastModified(), listEntity.getTotalCount(), listEntity.getDisplayType());

        if (affectedRows <= 0) {
            insertOrIgnore(listEntity);
        }
    }

    /**
     * The list row is written first. Its elements follow, carrying the list's system name so
     * downloads-list entries get marked. The relations come last, naming the list and each
     * element. sort decides whether existing relations are replaced; keepPositions and startOrder
     * decide the stored positions.
     */
    public void mergePlayableList(final PlayableListEntity listEntity, boolean sort, boolean keepPositions, int startOrder) {
        Logger2.tag(TAG).info("mergePlayableList with: playableList = [%s]", listEntity);
        doMergePlayableList(listEntity);
        mergePlayables(listEntity.getElements(), listEntity.getSystemName());
        savePlayableRelations(listEntity, sort, keepPositions, startOrder);
    }
    // endregion

    // region playlist relations

    void doSavePlayableRelations(boolean doSort, long listId, List<PlayableListRelation> elements) {
        // When doSort is true, every existing relation of the list is deleted first, so the saved
        // elements replace the old membership. Otherwise they are added to it.
        if (doSort) {
            deletePlayableRelations(listId);
        }

        // A constraint violation while saving relations is logged and not rethrown, so the caller
        // carries on.
        try {
            savePlayableRelations(elements);
        } catch (SQLiteConstraintException s) {
            Logger2.tag(TAG).error(s, "savePlayableRelations failed, check constraints");
        }
    }


    public abstract void insertOrIgnorePlayableRelation(PlayableListRelation relation);

    public abstract void deletePlayableRelations(final long playableListId);

    public abstract void deletePlayableRelations(List<PlayableListRelation> statRel);

    public abstract void deletePlayableRelation(PlayableListRelation relation);
    //endregion

    // region single playable queries
    public abstract void saveSpeedByEpisode(final String episodeId, final float speed);

    public abstract void clearPlayableLists();

    public abstract int getPlayableListCount();

    public abstract int getPlayableCountInList(final long listId);

    public abstract List<String> fetchPodcastFavoriteIdsImmediate();

    public abstract LiveData getPodcastFavoriteCount();

    public abstract void updatePodcastSubscribed(final String id, final int subscribed);

    /**
     * Writes one flag update per map entry as 1 or 0. Values must be non-null, since booleanValue
     * is called on each.
     */
    public void updatePodcastsSubscribed(final Map<String, Boolean> subscriptions) {
        for (Map.Entry<String, Boolean> entry : subscriptions.entrySet()) {
            updatePodcastSubscribed(entry.getKey(), sqLiteBoolean(entry.getValue().booleanValue()));
        }
    }

    public abstract LiveData fetchFavoritePodcastIdsOrdered();

    /**
     * Builds one relation per element in element order, tagged with the list's inner type.
     */
    void savePlayableRelations(PlayableListEntity listEntity, boolean sort, boolean keepPositions, int startOrder) {
        long list_id = listEntity.getId();
        List<PlayableListRelation> relations = new ArrayList<>();
        for (int order = 0; order < listEntity.getElements().size(); order++) {
            relations.add(new PlayableListRelation(list_id, listEntity.getElements().get(order).getId(),
                    listEntity.getInnerType(), keepPositions ? Integer.valueOf(order + startOrder) : null));
        }

        doSavePlayableRelations(sort, list_id, relations);
    }

    public abstract void savePlayableRelations(List<PlayableListRelation> playableRelations);

    public abstract PlayableListRelation selectPlayableRelationImmediate(long playableListId, String playableId, PlayableType playableType);

    public abstract List<PlayableListRelation> selectPlayableRelationsImmediate(long playableListId, PlayableType playableType);

    public abstract LiveData selectSpeedByEpisode(final String episodeId);

    public abstract Float selectSpeedByEpisodeImmediate(final String episodeId);

    public abstract Integer fetchNumberOfFavorites(final PlayableType type);

    // endregion

    // region favorites

    public abstract LiveData getStationFavoriteCount();

    public abstract LiveData fetchFavoriteStationIdsOrdered();

    public abstract PlayableEntity fetchLastFavoriteStationImmediate();

    public abstract List<String> fetchStationFavoriteIdsImmediate();

    public abstract String getLastFavourite(final PlayableType type);

    protected abstract void updateFavoriteStation(final String id, final int favourite, final int order);

    protected abstract void updateFavoriteStationList(final long listId, final long modified);

    public abstract void updateFavoritePodcast(final String id, final int favourite, final int order);

    protected abstract void updateFavoritePodcastList(final long listId, final long modified);

    /**
     * Builds an in-memory entity for a type's favourites list. STATION uses the station favourites
     * identifier; any other type uses the podcast one.
     */
    private PlayableListEntity makeFavoriteListData(final PlayableType type) {
        PlayableListEntity listEntity = new PlayableListEntity();
        String systemName;
        if (type == PlayableType.STATION) {
            systemName = StaticStationListSystemName.STATIONS_MY_FAVOURITES.getIdentifier();
        } else {
            systemName = StaticPodcastListSystemName.PODCASTS_MY_FAVOURITES.getIdentifier();
        }
        // The id is the system name's String.hashCode(), whose algorithm is fixed for String. The
        // same favourites list therefore always gets the same id without a lookup.
        listEntity.setId(systemName.hashCode());
        listEntity.setSystemName(systemName);
        return listEntity;
    }

    /**
     * The favourites list row is saved first with insert-or-ignore, so the list-modified update
     * that follows has a row to change. The playable is found by its slug and stored with a 1 or 0
     * flag and the given order. The list's modified time is set to the current time.
     */
    public void updateFavoritePlayable(final PlayableIdentifier identifier, final boolean favourite, final int order) {
        PlayableListEntity favoriteList = makeFavoriteListData(identifier.getType());
        insertOrIgnore(favoriteList);
        if (identifier.getType() == PlayableType.STATION) {
            updateFavoriteStation(identifier.getSlug(), sqLiteBoolean(favourite), order);
            updateFavoriteStationList(favoriteList.getId(), TimeUtils.currentTimeMillis());
        } else {
            updateFavoritePodcast(identifier.getSlug(), sqLiteBoolean(favourite), order);
            updateFavoritePodcastList(favoriteList.getId(), TimeUtils.currentTimeMillis());
        }
    }

    public abstract DataSource.Factory fetchFavoriteStations(final int limit);

    public abstract DataSource.Factory fetchFavoritePodcasts(final int limit);

    public abstract LiveData fetchAllFavoritePodcasts();

    public abstract PlayableEntity fetchLastFavoritePodcastImmediate();

    public abstract List<PlayableEntity> fetchFavouritePlayablesImmediate(final PlayableType type);

    public abstract LiveData fetchAllFavoriteStations();

    // endregion

    // region station utils

    public abstract void updateStartedTimeStation(final String id, final long startedTime);

    public abstract void updateDetailSeenStation(final String id);

    public abstract void updateStationNowPlaying(final String id, final String nowPlayingSongId);

    public abstract void updatePlayablesNowPlaying(final String id, final String nowPlayingSongId);

    /**
     * Converts to the 1/0 integer that the favourite and subscription updates take.
     */
    private int sqLiteBoolean(final boolean value) {
        return value ? 1 : 0;
    }
    // endregion

}
