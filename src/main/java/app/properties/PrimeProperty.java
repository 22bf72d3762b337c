/*
 * Gives the prime user property its tracking name; IS_PRIME_USER is tracked under the fixed string
 * is_prime_user.
 */
package app.properties;

import app.tracking.TrackingName;

/**
 * User properties about prime.
 */
public enum PrimeProperty implements TrackingName {
    IS_PRIME_USER("is_prime_user");

    private final String trackingName;

    PrimeProperty(String trackingName) {
        this.trackingName = trackingName;
    }

    @Override
    public String getTrackingName() {
        return trackingName;
    }
}
