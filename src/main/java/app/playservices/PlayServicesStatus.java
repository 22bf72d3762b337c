package app.playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * This class checks if google play services are available and up to date.
 */
public abstract class PlayServicesStatus {

  /**
   * caches the result of the static available-check
   */
  private static Boolean gmsClassPresent;

  /**
   * Checks the current availability code of Google Play Services at the device.
   *
   * @param context The application context.
   *
   * @return Resolved code if the required class can be loaded, {@code 2} if not.
   */
  public static int getGmsAvailabilityCode(final Context context) {

    if (!isGmsClassLoadable()) {
      return 2;
    }

    return AvailabilityCodeResolver.resolveAvailabilityCode(context);
  }

  /**
   * @return True, if the security provider updater class can be loaded.
   */
  public static boolean isGmsClassLoadable() {

    if (gmsClassPresent == null) {
      if (!PlayServicesProbe.isGmsCoreLoaded()) {
        gmsClassPresent = Boolean.FALSE;
      }
      else {
        try {
          // lets the compiler accept the checked exception caught below
          if (false) {
            throw (ClassNotFoundException) null;
          }
          @SuppressWarnings("unused")
          final int version = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
          gmsClassPresent = Boolean.TRUE;
        }
        catch (ClassNotFoundException e) {
          // this class is not available
          gmsClassPresent = Boolean.FALSE;
        }
      }
    }
    return gmsClassPresent;
  }

}
