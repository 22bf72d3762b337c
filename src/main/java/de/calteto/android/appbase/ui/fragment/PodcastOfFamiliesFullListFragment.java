/*
 * Shows a full, paged list of podcasts that belong to a given set of families for one playable.
 * readArguments takes the playable identifier and the family names from the arguments.
 * onViewCreated then shows held paging data or placeholders, requests the list by slug and family
 * set, and sends each emission to handleResource. readArguments must run with non-null args before
 * onViewCreated, because onViewCreated dereferences identifier.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.base.ComponentInterface;
import app.data.Resource;
import logging.Logger2;
import app.ui.FavoriteableListFragment;
import de.calteto.android.domain.consts.PlayableIdentifier;

import java.util.Objects;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PodcastOfFamiliesFullListFragment extends FavoriteableListFragment
{
    public static final String TAG = "PodcastOfFamiliesFullListFragment";

    /**
     * Set from the arguments; its slug selects the playable whose family podcasts are requested.
     */
    private PlayableIdentifier identifier;
    private Set<String> families;


    public PodcastOfFamiliesFullListFragment()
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
            identifier = args.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
            // A missing families array throws NullPointerException here. Copying into a HashSet
            // drops duplicate names, so ["a","b","a"] becomes {a, b}.
            String[] arr = Objects.requireNonNull( args.getStringArray( "BUNDLE_KEY_PLAYABLE_FAMILIES" ) );
            List<String> stringList = Arrays.asList( arr );
            families = new HashSet<>( stringList );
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

        // Precondition: identifier was set by readArguments. If args were null it stays null and
        // getSlug() throws.
        liveData = viewModel2.getPodcastsOfFamilies( identifier.getSlug(), families );
        // The observer is kept in a field together with the LiveData it is attached to.
        observer = value -> onFamiliesListChanged( (Resource) value );
        liveData.observe( getViewLifecycleOwner(), observer );
    }

    private void onFamiliesListChanged( Resource resource )
    {
        Logger2.withTag( TAG ).debug( "observe getPodcastsOfFamiliesFullList -> [%s]", resource );
        handleResource( resource );
    }
}
