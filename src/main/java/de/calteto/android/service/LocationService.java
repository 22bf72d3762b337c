/*
 * Publishes the device location to Rx subscribers through the Play Services fused location
 * provider. start connects the API client. Once the client is connected, the last known location
 * is pushed and periodic low-power updates are requested. Each update goes into a BehaviorSubject,
 * which subscribeToLocation exposes. A new subscriber first gets the latest value, which is an
 * empty location tagged with PROVIDER_NAME until a real one arrives.
 */
package de.calteto.android.service;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class LocationService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public static final String PROVIDER_NAME = "User Location";

    /**
     * 120 * 60 * 1000 = 7,200,000 ms, or two hours, used as the fastest interval.
     */
    private static final int LOCATION_REQUEST_FAST_INTERVAL_MILLIS = 120 * 60 * 1000;
    /**
     * 6 * 60 * 1000 = 360,000 ms, or six minutes, used as the requested interval.
     */
    private static final int LOCATION_REQUEST_NORMAL_INTERVAL_MILLIS = 6 * 60 * 1000;

    private final BehaviorSubject<Location> mLocationSubject = BehaviorSubject.create(new Location(PROVIDER_NAME));

    private final GoogleApiClient mApiClient;
    private LocationRequest mLocationRequest;

    @Inject
    public LocationService(Context context) {
        mLocationSubject.onBackpressureDrop();

        mApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                .setInterval(LOCATION_REQUEST_NORMAL_INTERVAL_MILLIS)
                .setFastestInterval(LOCATION_REQUEST_FAST_INTERVAL_MILLIS);
    }

    public void start() {
        // Skips the call while the client is already connected or connecting, so repeated start
        // calls open no second connection.
        if (!mApiClient.isConnected() && !mApiClient.isConnecting()) {
            mApiClient.connect();
        }
    }

    public void stop() {
        // Also cancels a connection that is still in progress.
        if (mApiClient.isConnected() || mApiClient.isConnecting()) {
            mApiClient.disconnect();
        }
    }

    public Observable<Location> subscribeToLocation() {
        // Moves subscription work onto the io scheduler. Values are still emitted on whichever
        // thread calls onNext.
        return mLocationSubject.subscribeOn(Schedulers.io());
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs after connect succeeds. The last known fix is pushed before updates are requested,
        // so subscribers get it without waiting for the first interval.
        mLocationSubject.onNext(LocationServices.FusedLocationApi.getLastLocation(mApiClient));
        LocationServices.FusedLocationApi.requestLocationUpdates(mApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // nothing to do
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // nothing to do
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocationSubject.onNext(location);
    }

}
