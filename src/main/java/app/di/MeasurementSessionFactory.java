package app.di;

import de.infonline.lib.iomb.measurements.Measurement;

import ej.Intrinsics;
import io.reactivex.rxjava3.core.Scheduler;

public final class MeasurementSessionFactory {
    public final Scheduler createSession(Measurement.a_2 setup) {
        Intrinsics.checkNotNullParameter(setup, "setup");
        // setup must be non-null; each session is keyed by its measurement key.
        return ExecutorFactory.INSTANCE.newExecutor(2, setup.getMeasurementKey());
    }
}
