/*
 * Read-only extension properties that pull ad flags, ad parameters, duration and download status
 * out of a media description's extras bundle, and parse its media ID into a MediaIdentifier. Most
 * getters assert the extras with !!, so a description without extras throws instead of returning a
 * default.
 */
@file:JvmName("MediaDescriptionCompatExt")

package de.calteto.android.domain.models

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import java.util.concurrent.TimeUnit

/**
 * A missing key reads as true, so ads are allowed unless the flag is set false.
 */
val MediaDescriptionCompat.isAdsAllowed: Boolean
    get() = this.extras!!.getBoolean("adAllowed", true)

val MediaDescriptionCompat.isEnabled: Boolean
    get() = this.extras!!.getBoolean("enabled")

val MediaDescriptionCompat.adParams: String?
    get() = this.extras!!.getString("adParams")

/**
 * Truncates toward zero: 1999 ms gives 1 second, and a missing key gives 0.
 */
val MediaDescriptionCompat.duration: Int
    get() = TimeUnit.MILLISECONDS.toSeconds(
        this.extras!!.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
    ).toInt()

val MediaDescriptionCompat.durationMillis: Long
    get() = this.extras!!.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

val MediaDescriptionCompat.isEndlessStream: Boolean
    get() = this.mediaIdentifier!!.type == MediaType.STATION

val MediaDescriptionCompat?.mediaIdentifier: MediaIdentifier?
    get() = this?.mediaId?.let { MediaIdentifier.fromUniqueId(it) }

val MediaDescriptionCompat.isDownloaded: Boolean
    get() {
        val status = this.extras!!.getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS)
        return status == MediaDescriptionCompat.STATUS_DOWNLOADED.toLong()
    }
