package de.calteto.android.data.repositories;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.entities.NowPlayingEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import java.io.IOException;
import java.util.List;

import logging.Logger2;

import retrofit2.Response;

/**
 * A combined repository that can also refresh what the stations of a list play now.
 */
public abstract class NowPlayingRepository extends CombinedRepository {

    private static final String TAG = "NowPlayingRepository";

    private final DatabaseDataSource mDatabase;
    private final RadioNetworkDataSource mNetwork;

    protected NowPlayingRepository(DatabaseDataSource databaseProcessor,
                                   RadioNetworkDataSource networkProcessor, TimeoutRuleBase rules) {
        super(rules);
        mDatabase = databaseProcessor;
        mNetwork = networkProcessor;
    }

    /**
     * Asks the API what the stations of the list play now and stores it as their playable info,
     * off the calling thread. An empty list asks nothing.
     */
    protected void refreshNowPlaying(PlayableListEntity stations) {
        if (stations == null || stations.getElements() == null || stations.getElements().isEmpty()) {
            return;
        }
        getExecutor().execute(() -> {
            try {
                final Response<List<NowPlayingEntity>> response = mNetwork.getNowPlayingList(stations);
                if (response != null && response.isSuccessful() && response.body() != null) {
                    mDatabase.storeNowPlayingInformation(response.body());
                }
            } catch (IOException e) {
                Logger2.tag(TAG).warn(e, "refreshNowPlaying failed for [%s]", stations.getSystemName());
            }
        });
    }
}
