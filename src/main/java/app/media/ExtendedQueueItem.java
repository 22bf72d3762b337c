package app.media;

import android.net.Uri;
import android.os.BaseBundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.DataModel;
import de.calteto.android.domain.models.StreamData;

import java.util.Objects;

import logging.Logger2;

/**
 * Extended MediaSessionCompat.QueueItem with aggregation of StreamData and duration updates from
 * media player
 */
public final class ExtendedQueueItem implements DataModel {

    private final MediaSessionCompat.QueueItem queueItem;
    /**
     * Mutable and left out of equals. It may be null until setStreamData is called, which the
     * getters below allow for.
     */
    private StreamData streamData;
    private static final String TAG = "a";

    /**
     * Constructor
     *
     * @param description MediaDescription reference
     * @param queueId     Unique identifier
     */
    public ExtendedQueueItem(final MediaDescriptionCompat description,
                             final long queueId) {
        queueItem = new MediaSessionCompat.QueueItem(description, queueId);
    }

    /**
     * Get description
     *
     * @return Item description
     */
    public MediaDescriptionCompat getDescription() {
        return queueItem.getDescription();
    }

    public long getDuration() {
        // Returns -1 when there are no extras. With extras but no duration key, getLong returns 0.
        return queueItem.getDescription().getExtras() == null ? -1 :
                queueItem.getDescription().getExtras().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
    }

    /**
     * Building block: MediaIdentifier
     *
     * @return new instance
     */
    public MediaIdentifier getMediaIdentifier() {
        String uniqueId = getDescription().getMediaId();
        // Fails fast with NullPointerException when the description has no media ID.
        Objects.requireNonNull(uniqueId);

        return MediaIdentifier.fromUniqueId(uniqueId);
    }

    /**
     * Building block: stream data
     *
     * @return stream data model
     */
    public StreamData getStreamData() {
        return streamData;
    }

    /**
     * Return actual playback position
     *
     * @return position or 0
     */
    public long getPlaybackPosition() {
        return streamData == null ? 0 : streamData.getPlaybackPosition();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || ExtendedQueueItem.class != o.getClass()) return false;
        final ExtendedQueueItem that = (ExtendedQueueItem) o;
        // Only the wrapped queue item is compared. Stream data and playback position take no part.
        return Objects.equals(queueItem, that.queueItem);
    }

    /**
     * Get queue identifier
     *
     * @return Unique ID
     */
    public long getQueueId() {
        return queueItem.getQueueId();
    }

    /**
     * Get MediaSessionCompat.QueueItem
     *
     * @return Queue item
     */
    public MediaSessionCompat.QueueItem getQueueItem() {
        return queueItem;
    }

    /**
     * Uri of StreamData
     *
     * @return uri or null
     */
    public Uri getUri() {
        return streamData == null ? null : streamData.getUri();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(queueItem);
    }

    /**
     * Answers, whether this item is endless.
     *
     * @return true, if endless, or false, if not
     */
    public boolean isEndless() {
        final BaseBundle extras = queueItem.getDescription().getExtras();
        // Missing extras and a missing "endless" flag both read as not endless.
        final boolean result = extras != null && extras.getBoolean("endless");
        return result;
    }

    /**
     * Set StreamData reference
     *
     * @param streamData StreamData reference
     */
    public void setStreamData(final StreamData streamData) {
        this.streamData = streamData;
    }

    /**
     * Set actual playback position
     *
     * @param position current position
     */
    public void setPlaybackPosition(final long position) {
        // Ignored until stream data is set, because the position is kept in the stream data, not
        // here.
        if (streamData != null)
            streamData.setPlaybackPosition(position);
    }

    /**
     * Update the duration in the extras of {@link MediaSessionCompat.QueueItem#getDescription()}
     * with a known value and mark it as updated by the player.
     *
     * @param durationMillis the duration reported by the player
     */
    public void updateDuration(final long durationMillis) {

        Logger2.tag(TAG).log("updateWithPlayerDuration [%s] with: durationMillis = " +
                "[%d]", queueItem.getDescription().getMediaId(), durationMillis);

        // Without extras nothing is stored, so getDuration keeps returning -1.
        if (queueItem.getDescription().getExtras() != null) {
            queueItem.getDescription().getExtras().putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    durationMillis);

            // The flag is set only when the duration was actually written.
            queueItem.getDescription().getExtras().putBoolean("updatedByPlayer", true);
        }
    }

    @Override
    public String toString() {
        return "ExtendedQueueItem{" +
                "mQueueItem=" + queueItem + ", " +
                "mStreamData=" + streamData +
                '}';
    }
}
