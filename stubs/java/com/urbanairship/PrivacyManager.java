// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship;

/** The Airship features (bit flags) the user allows. */
public class PrivacyManager {
    private int enabledFeatures;

    public synchronized void enable(int... features) {
        for (int feature : features) enabledFeatures |= feature;
    }

    public synchronized void disable(int... features) {
        for (int feature : features) enabledFeatures &= ~feature;
    }
}
