/*
 * Turns episode-related database entities (episodes, episode lists, user state, download and
 * auto-download state) into domain models. The list methods run each element through the
 * single-item mappers, and mapSortTrim adds an optional sort plus a limit through
 * CollectionUtils.take. Episode mapping nests the user-state mapping, passing it the publish date
 * so UserStateRules can decide the new flag. It picks the parent logo through
 * extractBestParentLogoUrl. The only instance state is the UserStateRules given to the
 * constructor.
 */
package de.calteto.android.data.mappers;

import android.text.TextUtils;

import app.util.CollectionUtils;
import app.util.DebugStrings;

import de.calteto.android.data.database.views.AutoDownloadStateEntity;
import de.calteto.android.data.database.views.DownloadStateEntity;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.EpisodeUserStateEntity;
import de.calteto.android.data.rulesets.UserStateRules;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.models.AutoDownloadState;
import de.calteto.android.domain.models.DownloadState;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.EpisodeUserState;
import de.calteto.android.domain.models.HeaderData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class EpisodeMapper implements EntityMapper<Episode, EpisodeEntity> {

    private static final String TAG = "EpisodeMapper";

    /**
     * Used only by the user-state mapping to compute the new flag.
     */
    private final UserStateRules mUserStateRules;

    public EpisodeMapper(UserStateRules userStateRules) {
        mUserStateRules = userStateRules;
    }

    /**
     * Builds a map keyed by each state's id. Null elements are skipped, and when two entities
     * share an id the later one replaces the earlier. A null or empty list yields
     * Collections.emptyMap, which rejects writes.
     */
    public Map<String, DownloadState> mapDownloadStates(List<DownloadStateEntity> entities) {
        if (CollectionUtils.isNullOrEmpty(entities)) {
            return Collections.emptyMap();
        }

        Map<String, DownloadState> result = new HashMap<>();
        for (DownloadStateEntity entity : entities) {
            DownloadState state = mapDownloadState(entity);
            if (state != null) {
                result.put(state.getId(), state);
            }
        }

        return result;
    }

    private DownloadState mapDownloadState(DownloadStateEntity entity) {
        if (entity == null) {
            return null;
        }

        return new DownloadState(entity.getEpisodeId(),
                entity.getDownloadRequested(),
                entity.isDownloadDone(),
                entity.getTitle());
    }

    /**
     * Same pattern as mapDownloadStates but keyed by podcast id, so a second entity for the same
     * podcast overwrites the first.
     */
    public Map<String, AutoDownloadState> mapAutoDownloadStates(List<AutoDownloadStateEntity> entities) {
        if (CollectionUtils.isNullOrEmpty(entities)) {
            return Collections.emptyMap();
        }

        Map<String, AutoDownloadState> result = new HashMap<>();
        for (AutoDownloadStateEntity entity : entities) {
            AutoDownloadState state = mapAutoDownloadState(entity);
            if (state != null) {
                result.put(state.getPodcastId(), state);
            }
        }

        return result;
    }

    private AutoDownloadState mapAutoDownloadState(AutoDownloadStateEntity entity) {
        if (entity == null) {
            return null;
        }

        return new AutoDownloadState(entity.getPodcastId(),
                entity.isAutoDownload());
    }

    /**
     * Delegates with a null display type; map(List) reaches the episode mapping through this
     * overload.
     */
    @Override
    public Episode map(EpisodeEntity episodeEntity) {
        return map(episodeEntity, null);
    }

    /**
     * Copies title, last-modified time and total count into header data; a null entity gives null.
     */
    public HeaderData map(EpisodeListEntity entity) {
        if (entity == null) {
            return null;
        }

        return new HeaderData(entity.getTitle(), entity.getLastModified(), entity.getTotalCount());
    }

    /**
     * A null entity gives null. A missing publish date or duration becomes 0. The same
     * zero-defaulted publish date goes to the user-state mapping, so an entity without a date is
     * judged as published at time 0.
     */
    public Episode map(EpisodeEntity episodeEntity, DisplayType displayType) {
        if (episodeEntity == null) {
            return null;
        }

        Episode episode = new Episode(episodeEntity.getId(),
                episodeEntity.getTitle(),
                episodeEntity.getLogo100x100(),
                episodeEntity.getDescription(),
                episodeEntity.getUrl(),
                episodeEntity.getParentTitle(),
                extractBestParentLogoUrl(episodeEntity),
                episodeEntity.getParentId(),
                episodeEntity.getPublishDate() == null ? 0 : episodeEntity.getPublishDate(),
                episodeEntity.getDuration() == null ? 0 : episodeEntity.getDuration(),
                map(episodeEntity.getUserState(), episodeEntity.getPublishDate() != null ? episodeEntity.getPublishDate() : 0L),
                DebugStrings.formatBytes(episodeEntity.getSize(), true),
                episodeEntity.getAdParams(),
                episodeEntity.isPlayable(),
                displayType);

        return episode;
    }

    /**
     * Maps in input order without filtering, so a null element yields a null entry at the same
     * index. Only a null list becomes an empty list.
     */
    public List<Episode> map(List<EpisodeEntity> episodeEntities) {
        if (episodeEntities == null) {
            return Collections.emptyList();
        }

        List<Episode> result = new ArrayList<>();
        for (EpisodeEntity entity : episodeEntities) {
            result.add(map(entity));
        }
        return result;
    }

    public List<Episode> mapSortTrim(List<EpisodeEntity> episodeEntities) {
        return mapSortTrim(episodeEntities, null, null, null);
    }

    /**
     * Maps every entity with the given display type, sorts if sortBy asks for it, then hands the
     * list and limit to CollectionUtils.take. A null or empty input returns an empty list before
     * any mapping.
     */
    public List<Episode> mapSortTrim(List<EpisodeEntity> episodeEntities, Integer limit,
                                     DisplayType displayType, SortBy sortBy) {
        if (episodeEntities == null || episodeEntities.isEmpty()) {
            return Collections.emptyList();
        }

        List<Episode> allEpisodes = new ArrayList<>();
        for (EpisodeEntity entity : episodeEntities) {
            allEpisodes.add(map(entity, displayType));
        }

        sort(allEpisodes, sortBy);
        return CollectionUtils.take(allEpisodes, limit);
    }

    /**
     * Sorts newest first, because the comparator compares rhs to lhs: publish dates 100, 300, 200
     * end up as 300, 200, 100. DOWNLOAD_DATE orders by download start time the same way. Any other
     * value, including null, leaves the mapped order untouched.
     */
    private void sort(List<Episode> allEpisodes, SortBy sortBy) {
        if (sortBy == SortBy.PUBLISH_DATE) {
            Collections.sort(allEpisodes, (lhs, rhs) ->
                    Long.compare(rhs.getPublishDate(),  lhs.getPublishDate()));
        } else if (sortBy == SortBy.DOWNLOAD_DATE) {
            Collections.sort(allEpisodes, (lhs, rhs) ->
                    Long.compare(rhs.getUserState().getDownloadStartDate(), lhs.getUserState().getDownloadStartDate()));
        }
    }

    /**
     * A null entity gives a default EpisodeUserState rather than null, so every mapped Episode
     * carries a user state.
     */
    public EpisodeUserState map(EpisodeUserStateEntity entity, long publishDate) {
        if (entity == null) {
            return new EpisodeUserState();
        }

        // Download-requested counts only when the Boolean is non-null, true, and the download is
        // visible; a null flag reads as false instead of failing on unboxing. The started argument
        // is startedTime > 0, so a time of 0 counts as never started.
        return new EpisodeUserState(
                entity.isDetailSeen(),
                entity.getStartedTime(),
                entity.isDownloadRequested() != null
                        && entity.isDownloadRequested()
                        && entity.isDownloadVisible(),
                entity.isPlaybackDone(),
                entity.getPlaybackProgress(),
                entity.getDownloadProgress(),
                mUserStateRules.isNew(entity.isDetailSeen(), entity.getStartedTime() > 0, publishDate),
                entity.getDownloadStartedTime(),
                entity.isFavourite(),
                entity.getFavouriteRank()
        );
    }

    /**
     * Picks the parent logo with the highest resolution available, falling back from 300x300 to 175x175
     * and finally to 100x100.
     *
     * @param entity the entity with logos
     * @return the highest resolution logo
     */
    public static String extractBestParentLogoUrl(EpisodeEntity entity) {
        String result;

        // TextUtils.isEmpty treats null and the empty string alike, so either one falls through to
        // the 175x175 logo.
        if (TextUtils.isEmpty((result = entity.getParentLogo300x300()))) {
            Logger2.tag(TAG).warn("extractBestParentLogoUrl 300x not found, trying 175x for [%s]", entity.getId());
            result = entity.getParentLogo175x175();
        }

        // The 100x100 logo is the last choice and is returned even when it is empty too; the error
        // log fires whenever this branch runs.
        if (TextUtils.isEmpty(result)) {
            result = entity.getParentLogo100x100();
            Logger2.tag(TAG).error("extractBestParentLogoUrl 175x not found, 100x is only choice for [%s]", entity.getId());
        }

        Logger2.tag(TAG).debug("extractBestParentLogoUrl(): [%s] for playable [%s]", result, entity.getId());
        return result;
    }
}
