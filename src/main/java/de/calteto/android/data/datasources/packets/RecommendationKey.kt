package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.PlayableType

/**
 * The recommended lists of one playable type.
 */
data class RecommendationKey(val playableType: PlayableType) : RepoKey {

    override fun asStringKey(): String = "RECOMMENDATIONS_" + playableType.name
}
