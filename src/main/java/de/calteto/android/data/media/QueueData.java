/*
 * Immutable pairing of a MediaData with the session queue id that MediaBuilderCore copies to and
 * from QueueItem.
 */
package de.calteto.android.data.media;

public final class QueueData {
    private final MediaData mMediaData;
    private final long mQueueId;

    QueueData(MediaData mediaData, long queueId) {
        this.mMediaData = mediaData;
        this.mQueueId = queueId;
    }

    public MediaData getMediaData() {
        return this.mMediaData;
    }

    public long getQueueId() {
        return mQueueId;
    }
}
