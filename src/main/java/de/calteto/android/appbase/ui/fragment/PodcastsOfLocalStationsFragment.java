/*
 * Lists podcasts of stations near the user. When a list system name is present, it reads the last
 * known device location if coarse-location permission is granted, then observes listViewModel's
 * query for that location and limit and passes each result to handleResource. Without permission,
 * or when the location lookup fails or is canceled, the same query runs with a null location.
 */
package de.calteto.android.appbase.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import app.data.Resource;
import app.image.NavBundles;
import logging.Logger2;
import app.permission.PermissionHelper;
import app.resources.Strings;
import modules.ModuleInfo;
import app.ui.BasePlayableFragment;
import com.google.android.gms.location.LocationServices;

public class PodcastsOfLocalStationsFragment extends BasePlayableFragment {

    public static final String TAG = "a1";

    public static PodcastsOfLocalStationsFragment newInstance( Bundle arguments ) {
        PodcastsOfLocalStationsFragment fragment = new PodcastsOfLocalStationsFragment();
        fragment.setArguments( arguments );

        return fragment;
    }

    @Override
    public ModuleInfo getViewState() {
        return de.calteto.android.data.screen.Module.PODCASTS_OF_LOCAL_STATIONS;
    }

    @Override
    protected void reloadItems() {
        // Instead of reloading in place, this opens the full-list destination for the same list
        // system name and title.
        if ( getView() != null ) {
            // We can push to a full list with this
            Bundle args = NavBundles.fullListBundle( listSystemName, false, title );

            Navigation.findNavController( getView() ).navigate( Strings.full_list_destination, args, NavBundles.getPrimaryNavOptions() );
        }
    }

    private void requestLocation() {
        if ( getContext() != null ) {
            // The permission check happens here, so fetchLastLocation never calls the location
            // client without coarse-location permission.
            fetchLastLocation( PermissionHelper.hasCoarseLocationPermission( requireContext() ) );
        }
    }

    private void onLocationFound( Location location ) {
        Logger2.tag( TAG ).verbose( "getLastLocation success: [%s]", location );
        loadLocalData( location );
    }

    private void onLocationCanceled() {
        Logger2.tag( TAG ).warn( "getLastLocation canceled" );
        loadLocalData( null );
    }

    private void onLocationFailed( Exception failed ) {
        Logger2.tag( TAG ).error( failed, "getLastLocation() failed" );
        loadLocalData( null );
    }

    private void fetchLastLocation( boolean canLocate ) {
        if ( canLocate ) {
            // Listeners bound to the activity are removed when it stops. A successful lookup may
            // still deliver a null location, which loadLocalData accepts like the fallback paths
            // do.
            LocationServices.getFusedLocationProviderClient( requireContext() )
                    .getLastLocation()
                    .addOnSuccessListener( requireActivity(), this::onLocationFound )
                    .addOnCanceledListener( requireActivity(), this::onLocationCanceled )
                    .addOnFailureListener( requireActivity(), this::onLocationFailed );
        }
        else {
            loadLocalData( null );
        }
    }

    private void loadLocalData( Location location ) {
        // Location callbacks can arrive after the view is destroyed, and getViewLifecycleOwner
        // would fail without a view, so those calls are dropped.
        if ( getView() == null ) {
            return;
        }

        Logger2.tag( TAG ).debug( "doLoadLocalData called with: location = [%s]", location );

        // Each call observes a new LiveData tied to the view lifecycle, so its observers end when
        // the view is destroyed.
        listViewModel.getPodcastsOfLocalStations( location, limit )
                .observe( getViewLifecycleOwner(), resource -> onLocalStationsLoaded( ( Resource ) resource ) );
    }

    private void onLocalStationsLoaded( Resource resource ) {
        Logger2.tag( TAG ).debug( "observe getPodcastsOfLocalStations -> [%s]", resource );

        handleResource( resource, true );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        updateTitle( title );

        // Without a list system name nothing is requested and the content stays hidden.
        if ( listSystemName != null ) {
            requestLocation();
        }
        else {
            hideContent();
        }
    }
}
