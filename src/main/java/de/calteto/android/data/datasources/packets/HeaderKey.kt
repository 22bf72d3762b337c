package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.ListSystemName

/**
 * The header (title, count) of a list of playables; read from the database only. A module
 * without a list (the podcast selection on podcast discover) has no header.
 */
data class HeaderKey(val list: ListSystemName?) : RepoKey {

    override fun asStringKey(): String = list?.identifier.orEmpty()

    override fun hasApiInterest() = false
}
