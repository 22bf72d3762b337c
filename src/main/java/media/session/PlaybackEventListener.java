/*
 * Declares three boolean-returning playback callbacks: a media item action, a key update for a
 * media id, and an auto-play change.
 */
package media.session;

import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;

public interface PlaybackEventListener {

    boolean onMediaItemAction(@NonNull MediaDescriptionCompat item, boolean fromAuto);

    boolean onKeyUpdate(boolean shouldUpdate, @NonNull String mediaId);

    boolean onAutoPlayChanged(boolean shouldAutoPlayNext);

}
