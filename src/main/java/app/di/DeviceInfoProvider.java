package app.di;

import dagger.internal.Factory;

/**
 * Every get() yields a new DeviceInfo, so its lazy values are computed again per instance.
 */
public final class DeviceInfoProvider implements Factory {
    public static DeviceInfoProvider getInstance() {
        return DeviceInfoProvider.DeviceInfoProviderHolder.INSTANCE;
    }

    public static DeviceInfo newDeviceInfo() {
        return new DeviceInfo();
    }

    @Override
    public DeviceInfo get() {
        return newDeviceInfo();
    }

    /**
     * The holder class defers creating INSTANCE until getInstance is first called.
     */
    private static abstract class DeviceInfoProviderHolder {
        private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    }
}
