package app.playservices;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import com.google.android.gms.security.ProviderInstaller;

/* package */abstract class AvailabilityCodeResolver {


  static int resolveAvailabilityCode(final Context context) {
    try {
      ProviderInstaller.installIfNeeded(context);
      return 0;
    }
    catch (GooglePlayServicesRepairableException e) {
      // could be fixed by updating google play services
      return 1;
    }
    catch (GooglePlayServicesNotAvailableException ignored) {
      // has been removed or encountered a fatal error
      return 2;
    }
  }
}
