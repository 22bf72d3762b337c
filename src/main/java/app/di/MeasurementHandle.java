/*
 * Extends Measurement with one accessor, getSession, whose result type is i_2.
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;

import uh.i_2;

public interface MeasurementHandle extends Measurement {
    i_2 getSession();
}
