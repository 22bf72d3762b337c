package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.SearchType

/**
 * A search: its type, the term, the language filter (null for none) and the time filter (only
 * results published after it; 0 for none).
 */
data class SearchKey(
    val searchType: SearchType,
    val searchTerm: String,
    val filterLanguage: String?,
    val filterTime: Long,
) : RepoKey {

    override fun asStringKey(): String =
        searchType.name + "_" + searchTerm + "_" + (filterLanguage ?: "") + "_" + filterTime
}
