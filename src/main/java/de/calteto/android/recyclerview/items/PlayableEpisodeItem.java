/*
 * Row that pairs a podcast episode with the id of the station it belongs to, reported with type
 * code 6.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.player.api.model.PodcastUrl;

public class PlayableEpisodeItem implements Item {

    private static final String TAG = PlayableEpisodeItem.class.getSimpleName();

    private final PodcastUrl mEpisode;
    private final long mStationId;

    public PlayableEpisodeItem(long stationId, PodcastUrl item) {
        mStationId = stationId;
        mEpisode = item;
    }

    public long getStationId() {
        return mStationId;
    }

    /**
     * Uses the episode's own number as the row id, not the station id. An item built with a null
     * episode throws NullPointerException here.
     */
    @Override
    public long getItemId() {
        return mEpisode.getEpisode();
    }

    public PodcastUrl getPodcastUrl() {
        return mEpisode;
    }

    @Override
    public int getItemType() {
        return 6;
    }

}
