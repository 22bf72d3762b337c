/*
 * Reads the OS version and the device description on demand. Each is a Kotlin lazy that runs its
 * provider at most once per DeviceInfo instance, on the first getter call, and then returns the
 * cached string.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Keeps information about the host device.
 */
public final class DeviceInfo {
    private final Lazy osVersion;
    private final Lazy deviceInfo;

    public DeviceInfo() {
        osVersion = LazyKt.lazy(OsVersionProvider.INSTANCE);
        deviceInfo = LazyKt.lazy(DeviceFingerprintProvider.INSTANCE);
    }

    public String getDeviceInfo() {
        return (String) deviceInfo.getValue();
    }

    public String getOsVersion() {
        Object value = osVersion.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-osVersion>(...)");
        return (String) value;
    }
}
