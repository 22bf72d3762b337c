/*
 * Builds a device description string from six android.os.Build fields, shared as one stateless
 * INSTANCE that DeviceInfo runs lazily.
 */
package app.di;

import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.functions.Function0;

final class DeviceFingerprintProvider extends Lambda implements Function0 {
    public static final DeviceFingerprintProvider INSTANCE = new DeviceFingerprintProvider();

    DeviceFingerprintProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] buildFields = new Object[]{Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.BRAND, Build.HARDWARE, Build.PRODUCT};
        // Fields are joined by commas in the order listed, so the values M, X, D, B, H and P give
        // "M,X,D,B,H,P"; a null field prints as "null" through %s.
        String fingerprint = String.format(Locale.US, "%s,%s,%s,%s,%s,%s", Arrays.copyOf(buildFields, buildFields.length));
        Intrinsics.checkNotNullExpressionValue(fingerprint, "format(locale, format, *args)");
        return fingerprint;
    }
}
