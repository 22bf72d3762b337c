package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType

/**
 * The episodes of one or more podcasts (or of a podcast playlist), known by their ids.
 */
data class EpisodeListKey(val ids: List<String>, val playableType: PlayableType) : RepoKey {

    constructor(podcastId: String) : this(listOf(podcastId), PlayableType.PODCAST)

    constructor(podcastId: String, playableType: PlayableType) : this(listOf(podcastId), playableType)

    constructor(identifier: PlayableIdentifier) : this(identifier.slug, identifier.type)

    /** The ids joined by commas, as the API takes them. */
    val podcastIds: String
        get() = ids.joinToString(",")

    override fun asStringKey(): String = "EPISODES_" + playableType.name + "_" + podcastIds
}
