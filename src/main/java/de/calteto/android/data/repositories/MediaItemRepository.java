/*
 * Serves a station's song history through a CombinedRepository SimpleResource. The database song
 * list of the station is observed, the network song list is the remote call, and a valid answer is
 * saved back into the database. There the database observer picks the answer up, validates it and
 * maps it for the screens.
 */
package de.calteto.android.data.repositories;

import androidx.lifecycle.LiveData;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.SongKey;
import de.calteto.android.data.entities.SongEntity;
import de.calteto.android.data.mappers.MediaItemMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.models.Song;

import java.io.IOException;
import java.util.List;

import app.data.SongRepository;

import retrofit2.Response;

/**
 * The songs a station played, stored and refreshed from the API.
 */
public class MediaItemRepository extends CombinedRepository implements SongRepository {

    private final DatabaseDataSource mDatabase;
    private final RadioNetworkDataSource mNetwork;
    private final MediaItemMapper mMapper = new MediaItemMapper();

    public MediaItemRepository(DatabaseDataSource database, RadioNetworkDataSource network,
                               TimeoutRuleBase rules) {
        super(rules);
        mDatabase = database;
        mNetwork = network;
    }

    @Override
    public LiveData fetchSongs(String stationId, Integer limit) {
        // A new resource is built on each call, so each call gets its own LiveData and starts its
        // own fetch attempt. The timeout rules may skip that attempt; a null limit makes the
        // request page size 20.
        return new SimpleResource<List<SongEntity>, List<Song>, SongKey>(RepoData.of(new SongKey(stationId), limit)) {
            @Override
            protected LiveData<List<SongEntity>> loadLocalData() {
                return mDatabase.fetchSongs(stationId);
            }

            @Override
            protected Response<List<SongEntity>> loadRemoteApiData(ApiData<SongKey> apiData) throws IOException {
                return mNetwork.getSongList(apiData);
            }

            @Override
            protected boolean validate(List<SongEntity> data) {
                // An empty list counts as invalid. An empty API answer is not saved, and an empty
                // stored list is shown as not found once the fetch has stored nothing or the key
                // has no API interest.
                return data != null && !data.isEmpty();
            }

            @Override
            protected void saveRemoteResult(List<SongEntity> data, ApiData<SongKey> apiData) {
                mDatabase.saveSongList(apiData, data);
            }

            @Override
            protected List<Song> map(List<SongEntity> input) {
                // The limit, which may be null, goes to the mapper here as well as into the
                // request.
                return mMapper.mapSortTrim(input, limit);
            }
        }.getMappedResource();
    }
}
