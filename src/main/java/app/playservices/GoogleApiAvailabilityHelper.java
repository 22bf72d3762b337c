package app.playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * <div class="ExternalClass95941604B6A945BE8EDABF5D3BB7FD79">
 * <p>
 * This class contains all calls to the {@link GoogleApiAvailability#getInstance()} method.
 * </p>
 * </div>
 */
public abstract class GoogleApiAvailabilityHelper {

  public static int getAvailabilityCode(final Context context) {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
  }

  public static boolean isErrorRecoverable(final int availabilityCode) {
    return GoogleApiAvailability.getInstance().isUserResolvableError(availabilityCode);
  }

}
