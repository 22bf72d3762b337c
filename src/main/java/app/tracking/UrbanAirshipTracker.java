package app.tracking;

import android.content.Context;

import com.urbanairship.UAirship;

import app.tracking.Screen;
import app.consent.ConsentDecision;
import app.events.EventReceiver;
import app.instrument.StyleIds;
import logging.Logger2;

public final class UrbanAirshipTracker {
    public static final UrbanAirshipTracker INSTANCE = new UrbanAirshipTracker();

    /**
     * Disables analytics tracking.
     */
    public static final void disableTracking() {
        Logger2.INSTANCE.info("disableTracking called");
        // Does nothing unless UAirship.isFlying() returns true; disable and enable pass the same two
        // values, 16 and 32.
        if (UAirship.isFlying()) {
            UAirship.shared()
                .getPrivacyManager()
                .disable(16, 32);
        }
    }

    /**
     * Enables analytics tracking.
     *
     * @param explicitConsent boolean flag indicating if explicit user consent was provided or not
     */
    public static final void enableTracking(boolean explicitConsent) {
        Logger2.INSTANCE.info("enableTracking called with: explicitConsent = [%s]", explicitConsent);
        if (UAirship.isFlying()) {
            UAirship.shared()
                .getPrivacyManager()
                .enable(16, 32);
        }
    }

    public static final void setScreen(Screen screen) {
        // A null screen is ignored.
        if (screen != null && UAirship.isFlying()) {
            UAirship.shared()
                .getAnalytics()
                .trackScreen(screen.getTrackingName());
        }
    }

    public static String getAppKey(Context context) {
        return context.getString(StyleIds.defaultChannelName);
    }

    public static String getChannelId() {
        return UAirship.shared().getChannel().getId();
    }

    public final void applyConsent(
        ConsentDecision consentGiven,
        EventReceiver eventReceiver
    ) {
        // When UAirship.isFlying() is false, the event receiver is not updated either.
        if (!UAirship.isFlying()) {
            return;
        }
        // Only NO turns tracking off; DEFAULT and YES both turn it on, with only YES passed as
        // explicit consent.
        if (consentGiven == ConsentDecision.NO) {
            disableTracking();
            // The receiver is optional.
            if (eventReceiver != null) {
                eventReceiver.setPushEnabled(false);
            }
        } else {
            enableTracking(consentGiven == ConsentDecision.YES);
            if (eventReceiver != null) {
                eventReceiver.setPushEnabled(true);
            }
        }
    }

    private UrbanAirshipTracker() {}
}
