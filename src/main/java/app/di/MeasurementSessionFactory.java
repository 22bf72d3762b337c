/*
 * Builds an o_2 through ExecutorFactory.newExecutor, labelled with the setup's measurement key;
 * setup must be non-null.
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;

import ej.Intrinsics;
import uh.o_2;

public final class MeasurementSessionFactory {
    public final o_2 createSession(Measurement.a_2 setup) {
        Intrinsics.checkNotNullParameter(setup, "setup");
        return ExecutorFactory.INSTANCE.newExecutor(2, setup.getMeasurementKey());
    }
}
