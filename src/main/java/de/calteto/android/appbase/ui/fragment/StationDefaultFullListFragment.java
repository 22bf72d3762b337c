/*
 * Shows a full, paged list of stations picked by the list system name and plays a tapped station
 * using the list's stations as the queue. With a system name, onViewCreated shows held paging data
 * or placeholders and observes the station list from the view model, using display type and limit
 * from ListArguments; without one only loading is shown. onMediaPlay marks the identifier in the
 * adapter and hands the playables from the current paging snapshot to PlaybackEnqueueHelper,
 * labelled with getFavoriteListName.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.PagingUtils;
import app.lists.ListArguments;
import logging.Logger2;
import app.player.PlaybackEnqueueHelper;
import app.resources.ResourceIds;
import app.ui.FavoriteableListFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.StationListSystemName;

public class StationDefaultFullListFragment extends FavoriteableListFragment
{
    public static final String TAG = "StationDefaultFullListFragment";

    public StationDefaultFullListFragment()
    {
    }

    @Override
    protected void injectComponent( ComponentInterface cmp )
    {
        cmp.inject( this );
    }

    @Override
    protected String getFavoriteListName()
    {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default
        // station list title.
        final String listTitle;
        if ( TextUtils.isEmpty( toolbarTitle ) )
        {
            listTitle = getString( ResourceIds.station_list_default_title );
        } else
        {
            listTitle = toolbarTitle;
        }
        return listTitle;
    }

    @Override
    public void onMediaPlay( MediaIdentifier identifier )
    {
        // A null identifier is ignored before the adapter or the queue is touched.
        if ( identifier == null )
        {
            return;
        }
        // The adapter is updated only if it exists; playback still starts when it does not.
        if ( adapter != null )
        {
            adapter.setCurrentIdentifier( identifier );
        }

        // The queue is built from the playables filtered out of pagingData, so pagingData
        // must be set by the time playback starts.
        PlaybackEnqueueHelper.playPlayable( getActivity(), PagingUtils.filterPlayables( pagingData.snapshot() ), identifier, getFavoriteListName(), this, toolbarHost );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        if ( getSystemName() != null )
        {
            if ( pagingData != null )
            {
                showPagingData();
            } else
            {
                showLoadingPlaceholders();
            }

            // Unlike the podcast list, there is no fallback display type, so both values are null
            // when ListArguments has no entry. The cast needs a StationListSystemName.
            final DisplayType displayType = ListArguments.getDisplayType( getSystemName(), null );
            final Integer limit = ListArguments.getLimit( getSystemName(), null );
            liveData = viewModel2.getStationList( (StationListSystemName) getSystemName(), limit, displayType );
            observer = value -> onStationListChanged( (Resource) value );
            liveData.observe( getViewLifecycleOwner(), observer );
        } else
        {
            showLoading();
        }
    }

    // region ============================================= RESOURCE OBSERVATION ================================================================

    private void onStationListChanged( Resource playableListResource )
    {
        // getStatus is called directly on the argument, so this expects a non-null Resource. Only
        // the status is logged, not the data.
        Logger2.withTag( TAG ).info( "playableListResource [%s]", playableListResource.getStatus() );
        handleResource( playableListResource );
    }

    // endregion
}
