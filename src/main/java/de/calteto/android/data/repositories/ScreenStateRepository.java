/*
 * Hands out screen state for four screens, each kept in its own long-lived LiveData. Every getter
 * first replaces the held value with a newly built default state and then returns the same
 * instance. Because setValue is used, the getters must run on the main thread, and observers from
 * earlier calls also see the reset.
 */
package de.calteto.android.data.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.calteto.android.data.screen.PodcastDiscoverState;
import de.calteto.android.data.screen.PodcastMineState;
import de.calteto.android.data.screen.StationDiscoverState;
import de.calteto.android.data.screen.StationMineState;

import app.data.ScreenStateSource;

import timber.log.Timber;

public class ScreenStateRepository extends Repository implements ScreenStateSource {
    private static final String TAG = ScreenStateRepository.class.getSimpleName();

    /**
     * These four holders are created once per repository and start without a value until their
     * getter is called.
     */
    private final MutableLiveData mMyStationStateData = new MutableLiveData();
    private final MutableLiveData mMyPodcastsStateData = new MutableLiveData();
    private final MutableLiveData mDiscoverStationState = new MutableLiveData();
    private final MutableLiveData mDiscoverPodcastState = new MutableLiveData();

    public ScreenStateRepository() {
        Timber.tag(TAG).d("ScreenStateRepository:init");
    }

    @Override
    public LiveData getDiscoverPodcastScreenState() {
        // Observers already attached to this LiveData are notified of the fresh default state
        // before it is returned.
        mDiscoverPodcastState.setValue(new PodcastDiscoverState());
        return mDiscoverPodcastState;
    }

    @Override
    public LiveData getDiscoverStationScreenState() {
        mDiscoverStationState.setValue(new StationDiscoverState());
        return mDiscoverStationState;
    }

    @Override
    public LiveData getMyPodcastsScreenState() {
        mMyPodcastsStateData.setValue(new PodcastMineState());
        return mMyPodcastsStateData;
    }

    @Override
    public LiveData getMyStationsScreenState() {
        mMyStationStateData.setValue(new StationMineState());
        return mMyStationStateData;
    }
}
