package de.calteto.android.data.datasources.packets

/**
 * The user's episode playlist; read from the database only.
 */
object EpisodePlaylistKey : RepoKey {

    override fun asStringKey(): String = "EPISODE_PLAYLIST"

    override fun hasApiInterest() = false
}
