/*
 * Lets a measurement report its Measurement.Type through one getter.
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;

public interface TypedMeasurement {
    Measurement.Type getType();
}
