/*
 * Declares the link between a media session and its observers. Setters receive metadata, playback
 * state, the queue and the queue title, and getters expose the active item, the queue title and a
 * lookup by MediaIdentifier. LiveData streams publish duration, in-stream metadata, state,
 * position and queue changes.
 */
package app.data;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.MediaIdentifier;

import java.util.List;
import java.util.Set;

public interface PlaybackController {
    public enum PlaybackUpdateType {
        ITEM,
        STATE,
        POSITION
    }

    MediaSessionCompat.QueueItem getActiveItem();

    String getQueueTitle();

    void setMetadataUpdate(MediaMetadataCompat mediaMetadataCompat);

    /**
     * Unlike the other setters, this one returns a Set derived from the state it receives.
     */
    Set setPlaybackStateUpdate(PlaybackStateCompat playbackStateCompat);

    void setPremiumStateHandled();

    void setQueueTitleUpdate(String title);

    void setQueueUpdate(List<MediaSessionCompat.QueueItem> queue);

    /**
     * Looks up the queue entry for one media identifier among the queue items.
     */
    MediaSessionCompat.QueueItem getQueueItem(MediaIdentifier mediaIdentifier);

    LiveData getDurationUpdates();

    LiveData getInStreamMetadataUpdates();

    LiveData getPlaybackStateUpdates();

    LiveData getPositionUpdates();

    LiveData getQueueUpdates();
}
