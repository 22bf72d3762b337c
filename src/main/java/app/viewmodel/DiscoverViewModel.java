package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.PodcastRepository2;
import app.data.ScreenStateSource;
import app.data.StationRepository2;

/**
 * Thin pass-through to the repositories with no caching. Each call returns whatever LiveData the
 * repository hands out.
 */
public class DiscoverViewModel extends AndroidViewModel {
    private final ScreenStateSource screenStateRepository;
    private final StationRepository2 podcastRecommendationsRepository;
    private final PodcastRepository2 stationRecommendationsRepository;

    public DiscoverViewModel(
            Application application,
            ScreenStateSource screenStateRepository,
            StationRepository2 podcastRecommendationsRepository,
            PodcastRepository2 stationRecommendationsRepository
    ) {
        super(application);
        this.screenStateRepository = screenStateRepository;
        this.podcastRecommendationsRepository = podcastRecommendationsRepository;
        this.stationRecommendationsRepository = stationRecommendationsRepository;
    }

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
     * Served by the PodcastRepository2 dependency, which is stored in the field named
     * stationRecommendationsRepository.
     */
    public LiveData getStationRecommendations() {
        return this.stationRecommendationsRepository.fetchRecommendations();
    }

    public LiveData getDiscoverStationScreenState() {
        return this.screenStateRepository.getDiscoverStationScreenState();
    }

    /**
     * Served by the StationRepository2 dependency, which is stored in the field named
     * podcastRecommendationsRepository.
     */
    public LiveData getPodcastRecommendations() {
        return this.podcastRecommendationsRepository.fetchRecommendations();
    }
}
