/*
 * Static setters that assign the two dependencies straight into SearchTermsFragment's
 * package-private fields, which only code in the same package can reach. Each call overwrites the
 * previous value.
 */
package search.ui;

import dagger.MembersInjector;
import app.viewmodel.SearchViewModel;
import de.calteto.android.data.search.SearchController;

public abstract class SearchTermsFragmentInjector implements MembersInjector {

    public static void injectSearchController(final SearchTermsFragment searchTermsFragment,
                                              final SearchController searchController) {
        searchTermsFragment.searchController = searchController;
    }

    public static void injectSearchRepository(final SearchTermsFragment searchTermsFragment,
                                              final SearchViewModel searchRepository) {
        searchTermsFragment.searchRepository = searchRepository;
    }

}
