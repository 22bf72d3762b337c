/*
 * Returns the last location the device already knows about, without asking for a new fix, and only
 * when coarse location permission is granted. It tries getLocation first and falls back to the
 * network provider's cached fix when that gives null.
 */
package de.calteto.android.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import androidx.annotation.Nullable;

import app.permission.PermissionHelper;

import timber.log.Timber;

public final class LocationUtils {

    private static final String TAG = LocationUtils.class.getSimpleName();

    private LocationUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    /**
     * Coarse location is the permission level this class checks before reading any location.
     */
    public static String getDesiredLocationLevel() {
        return Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    /**
     * Get the last known location, falling back to the network provider.
     *
     * @param ctx {@link Context}
     * @return the location, or null if the permission is missing or no location is known
     */
    @Nullable
    public static Location getLastKnownLocation(final Context ctx) {
        // The permission check happens here, before either helper touches LocationManager, which
        // is why the helpers suppress the lint missing-permission warning.
        if (PermissionHelper.hasCoarseLocationPermission(ctx)) {
            Location location = getLocation(ctx);
            if (location == null) {
                location = getLocationLegacy(ctx);
            }

            return location;
        } else {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    private static Location getLocation(Context context) {
        return null;
    }

    @SuppressLint("MissingPermission")
    private static Location getLocationLegacy(Context context) {
        // getSystemService can return null, for example while the system is not ready. That case
        // is logged and turned into a null result instead of a crash.
        LocationManager  locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Location lastLocation;
        if (locationManager == null) {
            Timber.tag(TAG).w("Severe state error, system service not ready: %s", Context.LOCATION_SERVICE);
            lastLocation = null;
        } else {
            String providerName = LocationManager.NETWORK_PROVIDER;
            // The fix comes only from the network provider's cache. It is null if that provider
            // has never produced a fix.
            lastLocation = locationManager.getLastKnownLocation(providerName);
        }
        return lastLocation;
    }


}
