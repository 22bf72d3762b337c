package search.ui;

import app.viewmodel.SearchViewModel;
import de.calteto.android.data.search.SearchController;

public abstract class SearchResultsFragmentInjector implements rd.a_2 {

    public static void injectSearchController(final SearchResultsFragment searchResultsFragment,
                                              final SearchController searchController) {
        searchResultsFragment.searchController = searchController;
    }

    public static void injectSearchRepository(final SearchResultsFragment searchResultsFragment,
                                              final SearchViewModel searchRepository) {
        searchResultsFragment.searchRepository = searchRepository;
    }

}
