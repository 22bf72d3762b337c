package de.calteto.android.data.datasources.packets

/**
 * The episodes of one podcast playlist of the remote configuration.
 */
data class PodcastPlaylistKey(val identifier: String) : RepoKey {

    override fun asStringKey(): String = "PODCAST_PLAYLIST_$identifier"
}
