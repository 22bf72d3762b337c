/*
 * Keeps a metadata object together with a media item flag, and toMediaItem builds a
 * MediaBrowserCompat.MediaItem from the two. Equality and hashCode both use exactly these two
 * fields, and toString formats the metadata through MediaStrings.
 */
package app.media;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import java.util.Objects;

import app.media.session.MediaStrings;

/**
 * Pairs a MediaMetadataCompat with the flags used to build a MediaBrowserCompat.MediaItem from it.
 */
public class MediaMetaItem {

    /**
     * Passed unchanged as the MediaItem flags, so it uses that class's bit values, such as
     * FLAG_BROWSABLE and FLAG_PLAYABLE, which may be combined.
     */
    private final int mFlag;
    private final MediaMetadataCompat mMediaMetadataCompat;

    public MediaMetaItem(final MediaMetadataCompat metadataCompat,
                         final int flag) {
        this.mMediaMetadataCompat = metadataCompat;
        this.mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }

    public MediaMetadataCompat getMetadata() {
        return mMediaMetadataCompat;
    }

    public MediaBrowserCompat.MediaItem toMediaItem() {
        // Only the metadata's description is carried over; other metadata keys do not reach the
        // MediaItem.
        return new MediaBrowserCompat.MediaItem(mMediaMetadataCompat.getDescription(), mFlag);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // MediaMetaItem.
        if (o == null || getClass() != o.getClass()) return false;
        final MediaMetaItem that = (MediaMetaItem) o;
        return mFlag == that.mFlag && Objects.equals(mMediaMetadataCompat, that.mMediaMetadataCompat);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMediaMetadataCompat, mFlag);
    }

    @Override
    public String toString() {
        return "MediaMetaItem{" +
                "mMediaMetadataCompat=" + MediaStrings.metadataToString(mMediaMetadataCompat) +
                ", mFlag=" + mFlag +
                '}';
    }
}
