/*
 * Dagger-style factory for the dynamic-node map. get() pulls an episode repository and a highlight
 * repository from two Providers and hands them to FeedProviderFactory.createHighlightContainers,
 * so each call builds a fresh map of new browsers.
 */
package app.feed;

import app.data.EpisodeRepository2;
import app.data.HighlightRepository;

import java.util.Map;

public final class HighlightMapProvider implements dagger.internal.Factory {
  private final FeedProviderFactory factory;
  private final javax.inject.Provider containerProvider;
  private final javax.inject.Provider favoriteProvider;

  public HighlightMapProvider(FeedProviderFactory factory, javax.inject.Provider containerProvider, javax.inject.Provider favoriteProvider) {
    this.factory = factory;
    this.containerProvider = containerProvider;
    this.favoriteProvider = favoriteProvider;
  }

  public static HighlightMapProvider create(FeedProviderFactory factory, javax.inject.Provider containerProvider, javax.inject.Provider favoriteProvider) {
    return new HighlightMapProvider(factory, containerProvider, favoriteProvider);
  }

  public static Map provideHighlightContainers(FeedProviderFactory feedProviderFactory,
      EpisodeRepository2 EpisodeRepository2, HighlightRepository HighlightRepository) {
    // Throws rather than return null if the factory method yields no map. The raw Map cast adds no
    // type check on keys or values.
    return (Map) dagger.internal.Preconditions.checkNotNullFromProvides(feedProviderFactory.createHighlightContainers(EpisodeRepository2, HighlightRepository));
  }

  @Override
  public Map get() {
    return provideHighlightContainers(factory, (EpisodeRepository2) containerProvider.get(), (HighlightRepository) favoriteProvider.get());
  }
}
