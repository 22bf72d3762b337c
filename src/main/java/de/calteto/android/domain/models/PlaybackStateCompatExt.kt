/*
 * Reads the media ID from a playback state's extras and parses it, either to a full
 * MediaIdentifier or to just its slug.
 */
@file:JvmName("PlaybackStateCompatExt")

package de.calteto.android.domain.models

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import de.calteto.android.domain.consts.MediaIdentifier

/**
 * Null when the state has no extras or no media ID key; otherwise the string goes to
 * MediaIdentifier.fromUniqueId.
 */
val PlaybackStateCompat.mediaIdentifier: MediaIdentifier?
    get() = this.extras?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ?.let { MediaIdentifier.fromUniqueId(it) }

/**
 * Get the slug of the entity represented by this [PlaybackStateCompat]'s custom data
 */
val PlaybackStateCompat.mediaId: String?
    get() = this.extras?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ?.let { MediaIdentifier.fromUniqueId(it) }?.slug
