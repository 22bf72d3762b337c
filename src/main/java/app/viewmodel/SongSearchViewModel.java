/*
 * Passes song searches to the song repository, either with a caller-given limit or with null in
 * its place; nothing is cached.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.SongRepository;

public class SongSearchViewModel extends AndroidViewModel {
    private final SongRepository songRepository;

    public SongSearchViewModel(Application application, SongRepository songRepository) {
        super(application);
        this.songRepository = songRepository;
    }

    public LiveData searchSongsWithLimit(String term, int limit) {
        return this.songRepository.fetchSongs(term, limit);
    }

    public LiveData searchSongs(String term) {
        return this.songRepository.fetchSongs(term, null);
    }
}
