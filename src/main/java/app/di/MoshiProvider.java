/*
 * Hands out the Moshi from CoreModule.createMoshi through the Factory interface. The module builds
 * a new Moshi on each call and nothing is cached here, so every get() returns a new instance with
 * the same four adapters.
 */
package app.di;

import com.squareup.moshi.Moshi;

import app.injection.Factory;
import app.injection.Preconditions;

public final class MoshiProvider implements Factory {
    private final CoreModule coreModule;

    public MoshiProvider(CoreModule coreModule) {
        this.coreModule = coreModule;
    }

    public static MoshiProvider create(CoreModule coreModule) {
        return new MoshiProvider(coreModule);
    }

    public static Moshi provideMoshi(CoreModule coreModule) {
        Moshi moshi = coreModule.createMoshi();
        return (Moshi) Preconditions.checkNotNullFromProvides(moshi);
    }

    @Override
    public Moshi get() {
        return provideMoshi(this.coreModule);
    }
}
