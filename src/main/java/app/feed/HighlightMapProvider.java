package app.feed;

import app.data.EpisodeRepository2;
import app.data.HighlightRepository;

import java.util.Map;

/**
 * Builds a new dynamic node map on each get().
 */
public final class HighlightMapProvider implements sd.b_2 {
  private final FeedProviderFactory factory;
  /**
   * containerProvider yields the episode repository and favoriteProvider the highlight repository.
   */
  private final qi.a_2 containerProvider;
  private final qi.a_2 favoriteProvider;

  public HighlightMapProvider(FeedProviderFactory factory, qi.a_2 containerProvider, qi.a_2 favoriteProvider) {
    this.factory = factory;
    this.containerProvider = containerProvider;
    this.favoriteProvider = favoriteProvider;
  }

  public static HighlightMapProvider create(FeedProviderFactory factory, qi.a_2 containerProvider, qi.a_2 favoriteProvider) {
    return new HighlightMapProvider(factory, containerProvider, favoriteProvider);
  }

  public static Map provideHighlightContainers(FeedProviderFactory feedProviderFactory,
      EpisodeRepository2 EpisodeRepository2, HighlightRepository HighlightRepository) {
    return (Map) sd.d_2.e(feedProviderFactory.createHighlightContainers(EpisodeRepository2, HighlightRepository));
  }

  @Override
  public Map get() {
    // Casts fail at runtime if the holders are wired in the other order.
    return provideHighlightContainers(factory, (EpisodeRepository2) containerProvider.get(), (HighlightRepository) favoriteProvider.get());
  }
}
