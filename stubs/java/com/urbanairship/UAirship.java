// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;

/**
 * The Airship instance. It flies only after take-off, which the app does not call (its Airship
 * set-up is not in the program), so isFlying() stays false and the app skips its Airship calls.
 */
public class UAirship {
    private static volatile UAirship sharedAirship;

    private final PrivacyManager privacyManager = new PrivacyManager();
    private final Analytics analytics = new Analytics();
    private final AirshipChannel channel = new AirshipChannel();

    public static boolean isFlying() {
        return sharedAirship != null;
    }

    public static UAirship shared() {
        UAirship airship = sharedAirship;
        if (airship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return airship;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
