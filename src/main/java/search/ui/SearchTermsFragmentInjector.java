package search.ui;

import app.viewmodel.SearchViewModel;
import de.calteto.android.data.search.SearchController;

public abstract class SearchTermsFragmentInjector implements rd.a_2 {

    public static void injectSearchController(final SearchTermsFragment searchTermsFragment,
                                              final SearchController searchController) {
        searchTermsFragment.searchController = searchController;
    }

    public static void injectSearchRepository(final SearchTermsFragment searchTermsFragment,
                                              final SearchViewModel searchRepository) {
        searchTermsFragment.searchRepository = searchRepository;
    }

}
