/*
 * Dagger members-injection helpers for ToolbarFirstLevelFragment: one stores the SearchViewModel
 * and the other the SearchController, each by direct field assignment.
 */
package app.ui;

import de.calteto.android.data.search.SearchController;

import app.viewmodel.SearchViewModel;

import dagger.MembersInjector;

public abstract class SearchFragmentInjector implements MembersInjector<ToolbarFirstLevelFragment> {

    public static void injectSearchState(ToolbarFirstLevelFragment instance, SearchViewModel searchState) {
        instance.mSearchViewModel = searchState;
    }

    public static void injectSearchController(ToolbarFirstLevelFragment instance, SearchController searchController) {
        instance.mSearchController = searchController;
    }
}
