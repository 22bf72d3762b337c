/*
 * Declares saving a list of songs and deleting or observing the songs stored for an id.
 */
package de.calteto.android.data.database.daos;

import androidx.lifecycle.LiveData;

import de.calteto.android.data.entities.SongEntity;

import java.util.List;

public interface SongDao {
    void saveSongList(List<SongEntity> songs);

    void deleteAllSongs(String id);

    LiveData<List<SongEntity>> fetchSongList(String id);
}
