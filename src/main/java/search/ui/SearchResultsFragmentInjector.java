/*
 * Static setters that assign the two dependencies straight into SearchResultsFragment's
 * package-private fields, which only code in the same package can reach. Each call overwrites
 * whatever value the field held before.
 */
package search.ui;

import dagger.MembersInjector;
import app.viewmodel.SearchViewModel;
import de.calteto.android.data.search.SearchController;

public abstract class SearchResultsFragmentInjector implements MembersInjector {

    public static void injectSearchController(final SearchResultsFragment searchResultsFragment,
                                              final SearchController searchController) {
        searchResultsFragment.searchController = searchController;
    }

    public static void injectSearchRepository(final SearchResultsFragment searchResultsFragment,
                                              final SearchViewModel searchRepository) {
        searchResultsFragment.searchRepository = searchRepository;
    }

}
