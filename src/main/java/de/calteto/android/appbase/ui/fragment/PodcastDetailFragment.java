/*
 * Detail screen for a podcast or a podcast playlist, assembled from a header fragment and a body
 * fragment that the inherited detail layout asks for. The type of playableIdentifier makes every
 * podcast-versus-playlist choice: the screen returned by getListType, the tracking source used by
 * openScreen, and, for playlists, a fixed header height applied once the view exists.
 * getEpisodeList reaches into the body fragment, so it works only after the body has been created
 * and while it is a PodcastDetailFragment3.
 */
package de.calteto.android.appbase.ui.fragment;

import app.resources.Strings;

import android.os.Bundle;
import android.view.View;

import app.base.ComponentInterface;
import app.resources.Dimens;
import app.screens.ScreenRegistry;
import app.tracking.Screen;
import app.tracking.TrackingSource;
import de.calteto.android.domain.consts.PlayableType;

import java.util.Objects;

import java.util.List;

public class PodcastDetailFragment extends PlayableDetailFragment
{
    public PodcastDetailFragment()
    {

    }

    @Override
    protected ExpandableItemFragment createBodyFragment()
    {
        // The body receives the identifier together with the ad permission and autostart flags.
        return PodcastDetailFragment3.newInstance( playableIdentifier, isAdAllowed(), isAutoStart() );
    }

    @Override
    protected MediaBottomSheetFragment createHeaderFragment()
    {
        return AbstractPlayableDetailFragment.newInstance( playableIdentifier );
    }

    private boolean isPlaylist()
    {
        return playableIdentifier.getType() == PlayableType.PODCAST_PLAYLIST;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // playlists use a fixed header height
        if ( isPlaylist() )
        {
            // The header container and the header binding's root get the same pixel height so the
            // two stay the same size.
            int newHeight = getResources().getDimensionPixelSize( Dimens.playlist_header_height );
            getBinding().getRoot().findViewById( Strings.HEADER_CONTAINER ).getLayoutParams().height = newHeight;
            getBinding().headerBinding.getRoot().getLayoutParams().height = newHeight;
        }
    }

    @Override
    public Screen getListType()
    {
        if ( isPlaylist() )
        {
            return Screen.PODCASTPLAYLIST_DETAIL;
        }

        return Screen.PODCAST_DETAIL;
    }

    @Override
    protected void openScreen( Screen screen )
    {
        // Uses the same playlist test as isPlaylist to pick the tracking source sent with the
        // slug.
        final TrackingSource trackingSource = playableIdentifier.getType() == PlayableType.PODCAST_PLAYLIST ? TrackingSource.PODCAST_PLAYLIST : TrackingSource.PODCAST;
        ScreenRegistry.openScreenWithData( requireActivity(), screen, playableIdentifier.getSlug(), trackingSource, isAutoStart() );
    }

    public List getEpisodeList()
    {
        ExpandableItemFragment bodyFragment = getBodyFragment();
        // Fails fast with NullPointerException when called before the body fragment exists; a body
        // of another type throws ClassCastException on the next line.
        Objects.requireNonNull( bodyFragment );
        return ( (PodcastDetailFragment3) bodyFragment ).getEpisodeList();
    }

    @Override
    protected void injectComponent( ComponentInterface cmp )
    {
        cmp.inject( this );
    }
}
