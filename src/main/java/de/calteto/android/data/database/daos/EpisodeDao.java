/*
 * Stores podcast episodes, the episode lists that group them, and the positioned relations between
 * lists and episodes, along with download and playlist state. The merge logic is written here; the
 * queries are abstract and supplied by a subclass. Merges update first: an update call reports how
 * many rows it changed, and only zero leads to an insert-or-ignore. Saving a list writes the list
 * row, then each episode (sanitized and given its parent's ad parameters and playable flag), then
 * one relation row per episode with a position.
 */
package de.calteto.android.data.database.daos;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import de.calteto.android.data.database.views.DownloadStateEntity;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.EpisodeListRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.util.TimeUtils;

import html.HtmlSanitizer;

import htmlpolicy.SanitizerPolicy;

import logging.Logger2;

@SuppressLint("UnknownNullness")
public abstract class EpisodeDao {

    /**
     * Tag passed to Logger2 for the list-merge log lines.
     */
    private final static String TAG = "EpisodeDao";

    // region merge episode

    // Cleans markup from description and title and truncates overly long values
    private void sanitize(EpisodeEntity entity){
        // Each field goes through its own sanitizer policy. The entity is changed in place, so
        // callers see the cleaned values afterwards.
        String descriptionSafe = HtmlSanitizer.sanitize(entity.getDescription(), SanitizerPolicy.descriptionPolicy());
        // Over-long values are cut to exactly the limit. A 40000-character description keeps its
        // first 31997 characters plus "...", 32000 in total. A value of 32000 characters or fewer
        // stays unchanged.
        entity.setDescription(descriptionSafe.length() > 32000 ?
                descriptionSafe.substring(0, 32000 - 3)  + "..." : descriptionSafe);
        String titleSafe = HtmlSanitizer.sanitize(entity.getTitle(), SanitizerPolicy.titlePolicy());
        // Same rule with a 16000 cap: a 20000-character title becomes its first 15997 characters
        // plus "...".
        entity.setTitle(titleSafe.length() > 16000 ?
                titleSafe.substring(0, 16000 - 3) + "..." : titleSafe);
    }

    /**
     * Ad parameters stored on the parent row with this id; mergeEpisode copies them onto the
     * episode.
     */
    abstract String selectAdParamsFromParent(final String parentId);

    /**
     * Parent's playable flag, or null, which mergeEpisode treats as playable.
     */
    abstract Boolean selectIsPlayableFromParent(final String parentId);

    protected abstract void insertOrIgnore(final EpisodeEntity entity);

    /**
     * Returns the number of rows changed; zero tells mergeEpisode the episode is not stored yet.
     * The playable flag arrives as 1 or 0.
     */
    abstract int updateEpisodeFieldsOrIgnore(final String id, final String title, final String description,
                                                final String parentId, final String parentTitle, final String parentLogo44x44,
                                                final String parentLogo100x100, final String parentLogo175x175,
                                                final String parentLogo300x300, final Long publishDate,
                                                final Integer duration, final String url, final String logo100x100,
                                                final String contentFormat, final String adParams, final int playable);

    /**
     * Parent values are written onto the entity before the update. That way the insert-or-ignore,
     * run when no row matched, stores the same ad parameters, playable flag and sanitized text as
     * the update would have.
     */
    public void mergeEpisode(final EpisodeEntity entity) {
        sanitize(entity);
        final String parentAdParams = selectAdParamsFromParent(entity.getParentId());
        final Boolean adEnabled = selectIsPlayableFromParent(entity.getParentId());
        // A null parent flag counts as playable; only an explicit false makes the episode
        // unplayable.
        final boolean isPlayable = adEnabled == null || adEnabled.booleanValue();
        entity.setAdParams(parentAdParams);
        entity.setPlayable(isPlayable);

        final int affectedRows = updateEpisodeFieldsOrIgnore(
                entity.getId(), entity.getTitle(), entity.getDescription(), entity.getParentId(),
                entity.getParentTitle(), entity.getParentLogo44x44(), entity.getParentLogo100x100(),
                entity.getParentLogo175x175(), entity.getParentLogo300x300(), entity.getPublishDate(),
                entity.getDuration(), entity.getUrl(), entity.getLogo100x100(),
                entity.getContentFormat(), parentAdParams, sqLiteBoolean(isPlayable)
        );

        // Zero changed rows means no stored episode has this id, so the whole entity is inserted.
        if (affectedRows <= 0) {
            insertOrIgnore(entity);
        }
    }

