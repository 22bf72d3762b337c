/*
 * Converts playable entities into domain Playable models, with list variants that drop unmappable
 * entries and pipelines that map, filter, sort and trim to a limit. Single mapping rejects null or
 * blank ids, derives identifiers, chooses logo urls through fallback chains, and fills missing
 * playable info from a cache keyed by entity that all instances share. extract changes podcast
 * playlist elements in place before wrapping them, so it alters its input. Header data and user
 * state have their own small mappers.
 */
package de.calteto.android.data.mappers

import de.calteto.android.data.entities.PlayableEntity
import de.calteto.android.data.entities.PlayableListEntity
import de.calteto.android.data.entities.PlayableUserStateEntity
import de.calteto.android.data.entities.PodcastPlaylistListEntity
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.FilterBy
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.SortBy
import de.calteto.android.domain.models.HeaderData
import de.calteto.android.domain.models.Playable
import de.calteto.android.domain.models.PlayableUserState
import app.util.CollectionUtils
import java.util.concurrent.ConcurrentHashMap
import logging.Logger2

class PlayableMapper : EntityMapper<Playable, PlayableEntity> {

    /**
     * A null list gives an empty result. Entities that map to null are skipped, so the output can
     * be shorter than the input.
     */
    fun map(propertyList: List<PlayableEntity>?): List<Playable> {
        if (propertyList == null) {
            return emptyList()
        }
        val entries = ArrayList<Playable>()
        for (in1 in propertyList) {
            val `out` = map(in1)
            if (`out` != null) {
                entries.add(`out`)
            }
        }
        return entries
    }

    fun map(
        propertyList: List<PlayableEntity>?,
        displayType: DisplayType?
    ): List<Playable> {
        if (propertyList == null) {
            return emptyList()
        }
        val entries = ArrayList<Playable>()
        for (in1 in propertyList) {
            val `out` = map(in1, displayType)
            if (`out` != null) {
                entries.add(`out`)
            }
        }
        return entries
    }
    /**
     * Filtering runs before sorting and trimming, so the limit counts only the entries that
     * survive. Example: with 5 entities, 2 of them blocked, IS_NOT_BLOCKED and limit 2, the first
     * 2 of the 3 unblocked entries after sorting are returned.
     */
    fun mapFilterTrimSort(
        entities: List<PlayableEntity>,
        limit: Int?,
        sortBy: SortBy?,
        filters: List<FilterBy>?,
        displayType: DisplayType?,
    ): List<Playable> {
        val `out` = map(entities, displayType)
        val filtered = filter(`out`, filters)
        val mapped = sort(sortBy, filtered)
        return CollectionUtils.take(mapped, limit)
    }

    fun mapSortTrim(
        entities: List<PlayableEntity>,
        limit: Int?,
        sortBy: SortBy?,
        displayType: DisplayType?,
    ): List<Playable> {
        val `out` = map(entities, displayType)
        val mapped = sort(sortBy, `out`)
        return CollectionUtils.take(mapped, limit)
    }

    /**
     * The interface form maps with no display type.
     */
    override fun map(`in`: PlayableEntity?): Playable? {
        return map(`in`, null)
    }

    fun map(`in`: PlayableEntity?, displayType: DisplayType?): Playable? {
        // An id of only spaces counts as missing, so the entity is logged and dropped.
        if (`in` == null || `in`.id.isBlank()) {
            Logger2.warn("Entity cannot be mapped: [%s]", `in`)
            return null
        }
        val playableIdentifier = PlayableIdentifier(`in`.id, `in`.type)
        var mediaIdentifier: MediaIdentifier? = null
        // Only stations get a MediaIdentifier; every other type leaves it null.
        if (`in`.type === PlayableType.STATION) {
            mediaIdentifier = MediaIdentifier(`in`.id, MediaType.STATION)
        }
        // With no blocking info the playable counts as not blocked. The user state goes through
        // map(PlayableUserStateEntity), so it is never null.
        return Playable(
            playableIdentifier,
            mediaIdentifier,
            `in`.name,
            `in`.subTitle,
            extractBestLogoUrl(`in`),
            extractHighestResolutionLogoUrl(`in`),
            `in`.isPlayable,
            getPlayableInfoWithFallback(`in`.playableInfo, `in`),
            `in`.city,
            `in`.country,
            `in`.topics,
            `in`.genres,
            `in`.categories,
            `in`.streams,
            `in`.hasValidStreams(),
            `in`.blockingInformation?.isBlocked ?: false,
            displayType,
            `in`.adParams,
            map(`in`.userState),
            description = `in`.description,
            homepageUrl = `in`.homepageUrl,
            logo300x300 = `in`.logo300x300,
            logo175x175 = `in`.logo175x175,
            logo44x44 = `in`.logo44x44,
            logoBackground = `in`.logoBackground,
            hideReferer = `in`.hideReferer,
            continent = `in`.continent,
            languages = `in`.languages,
            families = `in`.families,
            region = `in`.region,
            updates = `in`.updates,
            isPrimeOnly = `in`.isPrimeOnly,
        )
    }

    fun mapHeaderData(podcastPlaylistListEntity: PlayableListEntity?): HeaderData? {
        // A missing totalCount becomes 0.
        return podcastPlaylistListEntity?.let {
            HeaderData(
                it.title,
                it.lastModified,
                it.totalCount ?: 0,
            )
        }
    }

