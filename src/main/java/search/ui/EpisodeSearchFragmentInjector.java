/*
 * Static setters that assign the two dependencies straight into EpisodeSearchFragment's
 * package-private fields, which only code in the same package can reach. Each call overwrites
 * whatever value the field held before.
 */
package search.ui;

import dagger.MembersInjector;
import app.viewmodel.SearchViewModel;
import de.calteto.android.data.search.SearchController;

public abstract class EpisodeSearchFragmentInjector implements MembersInjector {

    public static void injectSearchController(final EpisodeSearchFragment episodeSearchFragment,
                                              final SearchController searchController) {
        episodeSearchFragment.searchController = searchController;
    }

    public static void injectSearchRepository(final EpisodeSearchFragment episodeSearchFragment,
                                              final SearchViewModel searchRepository) {
        episodeSearchFragment.searchRepository = searchRepository;
    }

}
