/*
 * Supplies the discover screens and the my-stations and my-podcasts screens with their state and
 * recommendation streams. Every getter delegates to one of three injected repositories and keeps
 * no state of its own, so each call returns whatever LiveData that repository produces.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.PodcastRepository2;
import app.data.ScreenStateSource;
import app.data.StationRepository2;

public class DiscoverViewModel extends AndroidViewModel {
    private final ScreenStateSource screenStateRepository;
    private final StationRepository2 stationRecommendationsRepository;
    private final PodcastRepository2 podcastRecommendationsRepository;

    public DiscoverViewModel(
            Application application,
            ScreenStateSource screenStateRepository,
            StationRepository2 stationRecommendationsRepository,
            PodcastRepository2 podcastRecommendationsRepository
    ) {
        super(application);
        this.screenStateRepository = screenStateRepository;
        this.podcastRecommendationsRepository = podcastRecommendationsRepository;
        this.stationRecommendationsRepository = stationRecommendationsRepository;
    }

    /**
     * All four screen-state getters go to the same ScreenStateSource.
     */
    public LiveData getDiscoverPodcastScreenState() {
        return this.screenStateRepository.getDiscoverPodcastScreenState();
    }

    public LiveData getMyPodcastsScreenState() {
        return this.screenStateRepository.getMyPodcastsScreenState();
    }

    public LiveData getMyStationsScreenState() {
        return this.screenStateRepository.getMyStationsScreenState();
    }

    /**
     * Station and podcast recommendations come from their own repositories, both through
     * fetchRecommendations.
     */
    public LiveData getStationRecommendations() {
        return this.stationRecommendationsRepository.fetchRecommendations();
    }

    public LiveData getDiscoverStationScreenState() {
        return this.screenStateRepository.getDiscoverStationScreenState();
    }

    public LiveData getPodcastRecommendations() {
        return this.podcastRecommendationsRepository.fetchRecommendations();
    }
}
