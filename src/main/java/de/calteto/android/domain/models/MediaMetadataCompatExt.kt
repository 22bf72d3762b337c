/*
 * Parses the media ID kept in metadata into a MediaIdentifier, giving null when the metadata or
 * its ID is absent.
 */
@file:JvmName("MediaMetadataCompatExt")

package de.calteto.android.domain.models

import android.support.v4.media.MediaMetadataCompat
import de.calteto.android.domain.consts.MediaIdentifier

val MediaMetadataCompat?.mediaIdentifier: MediaIdentifier?
    get() = this?.bundle
        ?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ?.let { MediaIdentifier.fromUniqueId(it) }