    /**
     * Merges one episode at a time in list order, each with its own sanitize, parent lookup and
     * update-or-insert.
     */
    public void mergeEpisodes(final List<EpisodeEntity> elements) {
        for (EpisodeEntity e: elements) {
            mergeEpisode(e);
        }
    }

    /**
     * Converts to the 1/0 integer the episode update takes for its playable column.
     */
    private int sqLiteBoolean(final boolean value)
    {
        return value ? 1 : 0;
    }
    // endregion

    // region episode list

    protected abstract void insertOrIgnore(final EpisodeListEntity entity);

    abstract int updateEpisodeListFieldsOrIgnore(final long id, final String title, final long lastModified, final Integer totalCount);

    /**
     * Update-or-insert for the list row alone; the public overload handles elements and relations.
     */
    private void mergeEpisodeList(final EpisodeListEntity update) {
        Logger2.tag(TAG).info("mergeEpisodeList called with: update = [%s]", update);
        final int affectedRows = updateEpisodeListFieldsOrIgnore(update.getId(), update.getTitle(), update.getLastModified(), update.getTotalCount());
        if (affectedRows <= 0) {
            insertOrIgnore(update);
        }
    }

    /**
     * Writes the list row, then its episodes, then the relations, so relation rows are saved after
     * the rows they name have been written.
     */
    public void mergeEpisodeList(final EpisodeListEntity episodeList, final boolean clearRelations, final int startPosition) {
        Logger2.tag(TAG).info("doSaveEpisodeList with: episodeList = [%s]", episodeList);
        mergeEpisodeList(episodeList);
        mergeEpisodes(episodeList.getElements());
        saveEpisodeRelations(episodeList, clearRelations, startPosition);
    }

    public abstract LiveData fetchEpisodeList(final long episodeListId);

    public abstract Long selectLastModifiedEpisodeList(final long episodeListId);

    protected abstract void updateListModified(final long listId, final long modified);

    public abstract void updateListsModifiedByEpisodes(Set<String> episodeIds, long modified);

    public abstract String fetchParentIdImmediate(final String episodeId);

    public abstract LiveData fetchEpisode(final String episodeId);

    public abstract EpisodeEntity fetchEpisodeImmediate(final String episodeId);

    public abstract void forceInitProgress(String id);

    public abstract void forceInitProgress(List<String> ids);

    public abstract void updateEpisodeDuration(final String episodeId, final long duration);

    public abstract void updateEpisodeSize(final String episodeId, final long size);

    public abstract void updateEpisodeStarted(final String episodeId, final long started);

    public abstract void updateEpisodeProgress(final String episodeId, final long progress);

    public abstract void updateDetailSeen(final String episodeId);

    public abstract EpisodeEntity fetchLastPlayedEpisodeImmediate();

    public abstract LiveData fetchLastPlayedEpisode();

    public abstract LiveData fetchLastPlayedEpisodes(int count);

    // endregion

    // region episode relations

    protected abstract void deleteEpisodeRelations(final long episodeListId);

    protected abstract void saveEpisodeRelations(final List<EpisodeListRelation> items);

