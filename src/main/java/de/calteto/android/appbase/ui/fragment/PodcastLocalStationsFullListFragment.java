/*
 * Supplies the location-based list fragment with podcasts from local stations: for each Location
 * the base class passes in, it returns the view model's LiveData for that location.
 */
package de.calteto.android.appbase.ui.fragment;

import android.location.Location;

import androidx.lifecycle.LiveData;

import app.ui.LocationListFragment;

public class PodcastLocalStationsFullListFragment extends LocationListFragment
{

    public PodcastLocalStationsFullListFragment()
    {
    }

    @Override
    public LiveData getLocalListData( Location location )
    {
        return viewModel2.getPodcastsOfLocalStations( location );
    }
}
