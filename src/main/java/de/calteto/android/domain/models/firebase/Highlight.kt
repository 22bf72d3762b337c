package de.calteto.android.domain.models.firebase

/**
 * A highlight list of the remote configuration: its system name and the name shown.
 */
data class Highlight(val systemName: String, val name: String)
