package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.PlayableType

/**
 * The user's favourites of one playable type; read from the database only.
 */
data class FavoriteKey(val playableType: PlayableType) : RepoKey {

    override fun asStringKey(): String = "FAVORITES_" + playableType.name

    override fun hasApiInterest() = false
}
