/*
 * Checks whether Google Play services can be used on the device, reporting problems to the user or
 * to the log.
 */
package de.calteto.android.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import timber.log.Timber;

public class GooglePlayServicesUtils
{
    private static final String TAG = GooglePlayServicesUtil.class.getSimpleName();

    /**
     * Check if we have a functioning version of google play services installed.
     * @return true if appropriate version of gps are installed
     */
    public static boolean checkPlayServices(Context ctx)
    {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(ctx);
        // SUCCESS returns true. Every other code returns false, after a system notification when
        // the user can resolve the problem (for example by updating the services) or an error log
        // line when they cannot.
        if (resultCode == ConnectionResult.SUCCESS)
        {
            return true;
        }
        else if (googleApiAvailability.isUserResolvableError(resultCode))
        {
            googleApiAvailability.showErrorNotification(ctx, resultCode);
        }
        else
        {
            Timber.tag(TAG).e("Google play services are not available on this device");
        }
        return false;
    }
}
