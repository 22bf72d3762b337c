/*
 * Dagger-style factory that builds a BrowseTree through FeedProviderFactory.createFeedPresenter,
 * using seven dependencies that each come from their own Provider. get() pulls every dependency
 * again on each call, so each call builds a new tree. It casts each raw Provider's value to the
 * type the static method expects, so a Provider bound to the wrong type fails with
 * ClassCastException. The static create and provideFeedPresenter methods let callers build the
 * factory or the tree without an existing instance.
 */
package app.feed;

import app.data.EpisodeRepository2;
import app.data.HighlightRepository;
import app.data.PodcastRepository2;
import app.data.SearchRepository2;
import app.data.StationRepository2;

import java.util.Map;

import media.browse.BrowseTree;

public final class FeedPresenterProvider implements dagger.internal.Factory {
  private final FeedProviderFactory factory;
  private final javax.inject.Provider sourceProvider;
  private final javax.inject.Provider containerProvider;
  private final javax.inject.Provider recentsProvider;
  private final javax.inject.Provider podcastProvider;
  private final javax.inject.Provider filterProvider;
  private final javax.inject.Provider mapProvider;
  private final javax.inject.Provider dataMapProvider;

  public FeedPresenterProvider(
      FeedProviderFactory factory, javax.inject.Provider sourceProvider, javax.inject.Provider containerProvider,
      javax.inject.Provider recentsProvider, javax.inject.Provider podcastProvider, javax.inject.Provider filterProvider,
      javax.inject.Provider mapProvider, javax.inject.Provider dataMapProvider) {
    this.factory = factory;
    this.sourceProvider = sourceProvider;
    this.containerProvider = containerProvider;
    this.recentsProvider = recentsProvider;
    this.podcastProvider = podcastProvider;
    this.filterProvider = filterProvider;
    this.mapProvider = mapProvider;
    this.dataMapProvider = dataMapProvider;
  }

  public static FeedPresenterProvider create(
      FeedProviderFactory factory, javax.inject.Provider sourceProvider, javax.inject.Provider containerProvider,
      javax.inject.Provider recentsProvider, javax.inject.Provider podcastProvider, javax.inject.Provider filterProvider,
      javax.inject.Provider mapProvider, javax.inject.Provider dataMapProvider) {
    return new FeedPresenterProvider(factory, sourceProvider, containerProvider, recentsProvider, podcastProvider, filterProvider, mapProvider, dataMapProvider);
  }

  public static BrowseTree provideFeedPresenter(
      FeedProviderFactory feedProviderFactory, StationRepository2 StationListRepo,
      EpisodeRepository2 EpisodeRepository2, SearchRepository2 RecentsSearchRepo,
      PodcastRepository2 PodcastRepository2, HighlightRepository HighlightRepository,
      Map StaticNodeSourceMap,
      Map NodeContainerMap) {
    // checkNotNullFromProvides throws if createFeedPresenter returns null, so callers of get()
    // receive either a tree or an exception.
    return (BrowseTree) dagger.internal.Preconditions.checkNotNullFromProvides(feedProviderFactory.createFeedPresenter(StationListRepo, EpisodeRepository2, RecentsSearchRepo, PodcastRepository2, HighlightRepository, StaticNodeSourceMap, NodeContainerMap));
  }

  @Override
  public BrowseTree get() {
    // Argument order matters. sourceProvider feeds the station repository, containerProvider the
    // episode one, recentsProvider the search one and filterProvider the highlight one.
    // mapProvider becomes the static node map and dataMapProvider the container map.
    return provideFeedPresenter(factory, (StationRepository2) sourceProvider.get(), (EpisodeRepository2) containerProvider.get(), (SearchRepository2) recentsProvider.get(), (PodcastRepository2) podcastProvider.get(), (HighlightRepository) filterProvider.get(), (Map) mapProvider.get(), (Map) dataMapProvider.get());
  }
}
