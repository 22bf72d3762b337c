// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

/** The Airship instance. It flies after take-off; until then isFlying() is false. */
public class UAirship {
    private static volatile UAirship sharedAirship;

    private final PrivacyManager privacyManager = new PrivacyManager();
    private final Analytics analytics = new Analytics();
    private final AirshipChannel channel = new AirshipChannel();
    private final PushManager pushManager;

    private UAirship(Application application) {
        pushManager = new PushManager(application);
    }

    /** Called once the instance is ready, before it is used. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    /** Takes off at once; each take-off (one per application start) replaces the instance. */
    public static void takeOff(Application application, OnReadyCallback readyCallback) {
        UAirship airship = new UAirship(application);
        readyCallback.onAirshipReady(airship);
        sharedAirship = airship;
    }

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

    public PushManager getPushManager() {
        return pushManager;
    }
}
