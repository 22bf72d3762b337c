/*
 * Declares one LiveData read of songs for a station id, with a boxed limit that may be null.
 */
package app.data;

import androidx.lifecycle.LiveData;

public interface SongRepository {
    LiveData fetchSongs(String stationId, Integer limit);
}
