package app.playservices;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * provides methods to check certain states of google play services
 */
public abstract class PlayServicesProbe {

  private static Boolean gmsCoreLoaded;
  private static Boolean playStoreInstalled;

  /**
   * Checks the current availability code of Google Play Services on the device.
   *
   * @param context The application context.
   *
   * @return Resolved code if google play services are installed correctly, {@code -1} if not.
   */
  public static int getAvailabilityCode(final Context context) {
    if (isGmsCoreLoaded()) {
      return GoogleApiAvailabilityHelper.getAvailabilityCode(context);
    }
    else {
      return -1;
    }
  }

  /**
   * @return True, if the Play Services core class can be loaded.
   */
  public static boolean isGmsCoreLoaded() {

    if (gmsCoreLoaded == null) {
      try {
        // lets the compiler accept the checked exception caught below
        if (false) {
          throw (ClassNotFoundException) null;
        }
        @SuppressWarnings("unused")
        final int version = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        gmsCoreLoaded = Boolean.TRUE;
      }
      catch (ClassNotFoundException e) {
        // this class is not available
        gmsCoreLoaded = Boolean.FALSE;
      }
    }
    return gmsCoreLoaded;
  }

  /**
   * @return true if the Play Store is installed on a device
   */
  public static boolean isPlayStoreInstalled(final Context context) {
    if (playStoreInstalled == null) {
      playStoreInstalled = isPackageInstalled(context, "com.android.vending") || isPackageInstalled(context, "com.google.market");
    }
    return playStoreInstalled;
  }

  private static boolean isPackageInstalled(final Context context, final String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException ignored) {
      return false;
    }
  }
}
