package app.data;

import androidx.lifecycle.LiveData;

/**
 * Supplies the observable state of the station and podcast screens.
 */
public interface ScreenStateSource {
    /**
     * Each method returns a raw LiveData, so the observer casts the emitted screen state.
     */
    LiveData getMyStationsScreenState();
    LiveData getDiscoverStationScreenState();
    LiveData getMyPodcastsScreenState();
    LiveData getDiscoverPodcastScreenState();
}
