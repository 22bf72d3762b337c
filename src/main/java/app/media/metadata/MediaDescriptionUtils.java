/*
 * Static readers for a media description. The media id is parsed into a MediaIdentifier, and the
 * flags and duration come from its extras Bundle, so those helpers expect a description with
 * non-null extras.
 */
package app.media.metadata;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

import java.util.concurrent.TimeUnit;

public abstract class MediaDescriptionUtils {

    /**
     * A null description or a missing media id gives null, and nothing is parsed.
     */
    public static final MediaIdentifier getMediaIdentifier(MediaDescriptionCompat compat) {
        String mediaId = compat != null ? compat.getMediaId() : null;
        return mediaId != null ? MediaIdentifier.fromUniqueId(mediaId) : null;
    }

    public static final long getDurationMillis(MediaDescriptionCompat compat) {
        return compat.getExtras().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
    }

    public static final int getDurationSeconds(MediaDescriptionCompat compat) {
        // Truncates toward zero, so 61999 ms becomes 61 s; a missing duration key reads as 0.
        return (int) TimeUnit.MILLISECONDS.toSeconds(getDurationMillis(compat));
    }

    public static final boolean isDownloaded(MediaDescriptionCompat compat) {
        return compat.getExtras().getLong("android.media.metadata.DOWNLOAD_STATUS") == 2L;
    }

    public static final boolean isEnabled(MediaDescriptionCompat compat) {
        return compat.getExtras().getBoolean("enabled");
    }

    public static final boolean isStation(MediaDescriptionCompat compat) {
        return getMediaIdentifier(compat).getType() == MediaType.STATION;
    }

    public static final boolean isAdAllowed(MediaDescriptionCompat compat) {
        // Unlike isEnabled, a missing key counts as true.
        return compat.getExtras().getBoolean("adAllowed", true);
    }
}