    /**
     * Collects episode ids in element order, which becomes their position order.
     */
    private void saveEpisodeRelations(final EpisodeListEntity episodeList, final boolean clearRelations, final int startPosition) {
        List<String> episodeIds = new ArrayList<>();
        for (EpisodeEntity episode : episodeList.getElements()) {
            episodeIds.add(episode.getId());
        }
        doSaveEpisodeRelations(episodeList.getId(), episodeIds, clearRelations, startPosition);
    }

    private void doSaveEpisodeRelations(final long episodeListId, final List<String> episodeIds, final boolean clearRelations, final int startPosition) {
        List<EpisodeListRelation> relations = new ArrayList<>();
        // Positions are offset by startPosition: with startPosition 20 and three ids, the
        // relations get positions 20, 21 and 22.
        for (int position = 0; position < episodeIds.size(); position++) {
            relations.add(new EpisodeListRelation(episodeListId, episodeIds.get(position), position + startPosition));
        }
        // Existing relations of the list are deleted only when asked, and only after the new ones
        // are built. Otherwise the new rows are saved alongside the old ones. An empty element
        // list with clearRelations set leaves the list with no relations.
        if (clearRelations) {
            deleteEpisodeRelations(episodeListId);
        }
        saveEpisodeRelations(relations);
    }

    public abstract List<String> fetchEpisodeIdsImmediate(final String parentId);

    public abstract List<String> fetchDownloadedEpisodeIdsImmediate(final String parentId);
    // endregion

    // region download and playlist

    public abstract LiveData fetchEpisodePlaylist();

    public abstract List<String> fetchEpisodePlaylistIdsImmediate();

    public abstract LiveData getEpisodesInPlaylistCount();

    public abstract void updateEpisodesOfPodcastDownloadRequested(final String podcastId, final int downloadRequested);

    public abstract void setDownloadVisibility(final List<String> ids, final int visibility);

    public abstract List<EpisodeEntity> fetchDownloadMissing();

    public abstract List<EpisodeEntity> fetchDownloadUnwanted();

    public abstract LiveData getDownloadCount();

    public abstract DataSource.Factory fetchDownloadedEpisodes(final String podcastId);

    public abstract DataSource.Factory fetchAllDownloadedEpisodes(final int limit);

    public abstract LiveData fetchAllDownloadStates();

    public abstract List<DownloadStateEntity> fetchAllDownloadStatesImmediate();

    /**
     * Wraps the id in a one-element list and follows the same rules as the list overload.
     */
    public void updateDownloadRequested(final String episodeId, boolean isRequested) {
        if (isRequested) {
            setDownloadRequested(Collections.singletonList(episodeId), TimeUtils.currentTimeMillis());
        } else {
            setDownloadUnrequested(Collections.singletonList(episodeId));
        }
    }

    public void updateDownloadRequested(final List<String> episodeIds, boolean isRequested) {
        // A request records the current time as its request time; withdrawing calls the unrequest
        // query, which takes no time.
        if (isRequested) {
            setDownloadRequested(episodeIds, TimeUtils.currentTimeMillis());
        } else {
            setDownloadUnrequested(episodeIds);
        }
    }

    abstract void setDownloadRequested(final List<String> episodeIds, final long requestedTime);

    abstract void setDownloadUnrequested(final List<String> episodeIds);
    // endregion

    // region bundle

    public abstract DataSource.Factory fetchEpisodesForList(final long listId, final int limit);

    public abstract DataSource.Factory fetchEpisodesForListByDate(final long listId, final int limit);

    public abstract List<EpisodeEntity> fetchEpisodesForListImmediate(final long listId);

    abstract List<EpisodeEntity> fetchEpisodesForListOrderInsertImmediate(final long listId);

    public abstract int getEpisodeCountInList(final long listId);

    public abstract void updatePlaylistEpisode(final String id, final boolean inPlaylist, final int position);

    public abstract DataSource.Factory fetchUnionEpisodesOfParents(final List<String> parentIds, final List<Integer> states, final int limit);
    // endregion
}
