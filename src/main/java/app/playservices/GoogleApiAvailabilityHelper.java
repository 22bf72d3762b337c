package app.playservices;

import android.content.Context;

import com.google.android.gms.common.e_2;

/**
 * <div class="ExternalClass95941604B6A945BE8EDABF5D3BB7FD79">
 * <p>
 * This class contains all calls to the {@link e_2#o()} method.
 * </p>
 * </div>
 */
public abstract class GoogleApiAvailabilityHelper {

  public static int getAvailabilityCode(final Context context) {
    return e_2.o().g(context);
  }

  public static boolean isErrorRecoverable(final int availabilityCode) {
    return e_2.o().j(availabilityCode);
  }

}
