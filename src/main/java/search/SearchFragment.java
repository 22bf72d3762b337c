package search;

import android.os.Bundle;
import android.view.View;

import app.ui.ScrollableListContract;
import app.ui.ToolbarFirstLevelFragment;
import de.calteto.android.R;
import hosts.HostFactory;
import search.ui.TaggedFragment;

/**
 * Start screen of the search page: the toolbar with the search field above the tabbed search
 * results, which are shown at once instead of behind a content screen.
 */
public final class SearchFragment extends ToolbarFirstLevelFragment {

    @Override
    public ScrollableListContract createContentFragment() {
        return HostFactory.newInstance();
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
