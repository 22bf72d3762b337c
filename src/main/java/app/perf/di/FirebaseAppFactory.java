/*
 * Hands out the com.google.firebase.e_2 value held by a PerfDependencies module. get() delegates
 * to the static provideFirebaseApp, so callers can take the value with or without a factory
 * instance. On each call the value passes through ProvidesChecks.checkNotNullWithMessage.
 */
package app.perf.di;

import app.injection.ProvidesChecks;
import app.injection.ScopedProvider;

public final class FirebaseAppFactory  implements ScopedProvider
{
    private final PerfDependencies module;

    public FirebaseAppFactory( PerfDependencies module) {
        this.module = module;
    }

    public static FirebaseAppFactory create( PerfDependencies module) {
        return new FirebaseAppFactory(module);
    }

    public static com.google.firebase.e_2 provideFirebaseApp( PerfDependencies module) {
        return (com.google.firebase.e_2) ProvidesChecks.checkNotNullWithMessage(module.getFirebaseApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.e_2 get() {
        return provideFirebaseApp(module);
    }
}
