/*
 * Supplies SessionManager through a PerfDependencies module, whose getter calls
 * SessionManager.getInstance() on each request. get() delegates to the static
 * provideSessionManager, which passes the value through ProvidesChecks.checkNotNullWithMessage
 * before casting it.
 */
package app.perf.di;

import app.injection.ProvidesChecks;
import app.injection.ScopedProvider;

import com.google.firebase.perf.session.SessionManager;

public final class SessionManagerFactory implements ScopedProvider {


    private final PerfDependencies module;

    public SessionManagerFactory( PerfDependencies module) {
        this.module = module;
    }

    public static SessionManagerFactory create( PerfDependencies module) {
        return new SessionManagerFactory(module);
    }

    public static SessionManager provideSessionManager( PerfDependencies module) {
        return (SessionManager) ProvidesChecks.checkNotNullWithMessage(module.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionManager get() {
        return provideSessionManager(module);
    }
}
