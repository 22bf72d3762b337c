package de.calteto.android.data.datasources.packets

/**
 * The full data of one or more playables or episodes, known by their ids.
 */
data class DetailKey(val ids: Set<String>, val type: DetailType) : RepoKey {

    constructor(id: String, type: DetailType) : this(setOf(id), type)

    /** The ids joined by commas, as the API takes them. */
    override fun asStringKey(): String = ids.joinToString(",")

    enum class DetailType {
        PLAYABLE, EPISODE
    }
}
