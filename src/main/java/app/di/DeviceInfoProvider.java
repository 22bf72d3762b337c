package app.di;

import dagger.internal.Factory;

/**
 * Every get() yields a new DeviceInfo2, so its lazy values are computed again per instance.
 */
public final class DeviceInfoProvider implements Factory {
    public static DeviceInfoProvider getInstance() {
        return DeviceInfoProvider.DeviceInfoProviderHolder.INSTANCE;
    }

    public static DeviceInfo2 newDeviceInfo() {
        return new DeviceInfo2();
    }

    @Override
    public DeviceInfo2 get() {
        return newDeviceInfo();
    }

    /**
     * The holder class defers creating INSTANCE until getInstance is first called.
     */
    private static abstract class DeviceInfoProviderHolder {
        private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    }
}
