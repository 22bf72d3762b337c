package de.calteto.android.api.rx.func;

import android.support.v4.media.MediaMetadataCompat;

import rx.functions.Func1;

/**
 * This filter filters the player metadata by stationId
 * <p>
 * Basically the stationId is in mediaMetaData.getLong(MediaMetadataCompat.METADATA_KEY_YEAR)
 */
public class PlayerMetadataFilter implements Func1<MediaMetadataCompat, Boolean> {

    private final long mStationId;

    public PlayerMetadataFilter(final long stationId) {
        mStationId = stationId;
    }

    @Override
    public Boolean call(final MediaMetadataCompat mediaMetadataCompat) {
        // The station id travels in the year field; a missing key reads as 0, so such metadata
        // passes only a filter built with 0.
        return mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_YEAR) == mStationId;
    }
}
