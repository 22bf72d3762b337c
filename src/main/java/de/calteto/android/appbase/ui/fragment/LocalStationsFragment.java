/*
 * Loads a nearby-stations module. When the view is created, it checks coarse location permission
 * and asks the fused location provider for the last known location. The station list is then
 * loaded with that location, or with null when permission is missing, the request fails or it is
 * cancelled. Each Resource goes through handleResource. reloadItems opens the full list screen
 * with the same system name and title. The Task listeners are registered against the activity, so
 * they are tied to its lifecycle.
 */
package de.calteto.android.appbase.ui.fragment;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.Resource;
import app.image.NavBundles;
import app.permission.PermissionHelper;
import res.Ids;
import app.ui.AbstractDisplayListFragment;
import modules.ModuleInfo;

import androidx.navigation.Navigation;

import com.google.android.gms.location.LocationServices;

import de.calteto.android.data.screen.Module;

import logging.Logger2;

public class LocalStationsFragment extends AbstractDisplayListFragment {

    public static final String TAG28 = "g0";

    /**
     * Creates a new instance of this fragment.
     *
     * @return the new instance of this fragment
     */
    public static LocalStationsFragment newInstance(Bundle args) {
        LocalStationsFragment fragment = new LocalStationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ModuleInfo getViewState() {
        return Module.STATIONS_LOCAL;
    }

    @Override
    protected void reloadItems() {
        if (getView() != null) {
            // The full-list bundle carries the same system name and title that this module shows.
            Bundle args = NavBundles.fullListBundle(listSystemName, false, title);
            Navigation.findNavController(getView()).navigate(Ids.localStationsFullList,
                    args,
                    NavBundles.getPrimaryNavOptions());
        }
    }

    private void loadLocalStations(@Nullable Location location) {
        // Location callbacks can arrive after the view is gone; without this check
        // getViewLifecycleOwner would throw.
        if (getView() == null) {
            return;
        }

        // A null location is passed through as is, so the view model decides what a list without a
        // location contains.
        resultsLiveData =
                listViewModel.getLocalStationsList(location, displayType, limit);

        resultsLiveData.observe(getViewLifecycleOwner(),
                o -> showLocalStations((Resource) o));
    }

    private void showLocalStations(Resource resource) {
        Logger2.tag(TAG28)
                .debug("observe getLocalStationsList -> [%s]", resource);
        handleResource(resource, true);
    }

    private void onLocationReceived(
            Location location) {
        Logger2.tag(TAG28).verbose("getLastLocation success: [%s]", location);
        // The last known location can be null on success; that is passed on like a failed lookup.
        loadLocalStations(location);
    }

    private void requestLocation() {
        // Without a context neither a permission check nor a load happens, so the list stays
        // empty.
        if (getContext() != null) {
            boolean permissionGranted =
                    PermissionHelper.hasCoarseLocationPermission(requireContext());
            fetchLastLocation(permissionGranted);
        }
    }

    private void onLocationFailed(Exception exception) {
        Logger2.tag(TAG28).error(exception, "getLastLocation() failed");
        loadLocalStations(null);
    }

    private void onLocationCanceled() {
        Logger2.tag(TAG28).warn("getLastLocation canceled");
        loadLocalStations(null);
    }

    /**
     * The permission is checked by the caller and passed in, so the lint warning is suppressed
     * here.
     */
    @SuppressLint("MissingPermission")
    private void fetchLastLocation(boolean permissionGranted) {
        if (permissionGranted) {
            LocationServices.getFusedLocationProviderClient(requireContext())
                    .getLastLocation()
                    .addOnSuccessListener(requireActivity(),
                            this::onLocationReceived)
                    .addOnCanceledListener(requireActivity(), this::onLocationCanceled)
                    .addOnFailureListener(requireActivity(), this::onLocationFailed);
        }
        else {
            // Without permission the list loads right away, without a location.
            loadLocalStations(null);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestLocation();
        observeModule();
    }
}
