/*
 * Base row for a station, holding the station, an optional search term and a mutable now-playing
 * text. It uses the station id as its row id and reports type code 1. The subclasses in this
 * package reuse it and change only the type code or add a position.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.player.api.model.StrippedStation;

public class PlayableItem implements Item {

    private static final String TAG = PlayableItem.class.getSimpleName();

    public static final int MAX_GENRES = 3;

    private final StrippedStation mStation;
    /**
     * Starts empty, so hasSearchTerm is false when the one-argument constructor is used.
     */
    private String mSearchTerm = "";

    public PlayableItem(StrippedStation station, String searchTerm) {
        mStation = station;
        mSearchTerm = searchTerm;
    }

    public PlayableItem(StrippedStation station) {
        mStation = station;
    }

    @Override
    public long getItemId() {
        return mStation.getId();
    }


    public boolean hasSearchTerm() {
        // Treats both null and empty as no term, because the two-argument constructor may store
        // null.
        return mSearchTerm != null && !mSearchTerm.isEmpty();
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public StrippedStation getStation() {
        return mStation;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Starts empty, and it is the only state here that changes after construction, through
     * setNowPlaying.
     */
    private String mNowPlaying = "";

    /**
     * Adds the what is currently playing on this radio/podcast to the item.
     *
     * @param nowPlaying what is currently playing on the radio
     */
    public void setNowPlaying(String nowPlaying) {
        mNowPlaying = nowPlaying;
    }

    public String getNowPlaying() {
        return mNowPlaying;
    }
}
