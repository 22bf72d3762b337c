package app.tracking;

import android.content.Context;

import com.urbanairship.UAirship;

import app.analytics.Screen;
import app.consent.ConsentDecision;
import app.events.EventReceiver;
import app.instrument.StyleIds;
import app.logging.Logger2;

public final class UrbanAirshipTracker {
    public static final UrbanAirshipTracker INSTANCE = new UrbanAirshipTracker();

    /**
     * Disables analytics tracking.
     */
    public static final void disableTracking() {
        Logger2.INSTANCE.info("disableTracking called");
        // Does nothing unless UAirship.H() returns true; disable and enable pass the same two
        // values, 16 and 32.
        if (UAirship.H()) {
            UAirship.M()
                .A()
                .c(16, 32);
        }
    }

    /**
     * Enables analytics tracking.
     *
     * @param explicitConsent boolean flag indicating if explicit user consent was provided or not
     */
    public static final void enableTracking(boolean explicitConsent) {
        Logger2.INSTANCE.info("enableTracking called with: explicitConsent = [%s]", explicitConsent);
        if (UAirship.H()) {
            UAirship.M()
                .A()
                .d(16, 32);
        }
    }

    public static final void setScreen(Screen screen) {
        // A null screen is ignored.
        if (screen != null && UAirship.H()) {
            UAirship.M()
                .g()
                .K(screen.getTrackingName());
        }
    }

    public final String getDefaultChannelName(Context context) {
        return context.getString(StyleIds.defaultChannelName);
    }

    public final String getChannelId() {
        return UAirship.M().m().I();
    }

    public final void applyConsent(
        ConsentDecision consentGiven,
        EventReceiver eventReceiver
    ) {
        // When UAirship.H() is false, the event receiver is not updated either.
        if (!UAirship.H()) {
            return;
        }
        // Only NO turns tracking off; DEFAULT and YES both turn it on, with only YES passed as
        // explicit consent.
        if (consentGiven == ConsentDecision.NO) {
            disableTracking();
            // The receiver is optional.
            if (eventReceiver != null) {
                eventReceiver.setTrackingEnabled(false);
            }
        } else {
            enableTracking(consentGiven == ConsentDecision.YES);
            if (eventReceiver != null) {
                eventReceiver.setTrackingEnabled(true);
            }
        }
    }

    private UrbanAirshipTracker() {}
}
