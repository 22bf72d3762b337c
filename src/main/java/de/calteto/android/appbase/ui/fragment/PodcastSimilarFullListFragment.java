/*
 * Shows a full, paged list of podcasts similar to one playable, whose identifier comes from the
 * fragment arguments. onViewCreated shows held paging data or placeholders, then observes the view
 * model's similar-podcast LiveData for that identifier's slug and hands each Resource to
 * handleResource.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.base.ComponentInterface;
import app.data.Resource;
import logging.Logger2;
import app.ui.FavoriteableListFragment;
import de.calteto.android.domain.consts.PlayableIdentifier;

public class PodcastSimilarFullListFragment extends FavoriteableListFragment
{
    public static final String TAG = "PodcastSimilarFullListFragment";

    private PlayableIdentifier identifier;


    public PodcastSimilarFullListFragment()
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
            // Only the identifier is read here. It stays null when args are missing, and
            // onViewCreated needs it to be set.
            identifier = args.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        if ( pagingData != null )
        {
            showPagingData();
        } else
        {
            showLoadingPlaceholders();
        }

        // Precondition: identifier is non-null, otherwise getSlug() throws before anything is
        // observed.
        liveData = viewModel2.getSimilarPodcasts( identifier.getSlug() );
        observer = value -> onSimilarListChanged( (Resource) value );
        liveData.observe( getViewLifecycleOwner(), observer );
    }

    private void onSimilarListChanged( Resource resource )
    {
        Logger2.withTag( TAG ).debug( "observe getSimilarPodcastsFullList -> [%s]", resource );
        handleResource( resource );
    }
}
