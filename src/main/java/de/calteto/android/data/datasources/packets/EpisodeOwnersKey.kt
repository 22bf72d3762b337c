package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.PlayableType

/**
 * The newest episodes of several owners: podcasts and podcast playlists (whose ids end with the
 * playlist suffix).
 */
data class EpisodeOwnersKey(val owners: List<String>) : RepoKey {

    val podcasts: List<String>
        get() = owners.filter { !it.endsWith(PlayableType.PODCAST_PLAYLIST.name) }

    val podcastPlaylists: List<String>
        get() = owners.filter { it.endsWith(PlayableType.PODCAST_PLAYLIST.name) }

    /** The ids of the episode lists the playlists are stored under. */
    val podcastPlaylistIds: List<Int>
        get() = podcastPlaylists.map { RepoData.of(PodcastPlaylistKey(it)).uniqueNumericKey().toInt() }

    override fun asStringKey(): String = "OWNERS_" + owners.joinToString(",")
}
