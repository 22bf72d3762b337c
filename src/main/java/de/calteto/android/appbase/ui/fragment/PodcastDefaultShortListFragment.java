/*
 * Shows a short preview of one podcast list and, when reloadItems is called, navigates to the full
 * list for the same system name. If a list system name is set, onViewCreated subscribes to the
 * short list from listViewModel with the inherited display type and limit, and also observes the
 * module; without one the content is hidden. Each emission goes to handleResource along with
 * whether the list is regular, which is false only for the last-listened podcasts list.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import app.data.Resource;
import app.image.NavBundles;
import logging.Logger2;
import app.resources.Strings;
import app.ui.BasePlayableFragment;
import de.calteto.android.domain.consts.PodcastListSystemName;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;

public class PodcastDefaultShortListFragment extends BasePlayableFragment
{

    public static final String TAG = "PodcastDefaultShortListFragment";


    public PodcastDefaultShortListFragment()
    {
        super();
    }

    /**
     * Factory that attaches args as the fragment's arguments, which Android keeps when it
     * recreates the fragment.
     */
    public static PodcastDefaultShortListFragment newInstance( Bundle args )
    {
        final PodcastDefaultShortListFragment f = new PodcastDefaultShortListFragment();
        f.setArguments( args );
        return f;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        if ( listSystemName != null )
        {
            observeShortPodcastList();
            observeModule();
        } else
        {
            hideContent();
        }
    }

    private boolean isRegularSystemName()
    {
        // Reference comparison against the static constant, so every other system name counts as
        // regular.
        return listSystemName != StaticPodcastListSystemName.LAST_LISTENED_PODCASTS;
    }

    private void observeShortPodcastList()
    {
        // The cast needs listSystemName to be a PodcastListSystemName. The observer is kept in a
        // field next to its LiveData.
        resultsLiveData = listViewModel.getShortPodcastsList( (PodcastListSystemName) listSystemName, displayType, limit );
        resultsObserver = value -> onShortPodcastsChanged( (Resource) value );
        resultsLiveData.observe( getViewLifecycleOwner(), resultsObserver );
    }

    private void onShortPodcastsChanged( Resource resources )
    {
        Logger2.withTag( TAG ).debug( "onChanged getShortPodcastsList for listSystemName [%s] -> [%s]", listSystemName, resources );
        handleResource( resources, isRegularSystemName() );
    }

    @Override
    protected void reloadItems()
    {
        // navigate needs a view to find the controller, so the request is dropped once the view is
        // gone. The bundle carries the same list name and title to the full-list destination.
        if ( getView() != null )
        {
            Bundle b = NavBundles.fullListBundle( listSystemName, false, title );
            Navigation.findNavController( getView() ).navigate( Strings.podcast_full_list_destination, b, NavBundles.getPrimaryNavOptions() );
        }
    }
}
