package app.di;

import app.injection.Factory;
import app.injection.Preconditions;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Supplies the Scheduler named "IOL:Core", unlike SessionProvider, which keys its Scheduler by measurement.
 */
public final class CoreSessionProvider implements Factory {
    private final CoreModule coreModule;

    public CoreSessionProvider(CoreModule coreModule) {
        this.coreModule = coreModule;
    }

    public static CoreSessionProvider create(CoreModule coreModule) {
        return new CoreSessionProvider(coreModule);
    }

    public static Scheduler provideCoreSession(CoreModule coreModule) {
        Scheduler coreSession = coreModule.createCoreSession();
        return (Scheduler) Preconditions.checkNotNullFromProvides(coreSession);
    }

    @Override
    public Scheduler get() {
        // Each get() asks CoreModule for a new core Scheduler.
        return provideCoreSession(this.coreModule);
    }
}
