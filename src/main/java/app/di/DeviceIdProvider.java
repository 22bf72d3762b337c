/*
 * Exposes the device's ANDROID_ID secure setting. A Kotlin lazy delegate reads the setting on the
 * first getAndroidId() call and returns the stored result after that.
 */
package app.di;

import android.content.Context;
import android.provider.Settings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceIdProvider {
  private final Context context;

  private final Lazy androidId;

  // Reads the ANDROID_ID setting lazily
  private final class AndroidIdSupplier extends Lambda implements Function0 {
    @Override
    public final String invoke() {
      return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    AndroidIdSupplier() {
      super(0);
    }
  }

  public DeviceIdProvider(Context context) {
    this.context = context;
    // The supplier uses this instance's context, and nothing is read from Settings until getValue
    // runs.
    this.androidId = LazyKt.lazy(new AndroidIdSupplier());
  }

  public String getAndroidId() {
    return (String) androidId.getValue();
  }
}
