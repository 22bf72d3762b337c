/*
 * A repository key that wraps a playable identifier, uses its string form as the key and reports
 * no API interest.
 */
package de.calteto.android.data.datasources.packets

import de.calteto.android.domain.consts.PlayableIdentifier

data class LocalIdentifierKey(
    val id: PlayableIdentifier
) : RepoKey {

    override fun asStringKey() = id.toString()

    override fun hasApiInterest() = false
}
