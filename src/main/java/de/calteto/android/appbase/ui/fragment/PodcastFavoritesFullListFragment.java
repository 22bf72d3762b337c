/*
 * Lists the user's favorite podcasts and lets entries be removed with undo. onViewCreated observes
 * all podcast favorites from the presenter and passes each Resource to the inherited
 * onResourceChanged. The base class calls back for the selection count, the undo text, committing
 * removals and list updates, and each callback is answered here with podcast strings and presenter
 * calls. For an empty list, getListener builds an action module whose two buttons lead to places
 * to find podcasts.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.data.Resource;
import logging.Logger2;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.resources.Themes;
import app.tracking.Screen;
import app.util.AppInfo;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PodcastFavoritesFullListFragment extends PlayableListFragment
{
    public static final String TAG = "PodcastFavoritesFullListFragment";


    public PodcastFavoritesFullListFragment()
    {
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        presenter.getAllPodcastFavorites().observe( getViewLifecycleOwner(), value -> onFavoritesChanged( (Resource) value ) );
    }

    @Override
    public void onSelectionChanged( int count )
    {
        super.onSelectionChanged( count );
        // The count is passed twice, once to pick the plural form and once as the format argument.
        // For example, 3 selects the plural text with 3 inserted into it.
        final String emptyText = getResources().getQuantityString( Themes.podcast_favorites_count, count, count );
        showEmptyState( emptyText );

    }

    @Override
    public void onMediaPlay( MediaIdentifier identifier )
    {
        // nothing to do here
    }

    @Override
    protected String getUndoMessage( List deletedIds )
    {
        // The number of deleted ids picks the plural form and is also the number shown, so
        // removing 2 favorites gives the plural message with 2.
        return getResources().getQuantityString( Themes.podcast_favorites_removed, deletedIds.size(), deletedIds.size() );
    }

    @Override
    protected void commitRemoval( List ids )
    {
        // Save: a single id goes through setFavoriteValue, and several ids go in one batched call.
        // An empty list does nothing. Every id is mapped to false, the value the single call also
        // passes first.
        if ( ids.size() == 1 )
        {
            // The single id is cast to String and wrapped as a PODCAST identifier.
            // Screen.PODCAST_FAVORITES_FULL is passed along to the presenter with the change.
            presenter.setFavoriteValue( new PlayableIdentifier( (String) ids.get( 0 ), PlayableType.PODCAST ), false, true, Screen.PODCAST_FAVORITES_FULL );
        } else if ( !ids.isEmpty() )
        {
            Map<String, Boolean> restoreMap = new HashMap<>();
            // The unchecked cast assumes every id is a String; any other element throws
            // ClassCastException during iteration.
            for ( String id : (List<String>) ids )
            {
                restoreMap.put( id, false );
            }
            presenter.setFavoriteValues( restoreMap, PlayableType.PODCAST );
        }
    }

    @Override
    public void onListUpdated()
    {
        // The map built by the base class is written back in one batched presenter call for
        // podcasts.
        Map<String, Boolean> idBooleanMap = buildIdMap();
        presenter.setFavoriteValues( idBooleanMap, PlayableType.PODCAST );
    }

    @Override
    public ActionModuleFragment getListener()
    {
        Bundle favoritesTabBundle = new Bundle();
        // Button 1 opens its destination on the tab with index 1.
        favoritesTabBundle.putInt( "BUNDLE_KEY_INITIAL_TAB", 1 );

        Bundle showsTabBundle = new Bundle();
        // Button 2's starting tab depends on the app variant: 2 outside the podcast app and 1
        // inside it.
        showsTabBundle.putInt( "BUNDLE_KEY_INITIAL_TAB", (!AppInfo.isPodcastApp()) ? 2 : 1 );

        ActionModuleFragment.Builder builder = new ActionModuleFragment.Builder( "ActionModulePodcastFavoriteFull" )
                .setIcon( Drawables.favorites_empty_icon )
                .setText( getString( ResourceIds.podcast_favorites_empty_title ) )
                .setTextSecondary( getString( ResourceIds.podcast_favorites_empty_subtitle ) )
                .setButton1Text( getString( ResourceIds.favorites_empty_primary_button ) )
                .setButton1Destination( (AppInfo.isPodcastApp()) ? Strings.podcasts_destination_podcast_app : Strings.podcasts_destination )
                .setButton1Item( (AppInfo.isPodcastApp()) ? Strings.podcasts_item_podcast_app : Strings.podcasts_item )
                .setNavBundle1( favoritesTabBundle )
                .setButton2Text( getString( ResourceIds.favorites_empty_secondary_button ) )
                .setNavBundle2( showsTabBundle )
                .setButton2Destination( Strings.secondary_destination )
                .setButton2Item( Strings.secondary_item );


        return ActionModuleFragment.newInstance( builder.build() );
    }

    private void onFavoritesChanged( Resource resource )
    {
        Logger2.withTag( TAG ).debug( "observe getAllPodcastFavorites -> [%s]", resource );
        // Each emission is logged and then handed unchanged to the base class's resource handling.
        onResourceChanged( resource );
    }
}
