/*
 * Assembles the Set that MeasurementModule.providePlugins builds from an AutoAppLifecycleTracker,
 * a de.infonline.lib.iomb.j_2 and a ClearProofToken. Each get() takes one value from each of the
 * three providers, passes them with the module to provideSet, and returns the module's set after
 * Preconditions.checkNotNullFromProvides. No set is cached between calls.
 */
package app.di;

import de.infonline.lib.iomb.plugins.AutoAppLifecycleTracker;
import de.infonline.lib.iomb.plugins.ClearProofToken;

import java.util.Set;

import qi.Provider;
import app.injection.Factory;
import app.injection.Preconditions;

public final class MeasurementSetProvider implements Factory {
    private final MeasurementModule module;
    private final Provider trackerProvider;
    private final Provider iombProvider;
    private final Provider tokenProvider;

    public MeasurementSetProvider(MeasurementModule module, Provider trackerProvider, Provider iombProvider, Provider tokenProvider) {
        this.module = module;
        this.trackerProvider = trackerProvider;
        this.iombProvider = iombProvider;
        this.tokenProvider = tokenProvider;
    }

    public static Set provideSet(MeasurementModule module, AutoAppLifecycleTracker tracker, de.infonline.lib.iomb.j_2 iomb, ClearProofToken token) {
        Set set = module.providePlugins(tracker, iomb, token);
        return (Set) Preconditions.checkNotNullFromProvides(set);
    }

    public static MeasurementSetProvider create(MeasurementModule module, Provider trackerProvider, Provider iombProvider, Provider tokenProvider) {
        return new MeasurementSetProvider(module, trackerProvider, iombProvider, tokenProvider);
    }

    @Override
    public Set get() {
        // Java evaluates arguments left to right, so the tracker provider runs first, then the
        // iomb provider, then the token provider; any side effects of the providers happen in that
        // order.
        return provideSet(this.module, (AutoAppLifecycleTracker) this.trackerProvider.get(), (de.infonline.lib.iomb.j_2) this.iombProvider.get(), (ClearProofToken) this.tokenProvider.get());
    }
}
