/*
 * Top-level podcast screen that plugs a podcast discovery list and the shared search fragment into
 * the toolbar host and titles the toolbar.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.appbase.ui.fragment.DiscoverPodcastFragment;

import hosts.HostFactory;

import res.Strings;

import app.ui.ScrollableListContract;
import app.ui.ToolbarFirstLevelFragment;

import search.ui.TaggedFragment;

public class PodcastHost extends ToolbarFirstLevelFragment {

    @Override
    public ScrollableListContract createContentFragment() {
        // The discovery list gets the app name as its only argument, not this fragment's
        // arguments.
        return DiscoverPodcastFragment.newInstance(getString(Strings.appName));
    }

    @Override
    public TaggedFragment createSearchFragment() {
        return HostFactory.newInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(Strings.podcastsTitle));
    }
}
