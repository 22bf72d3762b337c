/*
 * Adapts CoreModule.createCoreSession to the Factory interface. get() delegates to the static
 * provideCoreSession, which passes the module's result through
 * Preconditions.checkNotNullFromProvides before returning it. Nothing is cached, so each get()
 * asks the module again.
 */
package app.di;

import app.injection.Factory;
import app.injection.Preconditions;
import uh.o_2;

public final class CoreSessionProvider implements Factory {
    private final CoreModule coreModule;

    public CoreSessionProvider(CoreModule coreModule) {
        this.coreModule = coreModule;
    }

    public static CoreSessionProvider create(CoreModule coreModule) {
        return new CoreSessionProvider(coreModule);
    }

    public static o_2 provideCoreSession(CoreModule coreModule) {
        o_2 coreSession = coreModule.createCoreSession();
        return (o_2) Preconditions.checkNotNullFromProvides(coreSession);
    }

    @Override
    public o_2 get() {
        return provideCoreSession(this.coreModule);
    }
}
