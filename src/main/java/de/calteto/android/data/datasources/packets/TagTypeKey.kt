package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.PlayableType

/**
 * All tags of the playables of one type.
 */
data class TagTypeKey(val playableType: PlayableType) : RepoKey {

    override fun asStringKey(): String = "TAGS_" + playableType.name
}
