package app.di;

import android.content.Context;
import android.provider.Settings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceIdProvider {
  private final Context context;

  /**
   * Kotlin's lazy() defaults to synchronized mode, so the setting is read at most once, on first
   * access. The constructor itself runs no content-resolver query.
   */
  private final Lazy androidId$delegate;

  // Reads the ANDROID_ID setting lazily
  private final class AndroidIdSupplier_1 extends Lambda implements Function0 {
    @Override
    public final String invoke() {
      return Settings.Secure.getString(access$getContext(DeviceIdProvider.this).getContentResolver(), "android_id");
    }

    AndroidIdSupplier_1() {
      super(0);
    }
  }

  public DeviceIdProvider(Context context) {
    this.context = context;
    // The supplier reads the field through access$getContext because the field is private to the
    // outer class.
    this.androidId$delegate = LazyKt.lazy(new AndroidIdSupplier_1());
  }

  /**
   * Synthetic accessor so the inner supplier class can read the private context.
   */
  public static final Context access$getContext(DeviceIdProvider this$0) {
    return this$0.context;
  }
}
