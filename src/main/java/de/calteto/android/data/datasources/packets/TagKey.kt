package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.TagType

/**
 * The playables of one tag: its type, its system name (the key the API filters stations by) and
 * its slug (the key the API filters podcasts by).
 */
data class TagKey(val tagType: TagType, val tagKey: String, val tagSlug: String) : RepoKey {

    override fun asStringKey(): String = tagType.name + "_" + tagKey
}
