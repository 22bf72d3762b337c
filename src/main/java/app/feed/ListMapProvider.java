package app.feed;

import app.data.EpisodeRepository2;
import app.data.PodcastRepository2;
import app.data.StationRepository2;

import java.util.Map;

/**
 * Builds a new static node map on each get().
 */
public final class ListMapProvider implements sd.b_2 {
  private final FeedProviderFactory factory;
  private final qi.a_2 stationProvider;
  private final qi.a_2 podcastProvider;
  /**
   * downloadProvider yields the episode repository, used by the downloads and recents browsers.
   */
  private final qi.a_2 downloadProvider;

  public ListMapProvider(
      FeedProviderFactory factory, qi.a_2 stationProvider, qi.a_2 podcastProvider,
      qi.a_2 downloadProvider) {
    this.factory = factory;
    this.stationProvider = stationProvider;
    this.podcastProvider = podcastProvider;
    this.downloadProvider = downloadProvider;
  }

  public static ListMapProvider create(
      FeedProviderFactory factory, qi.a_2 stationProvider, qi.a_2 podcastProvider,
      qi.a_2 downloadProvider) {
    return new ListMapProvider(factory, stationProvider, podcastProvider, downloadProvider);
  }

  public static Map provideListContainers(
      FeedProviderFactory feedProviderFactory, StationRepository2 StationListRepo,
      PodcastRepository2 PodcastRepository2, EpisodeRepository2 EpisodeRepository2) {
    // Arguments follow createListContainers: stations, then podcasts, then episodes.
    return (Map) sd.d_2.e(feedProviderFactory.createListContainers(StationListRepo, PodcastRepository2, EpisodeRepository2));
  }

  @Override
  public Map get() {
    // Casts fail at runtime if a holder returns another repository type.
    return provideListContainers(factory, (StationRepository2) stationProvider.get(), (PodcastRepository2) podcastProvider.get(), (EpisodeRepository2) downloadProvider.get());
  }
}
