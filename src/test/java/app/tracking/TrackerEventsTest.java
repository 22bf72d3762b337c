/*
 * Replaces FirebaseAnalytics.logEvent with a shadow that writes each event as "name:label" into a
 * static list, then calls the app's Analytics helpers and checks which entries appear.
 * FirebaseTracker.INSTANCE is one shared object, so setUp empties the list and resets consent with
 * every status denied before each test. The tests then move consent to given or refused and check
 * whether a button event tracked earlier is sent later or dropped.
 */
package app.tracking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.instrument.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Screen views reach Firebase Analytics at once; button events wait for the consent decision and
 * go out only once it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TrackerEventsTest.RecordingAnalytics.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class TrackerEventsTest {

    /** Records what the app hands to Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * Static because Robolectric creates the shadow instances itself; it outlives each test,
         * which is why setUp clears it.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // The label is screen_name when present, otherwise button_name, otherwise null; for
            // example, a screen view of settings is recorded as "screen_view:settings".
            events.add(name + ":" + params.getString("screen_name", params.getString("button_name")));
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RecordingAnalytics.events.clear();
        // The null first argument leaves the decision open, which is why the button event in the
        // first test is held rather than dropped.
        FirebaseTracker.INSTANCE.setConsent(app, null, FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentStatus.DENIED, FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentStatus.DENIED);
    }

    @Test
    public void screenViewsAndButtonsReachTheTracker() {
        Analytics.logScreenView(app, Screen.SETTINGS, false);
        Analytics.trackButton(app, TrackingButton.PRIME_LAYER_BUY);
        assertTrue(RecordingAnalytics.events.contains("screen_view:settings"));
        // Screen views go out while consent is undecided, but the button event is kept back at
        // this point.
        assertFalse("held back until consent", RecordingAnalytics.events.contains("tap_button:prime_layer_buy"));

        FirebaseTracker.INSTANCE.setConsent(app, true, FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentStatus.GRANTED, FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentStatus.GRANTED);
        // Giving consent sends the event held earlier, with no second trackButton call.
        assertTrue(RecordingAnalytics.events.contains("tap_button:prime_layer_buy"));
    }

    @Test
    public void refusedConsentDropsButtonEvents() {
        FirebaseTracker.INSTANCE.setConsent(app, false, FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentStatus.DENIED, FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentStatus.DENIED);
        // Tracked after a refusal, this event is not kept for later, so granting consent
        // afterwards does not deliver it.
        Analytics.trackButton(app, TrackingButton.CHROMECAST);
        FirebaseTracker.INSTANCE.setConsent(app, true, FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentStatus.GRANTED, FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentStatus.GRANTED);
        assertFalse(RecordingAnalytics.events.contains("tap_button:chromecast"));
    }
}
