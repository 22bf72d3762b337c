package de.calteto.android.data.datasources;

import androidx.annotation.NonNull;

import rules.ObjectRules;

/**
 * Base for data sources that may send user coordinates; the ObjectRules instance is only used
 * here, to round them.
 */
public abstract class DataSource {
    private static final String TAG = "DataSource";
    private final ObjectRules mObjectRules;

    protected DataSource(@NonNull ObjectRules objectRules) {
        mObjectRules = objectRules;
    }

    /**
     * Rounds a geographical coordinate value from a lat/lon pair in order to blur
     * user location information.
     */
    protected double getBlurredLocation(double value) {
        // How coarse the result is depends entirely on ObjectRules.round.
        return mObjectRules.round(value);
    }
}
