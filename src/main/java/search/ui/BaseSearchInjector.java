/*
 * Static setters that write the search controller, search view model and tag view model directly
 * into BaseSearchFragment's package-private fields. onViewCreated and onResume dereference them,
 * so they must be set first.
 */
package search.ui;

import dagger.MembersInjector;
import app.viewmodel.SearchViewModel;
import app.viewmodel.TagViewModel;

import de.calteto.android.data.search.SearchController;

public abstract class BaseSearchInjector implements MembersInjector {

    public static void injectSearchController(final BaseSearchFragment target, SearchController value) {
        target.searchController = value;
    }

    public static void injectSearchFilters(final BaseSearchFragment target, SearchViewModel value) {
        target.searchFilters = value;
    }

    public static void injectFilterRepository(final BaseSearchFragment target, TagViewModel value) {
        target.tagViewModel = value;
    }
}
