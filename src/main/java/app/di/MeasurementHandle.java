package app.di;

import de.infonline.lib.iomb.measurements.Measurement;

import io.reactivex.rxjava3.core.Observable;

/**
 * A Measurement that also exposes an Observable through getSession.
 */
public interface MeasurementHandle extends Measurement {
    Observable getSession();
}
