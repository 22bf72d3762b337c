/*
 * Exposes CoreModule.getProcessLifecycleOwner through the Factory interface, with
 * provideLifecycleOwner passing the result through Preconditions.checkNotNullFromProvides. Because
 * the module fetches the androidx process owner, repeated get() calls return the same app-wide
 * LifecycleOwner instead of new objects.
 */
package app.di;

import androidx.lifecycle.LifecycleOwner;

import app.injection.Factory;
import app.injection.Preconditions;

public final class LifecycleOwnerProvider implements Factory {
    private final CoreModule coreModule;

    public LifecycleOwnerProvider(CoreModule coreModule) {
        this.coreModule = coreModule;
    }

    public static LifecycleOwnerProvider create(CoreModule coreModule) {
        return new LifecycleOwnerProvider(coreModule);
    }

    public static LifecycleOwner provideLifecycleOwner(CoreModule coreModule) {
        LifecycleOwner lifecycle = coreModule.getProcessLifecycleOwner();
        return (LifecycleOwner) Preconditions.checkNotNullFromProvides(lifecycle);
    }

    @Override
    public LifecycleOwner get() {
        return provideLifecycleOwner(this.coreModule);
    }
}
