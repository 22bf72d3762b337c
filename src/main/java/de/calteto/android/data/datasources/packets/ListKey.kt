package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.ListSystemName

/**
 * A list of playables known by its system name.
 */
data class ListKey(val list: ListSystemName) : RepoKey {

    override fun asStringKey(): String = list.identifier
}
