/*
 * Hosts one set of search modules per requested search type. The factory copies the given types
 * into the fragment. Once the view is created, addTabs turns each type, in list order, into a
 * search bundle and hands both the bundle and the type to the module builder.
 */
package search.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.ListBundles;
import app.player.ModuleListBuilder;
import de.calteto.android.appbase.ui.fragment.ContentScreenFragment;
import de.calteto.android.domain.consts.SearchType;
import app.tracking.Screen;

import java.util.ArrayList;
import java.util.List;

public final class SearchAllFragment extends ContentScreenFragment implements SearchScreen {

    /**
     * Filled only by withSearchTypes, not from arguments, so an instance made with the no-argument
     * constructor has no types and adds no modules.
     */
    private final List<SearchType> searchTypes = new ArrayList<>();

    public SearchAllFragment() {
    }

    public static SearchAllFragment withSearchTypes(final List<SearchType> searchTypes) {
        final SearchAllFragment fragment = new SearchAllFragment();
        fragment.searchTypes.addAll(searchTypes);
        return fragment;
    }

    private void addTabs() {

        ModuleListBuilder moduleListBuilder = createModuleListBuilder();
        for (int i = 0; i < searchTypes.size(); i++) {
            final SearchType searchType = searchTypes.get(i);
            final Bundle args = ListBundles.searchBundle(searchType, getResources());
            moduleListBuilder.addSearchModules(args, searchType);
        }

        // Attaching runs once, after every type has been added; with an empty list it still runs
        // with nothing added.
        moduleListBuilder.attachModules();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addTabs();
    }

    @Override
    public Screen getListType() {
        return Screen.SEARCH_ALL;
    }
}
