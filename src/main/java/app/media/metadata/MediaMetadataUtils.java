/*
 * Parses the media id stored in a metadata object's bundle into a MediaIdentifier, returning null
 * when the metadata, its bundle or the id entry is missing.
 */
package app.media.metadata;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import de.calteto.android.domain.consts.MediaIdentifier;

public abstract class MediaMetadataUtils {

    public static final MediaIdentifier getMediaIdentifier(MediaMetadataCompat compat) {
        Bundle bundle;
        String mediaId = compat != null && (bundle = compat.getBundle()) != null
                ? bundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                : null;
        return mediaId != null ? MediaIdentifier.fromUniqueId(mediaId) : null;
    }
}
