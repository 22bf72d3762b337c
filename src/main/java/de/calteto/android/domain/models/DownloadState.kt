package de.calteto.android.domain.models

/**
 * Download state of one episode, as the download monitor compares it: requested (null while the
 * user never decided), done, and the title for notifications.
 */
data class DownloadState(
    private val id: String,
    val downloadRequested: Boolean?,
    val isDownloadDone: Boolean,
    val title: String?,
) : Downloadable {
    override fun getId(): String = id
}