    fun extract(podcastPlaylistListEntity: PodcastPlaylistListEntity?): PlayableListEntity? {
        return podcastPlaylistListEntity?.let {
            // Each element is changed in place. An id "abc" becomes "abcPODCAST_PLAYLIST", and
            // every call appends the suffix again.
            for (podcastEntity in podcastPlaylistListEntity.elements) {
                podcastEntity.type = PlayableType.PODCAST_PLAYLIST
                podcastEntity.isPlaylist = true
                podcastEntity.id = podcastEntity.id + IDENTIFIER_PLAYLIST
            }
            PlayableListEntity(
                podcastPlaylistListEntity,
                podcastPlaylistListEntity.elements,
                DisplayType.LIST
            )
        }
    }

    fun map(entity: PlayableUserStateEntity?): PlayableUserState {
        // A null entity yields a default user state and not null.
        if (entity == null) {
            return PlayableUserState()
        }
        // isDownloadRequested is compared with true, so only an explicit true counts as requested.
        return PlayableUserState(
            entity.isDetailSeen,
            entity.startedTime,
            entity.isDownloadRequested == true,
            entity.downloadRank,
            entity.isFavourite,
            entity.favouriteRank,
            entity.isAutoDownload,
            entity.isSubscribed
        )
    }

    private fun filter(
        playables: List<Playable>,
        filters: List<FilterBy>?
    ): List<Playable> {
        // Filters are applied one after another, so an entry must pass all of them. Filter values
        // not handled below keep every entry, and a null filter list returns the input unchanged.
        var filtered = playables
        if (filters != null) {
            for (by in filters) {
                filtered = filtered.filter { playable ->
                    return@filter when (by) {
                        FilterBy.HAS_VALID_STREAMS -> playable.hasValidStreams
                        FilterBy.IS_NOT_BLOCKED -> !playable.isBlocked
                        else -> true
                    }
                }
            }
        }
        return filtered
    }

    private fun sort(sortBy: SortBy?, playables: List<Playable>): List<Playable> {
        return when (sortBy) {
            // Sorts by favourite rank, lowest first. Ranks 3 and 1 come out as 1, 3, and equal
            // ranks keep their input order.
            SortBy.USER_ORDERED_POSITION -> {
                playables.sortedWith { left: Playable, right: Playable ->
                    left.favouriteRank - right.favouriteRank
                }
            }

            SortBy.DOWNLOAD_POSITION -> {
                playables.sortedWith { left: Playable, right: Playable ->
                    left.downloadRank - right.downloadRank
                }
            }

            // Right is compared with left, so the most recently started item comes first.
            SortBy.STARTED_TIME_DESCENDING -> {
                playables.sortedWith { left: Playable, right: Playable ->
                    right.userState.startedTime.compareTo(left.userState.startedTime)
                }
            }

            SortBy.ALPHABETICAL_NAME -> {
                // Null names are treated as empty, which places them first, and upper and lower
                // case sort together.
                playables.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name.orEmpty() })
            }

            else -> {
                // A null or unhandled sort key returns the list in its mapped order.
                playables
            }
        }
    }

    // Remembers the last non-empty info per entity and falls back to it
    private fun getPlayableInfoWithFallback(
        playableInfo: String?,
        entity: PlayableEntity
    ): String {
        // The cache is keyed by the entity itself, so the lookup depends on PlayableEntity
        // equality. Example: an entity mapped once with "Live" and later with an empty info gets
        // "Live" back; an entity never seen with info gets "".
        return if (!playableInfo.isNullOrEmpty()) {
            KNOWN_PLAYABLE_INFO_CACHE[entity] = playableInfo!!
            playableInfo
        } else {
            KNOWN_PLAYABLE_INFO_CACHE[entity] ?: ""
        }
    }

    // Falls back from 300x to 175x to 100x, else an empty url
    private fun extractBestLogoUrl(playableEntity: PlayableEntity): String {
        // A blank url counts as missing, the same as null.
        var bestLogoUrl = playableEntity.logo300x300
        if (bestLogoUrl == null || bestLogoUrl.isBlank()) {
            // Get the 175x
            Logger2.warn("extractBestLogoUrl 300x not found, trying 175x for [%s]", playableEntity.id)
            bestLogoUrl = playableEntity.logo175x175
        }
        if (bestLogoUrl == null || bestLogoUrl.isBlank()) {
            // Get the 100x
            bestLogoUrl = playableEntity.logo100x100
            Logger2.info("extractBestLogoUrl 175x not found, 100x is only choice for [%s]", playableEntity.id)
        }
        if (bestLogoUrl == null || bestLogoUrl.isBlank()) {
            bestLogoUrl = "" // Absolutely empty
        }
        Logger2.debug("extractBestLogoUrl(): [%s] for playable [%s]", bestLogoUrl, playableEntity.id)
        return bestLogoUrl
    }

    /**
     * Tries 1200 and then 630, then falls back to the best logo chain, so the result is never null
     * but can be "".
     */
    private fun extractHighestResolutionLogoUrl(playableEntity: PlayableEntity): String {
        var highestResolutionLogo = playableEntity.logo1200x1200
        if (highestResolutionLogo == null || highestResolutionLogo.isBlank()) {
            highestResolutionLogo = playableEntity.logo630x630
        }
        if (highestResolutionLogo == null || highestResolutionLogo.isBlank()) {
            highestResolutionLogo = extractBestLogoUrl(playableEntity)
        }
        return highestResolutionLogo
    }

    companion object {
        const val IDENTIFIER_PLAYLIST = "PODCAST_PLAYLIST"
        /**
         * Entries are only added in this class, never removed.
         */
        private val KNOWN_PLAYABLE_INFO_CACHE = ConcurrentHashMap<PlayableEntity, String>()
    }
}
