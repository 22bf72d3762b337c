/*
 * Shows the stations of one station family and plays a tapped station using the family as the
 * queue. readArguments stores the identifier. onViewCreated shows held paging data if there is
 * any, then observes the family list, asking for the variant flagged true when the slug starts
 * with "adfree". onMediaPlay marks the station in the adapter and enqueues the playables from the
 * current paging snapshot under the toolbar title or the family list title.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.PagingUtils;
import logging.Logger2;
import app.player.PlaybackEnqueueHelper;
import app.resources.ResourceIds;
import app.ui.FavoriteableListFragment;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;

public class StationFamilyFullListFragment extends FavoriteableListFragment
{
    public static final String TAG = "StationFamilyFullListFragment";

    /**
     * Set from the arguments and used by onViewCreated both as the family key and for its slug.
     */
    private PlayableIdentifier identifier;

    public StationFamilyFullListFragment()
    {
    }

    @Override
    protected void injectComponent( ComponentInterface cmp )
    {
        cmp.inject( this );
    }

    @Override
    protected void readArguments( Bundle args )
    {
        super.readArguments( args );
        if ( args != null )
        {
            // identifier stays null when args are missing, and onViewCreated needs it.
            identifier = args.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
        }

    }

    @Override
    public void onMediaPlay( MediaIdentifier identifier )
    {
        // A null identifier is ignored before the adapter or the queue is touched.
        if ( identifier == null )
        {
            return;
        }
        if ( adapter != null )
        {
            adapter.setCurrentIdentifier( identifier );
        }

        // A null or empty toolbar title falls back to the station family list title.
        final String listTitle;
        if ( TextUtils.isEmpty( toolbarTitle ) )
        {
            listTitle = getString( ResourceIds.station_family_list_title );
        } else
        {
            listTitle = toolbarTitle;
        }

        // The queue comes from playables in pagingData, so pagingData must be set here.
        PlaybackEnqueueHelper.playPlayable( getActivity(), PagingUtils.filterPlayables( pagingData.snapshot() ), identifier, listTitle, this, toolbarHost );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // With no paging data nothing is shown before the first emission; this list adds no
        // placeholders.
        if ( pagingData != null )
        {
            showPagingData();
        }

        // The flag comes from the slug prefix: "adfree_rock" gives true and "rock" gives false.
        // identifier must be non-null here.
        liveData = viewModel2.getStationFamily( identifier, identifier.getSlug().startsWith( "adfree" ) );
        observer = value -> onFamilyListChanged( (Resource) value );
        liveData.observe( getViewLifecycleOwner(), observer );
    }

    // region ============================================= RESOURCE OBSERVATION ================================================================
    private void onFamilyListChanged( Resource resource )
    {
        // Each emission is logged and then passed to the inherited handleResource.
        Logger2.withTag( TAG ).debug( "observe getStationFamilyFullList -> [%s]", resource );
        handleResource( resource );
    }

    // endregion
}
