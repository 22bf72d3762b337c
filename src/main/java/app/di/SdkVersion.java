/*
 * Reads Build.VERSION.SDK_INT once during class initialization and exposes it through the INSTANCE
 * singleton, so later reads return that stored value.
 */
package app.di;

import android.os.Build;

public final class SdkVersion extends Object {
  public static final SdkVersion INSTANCE;

  private static final int sdkInt;

  public final int getSdkInt() {
    return sdkInt;
  }

  private SdkVersion() {
  }

  static {
    SdkVersion instance = new SdkVersion();
    INSTANCE = instance;
    sdkInt = Build.VERSION.SDK_INT;
  }
}
