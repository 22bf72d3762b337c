/*
 * Dagger-style factory for the static-node map. get() fetches the station, podcast and episode
 * repositories from three Providers and passes them in that order to
 * FeedProviderFactory.createListContainers, building new browsers on each call.
 */
package app.feed;

import app.data.EpisodeRepository2;
import app.data.PodcastRepository2;
import app.data.StationRepository2;

import java.util.Map;

public final class ListMapProvider implements dagger.internal.Factory {
  private final FeedProviderFactory factory;
  private final javax.inject.Provider stationProvider;
  private final javax.inject.Provider podcastProvider;
  private final javax.inject.Provider downloadProvider;

  public ListMapProvider(
      FeedProviderFactory factory, javax.inject.Provider stationProvider, javax.inject.Provider podcastProvider,
      javax.inject.Provider downloadProvider) {
    this.factory = factory;
    this.stationProvider = stationProvider;
    this.podcastProvider = podcastProvider;
    this.downloadProvider = downloadProvider;
  }

  public static ListMapProvider create(
      FeedProviderFactory factory, javax.inject.Provider stationProvider, javax.inject.Provider podcastProvider,
      javax.inject.Provider downloadProvider) {
    return new ListMapProvider(factory, stationProvider, podcastProvider, downloadProvider);
  }

  public static Map provideListContainers(
      FeedProviderFactory feedProviderFactory, StationRepository2 StationListRepo,
      PodcastRepository2 PodcastRepository2, EpisodeRepository2 EpisodeRepository2) {
    // checkNotNullFromProvides throws if createListContainers returns null, so get() yields either
    // a map or an exception.
    return (Map) dagger.internal.Preconditions.checkNotNullFromProvides(feedProviderFactory.createListContainers(StationListRepo, PodcastRepository2, EpisodeRepository2));
  }

  @Override
  public Map get() {
    // downloadProvider must supply an EpisodeRepository2; a binding of a different type fails at
    // this cast with ClassCastException.
    return provideListContainers(factory, (StationRepository2) stationProvider.get(), (PodcastRepository2) podcastProvider.get(), (EpisodeRepository2) downloadProvider.get());
  }
}
