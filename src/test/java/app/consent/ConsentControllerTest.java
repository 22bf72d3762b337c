/*
 * Drives the consent message through its own buttons and checks what each decision leaves in the
 * preference repository and in the tracker setup. setUp builds a controller on a fresh repository,
 * starts its consent library on a plain activity, and keeps the message view and the saved
 * callback in fields; tap clicks inside that kept view. The accepting test starts Adjust before
 * the decision and polls the SDK's queue file until the playback event appears, and stopAdjust
 * tears the SDK down after every test so the next one does not start with that instance.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.adjust.sdk.Adjust;
import com.google.gson.Gson;

import java.io.ObjectInputStream;

import app.analytics.AdjustSetup;
import app.instrument.Analytics;
import app.util.AppInfo;
import de.calteto.android.data.repositories.PreferenceRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The consent message's decision is stored for each tracker (Google, Adjust) and reported back;
 * Adjust, started with the build's app token, takes the playback events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentControllerTest {

    private Application app;
    private PreferenceRepository preferences;
    /**
     * Built with null as its second argument; only the application and the repository are passed
     * in.
     */
    private ConsentController controller;
    /**
     * Holds the view handed to onShowConsentView and goes back to null when the listener is told
     * to remove it, so null after a tap means the message was taken down.
     */
    private View shown;
    /**
     * Set by onConsentSaved and never reset; JUnit makes a new test instance for each test method,
     * so it starts false each time.
     */
    private boolean saved;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // what the application sets at start (CoreApplication.onCreate)
        AppInfo.setAppInfo(app.getPackageName(), null);
        preferences = new PreferenceRepository(app, new Gson());
        controller = new ConsentController(app, null, preferences);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The consent library is started on the activity before loadConsentUi, which then reports
        // the message through the listener below.
        controller.initConsentLib(activity);
        controller.loadConsentUi(new ConsentController.ConsentViewListener() {
            @Override public void onConsentSaved() { saved = true; }
            @Override public void onShowConsentView(View view) { shown = view; }
            @Override public void onRemoveConsentView(View view) { shown = null; }
        });
    }

    @After
    public void stopAdjust() {
        Adjust.getDefaultInstance().teardown();
    }

    /** The packages that the Adjust SDK has queued on the device for its server. */
    private String adjustQueue() {
        // The queue file holds one serialized object, and the test searches its String.valueOf
        // text. Any failure, such as the file not existing before the first package is queued,
        // yields the empty string so the polling can go on.
        try (ObjectInputStream queue = new ObjectInputStream(app.openFileInput("AdjustIoPackageQueue"))) {
            return String.valueOf(queue.readObject());
        } catch (Exception notYetWritten) {
            return "";
        }
    }

    private void tap(String label) {
        assertNotNull("consent message shown", shown);
        ViewGroup message = (ViewGroup) shown;
        // Every direct child Button whose text equals the label is clicked, not only the first; a
        // button nested deeper is not reached, and the test would then fail on the preference
        // asserts.
        for (int i = 0; i < message.getChildCount(); i++) {
            View child = message.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        // Runs the work the click posted to the main looper, so the decision is stored and the
        // listener is called before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingReachesTheTrackers() throws InterruptedException {
        // Adjust as AppInitializer.init starts it, in the sandbox of a debug build, with the
        // INTERNET permission that Android grants from the manifest at install
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Initialised with whatever Adjust consent is stored before any button is tapped, so the
        // test shows that accepting later reaches an SDK that is already running.
        AdjustSetup.initialize(app, preferences.isConsentAdjustGiven(), true);
        assertNull(preferences.isConsentGoogleGiven());
        tap("Accept all");
        assertEquals(Boolean.TRUE, preferences.isConsentGoogleGiven());
        assertEquals(Boolean.TRUE, preferences.isConsentAdjustGiven());
        assertTrue(controller.isGoogleConsentGiven());
        assertTrue(saved);
        assertNull(shown);

        Analytics.trackPlay(app, null, null);
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds. The
        // sleep gives work off the main looper time to write the queue, and the loop ends as soon
        // as the event text is found.
        for (int i = 0; i < 100 && !adjustQueue().contains("event'playback'"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("Adjust queued the playback event", adjustQueue().contains("event'playback'"));
    }

    @Test
    public void rejectingRefusesEveryTracker() {
        // Adjust is not set up here; only the repository and the saved callback are checked.
        tap("Reject all");
        assertEquals(Boolean.FALSE, preferences.isConsentGoogleGiven());
        assertEquals(Boolean.FALSE, preferences.isConsentAdjustGiven());
        assertTrue(saved);
    }
}
