/*
 * Station detail screen. It supplies a player header and a station body fragment to the inherited
 * detail layout, both built from getPlayableIdentifier and the ad flag, and it opens further
 * screens with the station slug and the STATION tracking source.
 */
package de.calteto.android.appbase.ui.fragment;

import app.base.ComponentInterface;
import app.screens.ScreenRegistry;
import app.tracking.Screen;
import app.tracking.TrackingSource;

public class StationDetailFragment extends PlayableDetailFragment
{
    public StationDetailFragment()
    {
    }

    @Override
    protected void openScreen( Screen screen )
    {
        ScreenRegistry.openScreenWithData( requireActivity(), screen, getPlayableIdentifier().getSlug(), TrackingSource.STATION, isAutoStart() );
    }

    @Override
    protected ExpandableItemFragment createBodyFragment()
    {
        // Only the body also receives the prime-only flag; the header gets just the identifier and
        // the ad flag.
        return StationDetailFragment2.newInstance( getPlayableIdentifier(), isAdAllowed(), isPrimeOnly() );
    }

    @Override
    protected MediaBottomSheetFragment createHeaderFragment()
    {
        return PlayerFragment.newInstance( getPlayableIdentifier(), isAdAllowed() );
    }

    @Override
    protected void injectComponent( ComponentInterface cmp )
    {
        cmp.inject( this );
    }
}
