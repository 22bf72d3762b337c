package search;

import android.os.Bundle;
import android.view.View;

import app.ui.ScrollableListContract;
import app.ui.ToolbarFirstLevelFragment;
import de.calteto.android.R;
import hosts.HostFactory;
import search.ui.TaggedFragment;

/**
 * Start screen of the search page: the toolbar with the search field above the recent and popular
 * search terms, which give way to the tabbed search results while a term is searched.
 */
public final class SearchFragment extends ToolbarFirstLevelFragment {

    @Override
    public ScrollableListContract createContentFragment() {
        return new SearchTermsScreenFragment();
    }

    @Override
    public TaggedFragment createSearchFragment() {
        return HostFactory.newInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.menu_search_title));
    }
}
