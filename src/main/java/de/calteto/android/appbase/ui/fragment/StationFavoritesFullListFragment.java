/*
 * Lists the user's favorite stations, plays them using the favorites as the queue, and lets
 * entries be removed with undo. onViewCreated observes all station favorites, hands each Resource
 * to onResourceChanged and then restores the saved scroll position. The base class calls back for
 * the selection count, the undo text, committing removals and list updates, each answered with
 * station strings and presenter calls. A tertiary observer forwards playback state to the adapter.
 * For an empty list, getListener builds an action module with two buttons.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.data.Resource;
import logging.Logger2;
import app.player.PlaybackEnqueueHelper;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.resources.Themes;
import app.tracking.Screen;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationFavoritesFullListFragment extends PlayableListFragment
{
    public static final String TAG = "StationFavoritesFullListFragment";


    public StationFavoritesFullListFragment()
    {
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        presenter.getAllStationFavorites().observe( getViewLifecycleOwner(), value -> onFavoritesChanged( (Resource) value ) );
    }

    @Override
    public void onSelectionChanged( int count )
    {
        super.onSelectionChanged( count );
        // The count picks the plural form and is also the number inserted into the text.
        final String emptyText = getResources().getQuantityString( Themes.station_favorites_count, count, count );
        showEmptyState( emptyText );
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
            // This adapter marks the playing station through setMediaIdentifier, not the
            // setCurrentIdentifier used by the paged lists.
            adapter.setMediaIdentifier( identifier );
        }
        // A null or empty toolbar title falls back to the station favorites title.
        final String listTitle;
        if ( TextUtils.isEmpty( toolbarTitle ) )
        {
            listTitle = getString( ResourceIds.station_favorites_list_title );
        } else
        {
            listTitle = toolbarTitle;
        }

        // new ArrayList copies items, so later changes to items do not alter the queue handed to
        // playback.
        ArrayList playables = new ArrayList<>( items );
        PlaybackEnqueueHelper.playPlayable( getActivity(), playables, identifier, listTitle, this, toolbarHost );
    }

    @Override
    protected String getUndoMessage( List deletedIds )
    {
        // A fixed message without a count, whatever the number of deleted ids.
        return getString( ResourceIds.station_favorites_removed );
    }

    @Override
    protected void commitRemoval( List ids )
    {
        // Save: one id uses setFavoriteValue, several are batched into one map call, and an empty
        // list does nothing. Unlike podcasts, the third argument here is false.
        if ( ids.size() == 1 )
        {
            // The single id is cast to String and wrapped as a STATION identifier.
            // Screen.STATION_FAVORITES_FULL is passed along to the presenter.
            presenter.setFavoriteValue( new PlayableIdentifier( (String) ids.get( 0 ), PlayableType.STATION ), false, false, Screen.STATION_FAVORITES_FULL );
        } else if ( !ids.isEmpty() )
        {
            Map<String, Boolean> restoreMap = new HashMap<>();
            // The unchecked cast assumes every id is a String; any other element throws
            // ClassCastException during iteration.
            for ( String id : (List<String>) ids )
            {
                restoreMap.put( id, false );
            }
            presenter.setFavoriteValues( restoreMap, PlayableType.STATION );
        }
    }

    @Override
    public void onListUpdated()
    {
        // The map built by the base class is written back in one batched presenter call for
        // stations.
        Map<String, Boolean> idBooleanMap = buildIdMap();
        presenter.setFavoriteValues( idBooleanMap, PlayableType.STATION );
    }

    @Override
    public ActionModuleFragment getListener()
    {
        Bundle favoritesTabBundle = new Bundle();
        // Both buttons open their destinations on the tab with index 1.
        favoritesTabBundle.putInt( "BUNDLE_KEY_INITIAL_TAB", 1 );
        Bundle discoverTabBundle = new Bundle();
        discoverTabBundle.putInt( "BUNDLE_KEY_INITIAL_TAB", 1 );
        ActionModuleFragment.Builder builder = new ActionModuleFragment.Builder( "ActionModuleStationFavoriteFull" )
                .setIcon( Drawables.favorites_empty_icon )
                .setText( getString( ResourceIds.station_favorites_empty_title ) )
                .setTextSecondary( getString( ResourceIds.station_favorites_empty_subtitle ) )
                .setButton1Text( getString( ResourceIds.favorites_empty_primary_button ) )
                .setButton1Destination( Strings.stations_destination )
                .setButton1Item( Strings.stations_item )
                .setNavBundle1( favoritesTabBundle )
                .setButton2Text( getString( ResourceIds.favorites_empty_secondary_button ) )
                .setNavBundle2( discoverTabBundle )
                .setButton2Destination( Strings.secondary_destination )
                .setButton2Item( Strings.secondary_item );


        return ActionModuleFragment.newInstance( builder.build() );
    }

    @Override
    protected Observer getTertiaryObserver()
    {
        // Whatever LiveData this observer is attached to must emit PlaybackStateCompat values, or
        // the cast throws ClassCastException.
        return ( value ) -> {
            onPlaybackStateChanged( (PlaybackStateCompat) value );
        };
    }

    private void onPlaybackStateChanged( PlaybackStateCompat playbackState )
    {
        // Each playback state is forwarded to the adapter unchanged.
        adapter.updatePlaybackState( playbackState );
    }

    private void onFavoritesChanged( Resource resource )
    {
        Logger2.withTag( TAG ).debug( "observe getAllStationFavorites -> [%s]", resource );
        onResourceChanged( resource );
        // The scroll position is restored only after the new resource has been applied, so it
        // refers to the updated list.
        scrollToSavedPosition();
    }
}
