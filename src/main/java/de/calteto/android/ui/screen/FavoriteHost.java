/*
 * Top-level favorites screen that plugs a favorites list and the shared search fragment into the
 * toolbar host and titles the toolbar.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import app.ui.ScrollableListContract;
import app.ui.ToolbarFirstLevelFragment;

import hosts.FavoriteFragmentFactory;
import hosts.HostFactory;

import res.Strings;

import search.ui.TaggedFragment;

public final class FavoriteHost extends ToolbarFirstLevelFragment {

    @Override
    public ScrollableListContract createContentFragment() {
        // Passes this fragment's own arguments on, which are null when none were set.
        return FavoriteFragmentFactory.newInstance(getArguments());
    }

    @Override
    public TaggedFragment createSearchFragment() {
        return HostFactory.newInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(Strings.favoritesTitle));
    }
}
