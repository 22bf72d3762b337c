package de.calteto.android.domain.models

/**
 * Whether new episodes of a podcast are downloaded automatically.
 */
data class AutoDownloadState(
    val podcastId: String,
    val isAutoDownload: Boolean,
)
