/*
 * Row that wraps a song, using the song's id as its row id and reporting type code 11.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.player.api.model.Song;

public class SongItem implements Item {

    private static final String TAG = SongItem.class.getSimpleName();

    private final Song mSong;

    public Song getSong() {
        return mSong;
    }

    public SongItem(Song song) {
        mSong = song;
    }

    @Override
    public long getItemId() {
        // Throws NullPointerException if the item was built with a null song.
        return mSong.getId();
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
