/*
 * Supplies LocationListFragment's data by asking viewModel2 for the local stations of the given
 * location.
 */
package de.calteto.android.appbase.ui.fragment;

import android.location.Location;

import androidx.lifecycle.LiveData;

import app.ui.LocationListFragment;

public class LocalStationsFullListFragment extends LocationListFragment {
    @Override
    public LiveData getLocalListData(final Location location) {
        return viewModel2.getLocalStations(location);
    }
}
