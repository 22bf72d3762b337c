/*
 * Full list of stations similar to one station, identified by the playable identifier in the
 * arguments. When the view is created it shows either the paging data it already holds or loading
 * placeholders, then observes viewModel2's similar-station LiveData by slug and passes each result
 * to handleResource. Starting playback queues the playable items of the current page snapshot with
 * a toolbar title.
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
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;

public class StationSimilarFullListFragment extends FavoriteableListFragment {

    private PlayableIdentifier playableIdentifier;

    @Override
    protected void injectComponent( ComponentInterface component ) {
        component.inject( this );
    }

    @Override
    protected void readArguments( Bundle arguments ) {
        super.readArguments( arguments );

        if ( arguments != null ) {
            // The identifier's slug is read unconditionally in onViewCreated, so the arguments
            // must carry this key.
            playableIdentifier = arguments.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Paging data kept from an earlier view is shown at once, so placeholders appear only on
        // the first load.
        if ( pagingData != null ) {
            showPagingData();
        }
        else {
            showLoadingPlaceholders();
        }

        liveData = viewModel2.getSimilarStations( playableIdentifier.getSlug(), DisplayType.LIST );
        // The LiveData and the observer are stored in inherited fields, so the superclass can
        // reach the same pair later.
        observer = resource -> onStationsLoaded( ( Resource ) resource );

        liveData.observe( getViewLifecycleOwner(), observer );
    }

    private void onStationsLoaded( Resource resource ) {
        Logger2.info( "observe getSimilarStationsFullList -> [%s]", resource );

        handleResource( resource );
    }

    @Override
    public void onMediaPlay( MediaIdentifier identifier ) {
        // Playback needs both loaded paging data and an identifier; otherwise the click is
        // ignored.
        if (pagingData != null && identifier != null ) {
            if( adapter != null ) {
                adapter.setCurrentIdentifier( identifier );
            }

            // An empty toolbar title falls back to the similar-stations string resource.
            String title = TextUtils.isEmpty( this.toolbarTitle ) ? getString( ResourceIds.similar_stations_title ) : this.toolbarTitle;

            PlaybackEnqueueHelper.playPlayable(
                    getActivity(),
                    PagingUtils.filterPlayables( pagingData.snapshot() ),
                    identifier,
                    title,
                    this,
                    toolbarHost
            );
        }
    }

}
