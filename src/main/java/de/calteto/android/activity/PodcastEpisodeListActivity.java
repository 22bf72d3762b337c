/*
 * Shows a podcast episode list for the Facets passed in the launch intent. show stores the facets
 * under the extra "facets", and getFacets reads them back from the intent when the list fragment
 * is built. onCreate adds that fragment only on first creation, leaving recreated instances to the
 * fragment the FragmentManager restores. Tablets in landscape also get the FSP fragment. The
 * item-click callbacks required by DetailsFragment.FragmentContainer do nothing here.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.calteto.android.R;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.fragment.PodcastEpisodeListFragment;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.util.DeviceUtils;

public class PodcastEpisodeListActivity
        extends FullScreenLauncherActivity
        implements DetailsFragment.FragmentContainer
{
    /**
     * Used both to find an existing list fragment and to tag the one added, so the lookup and the
     * replace stay in step.
     */
    private static final String PODCAST_EPISODE_LIST_FRAGMENT = PodcastEpisodeListFragment.class.getName();

    public static void show(Context context, Facets facets)
    {
        Intent intent = new Intent(context, PodcastEpisodeListActivity.class);
        // The key must match the one getFacets reads with getParcelableExtra.
        intent.putExtra("facets", facets);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated and the list fragment comes back
        // from saved state, so it is not added again.
        if (savedInstanceState == null)
            displayPodcastEpisodeListFragment();

        if(DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this))
            displayFSPFragment();
    }

    private void displayPodcastEpisodeListFragment()
    {
        Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(PODCAST_EPISODE_LIST_FRAGMENT);
        if (fragment == null)
            fragment = PodcastEpisodeListFragment.newInstance(getFacets());

        // The title is set even when an existing fragment is found and no transaction runs.
        setToolbarTitle(getResources().getString(R.string.rde_label_otherEpisodes));

        if (!fragment.isAdded())
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_mainContent, fragment, PODCAST_EPISODE_LIST_FRAGMENT)
                    .commit();
    }

    public Facets getFacets()
    {
        // Returns null when the activity was started without the "facets" extra.
        return getIntent().getParcelableExtra("facets");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStationItemClicked(long stationId)
    {
    }

    @Override
    public void onPodcastItemClicked(long podcastId)
    {
    }

    @Override
    public void onPodcastEpisodeClicked(PodcastUrl podcastUrl)
    {
    }

    @Override
    protected void onDestroy()
    {
        PodcastEpisodeListFragment fragment = (PodcastEpisodeListFragment) getSupportFragmentManager().findFragmentByTag(PODCAST_EPISODE_LIST_FRAGMENT);

        super.onDestroy();
    }
}
