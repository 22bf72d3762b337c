/*
 * Parses the media id carried in a playback state's extras, under the metadata media-id key, into
 * a MediaIdentifier; a null state, null extras or missing id yields null.
 */
package app.media.metadata;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.domain.consts.MediaIdentifier;

public abstract class PlaybackStateUtils {

    public static final MediaIdentifier getMediaIdentifier(PlaybackStateCompat compat) {
        Bundle extras;
        String mediaId = compat != null && (extras = compat.getExtras()) != null
                ? extras.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                : null;
        return mediaId != null ? MediaIdentifier.fromUniqueId(mediaId) : null;
    }
}
