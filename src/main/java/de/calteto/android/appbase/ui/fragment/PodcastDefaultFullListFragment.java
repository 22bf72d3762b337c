/*
 * Shows a full, paged list of podcasts picked by the list system name the base fragment supplies,
 * and keeps it current by observing a view-model LiveData for that list. onViewCreated sets the
 * toolbar title, shows either the paging data the fragment already holds or loading placeholders,
 * reads the list's display type and limit from ListArguments, and then subscribes. Each emitted
 * Resource is logged and handed to the inherited handleResource. Without a system name only the
 * loading state is shown and nothing is observed.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.base.ComponentInterface;
import app.data.Resource;
import app.lists.ListArguments;
import logging.Logger2;
import app.resources.ResourceIds;
import app.ui.FavoriteableListFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PodcastListSystemName;

public class PodcastDefaultFullListFragment extends FavoriteableListFragment
{
    public static final String TAG = "PodcastDefaultFullListFragment";


    public PodcastDefaultFullListFragment()
    {
    }

    @Override
    protected void injectComponent( ComponentInterface cmp )
    {
        // Hands this fragment to the component so the component can fill its injected fields.
        cmp.inject( this );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        if ( getSystemName() == null )
        {
            showLoading();
        } else
        {
            String toolbarTitle = this.toolbarTitle;
            // With no title passed in, the default podcast list title is shown until the list's own
            // title arrives (observeItems). A passed title is kept.
            if ( toolbarTitle == null )
            {
                final String listTitle = getString( ResourceIds.podcast_list_default_title );
                setToolbarTitle( listTitle );

                observeItems();
            } else
            {
                setToolbarTitle( toolbarTitle );
            }

            // Paging data the fragment already holds is shown at once; otherwise placeholders
            // stand in until the LiveData emits.
            if ( pagingData != null )
            {
                showPagingData();
            } else
            {
                showLoadingPlaceholders();
            }

            // Display type falls back to LIST and the limit to null when ListArguments has no
            // entry for this system name. The cast on the next lines needs getSystemName() to be a
            // PodcastListSystemName, or it throws ClassCastException.
            DisplayType displayType = ListArguments.getDisplayType( getSystemName(), DisplayType.LIST );
            Integer limit = ListArguments.getLimit( getSystemName(), null );
            liveData = viewModel2.getPodcastList( (PodcastListSystemName) getSystemName(), limit, displayType );
            // Observing with the view lifecycle owner ends the subscription when the view is
            // destroyed, so a recreated view subscribes again.
            liveData.observe( getViewLifecycleOwner(), value -> onPodcastListChanged( (Resource) value ) );
        }
    }

    private void onPodcastListChanged( Resource resources )
    {
        Logger2.withTag( TAG ).debug( "observe getPodcastFullList -> [%s]", resources );
        handleResource( resources );
    }
}
