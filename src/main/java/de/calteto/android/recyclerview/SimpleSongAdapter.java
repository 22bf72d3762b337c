/*
 * Shows a song list on top of SectionedMixedAdapter. replaceWith rebuilds it as one SongItem per
 * song followed by an empty item, and isEnabled reports no row as enabled.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.items.SongItem;
import de.calteto.player.api.model.Song;

import java.util.List;

public class SimpleSongAdapter extends SectionedMixedAdapter {

    public SimpleSongAdapter(Context context, BookmarkProvider bookmarkProvider) {
        super(context, bookmarkProvider);
    }

    public void replaceWith(@NonNull List<Song> songs) {
        clear();
        if (!songs.isEmpty()) {
            for (Song song : songs ) {
                addItem(new SongItem(song));
            }
        }
        // The empty item is appended in every case, so an empty song list still yields exactly one
        // row.
        addEmptyItem();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
