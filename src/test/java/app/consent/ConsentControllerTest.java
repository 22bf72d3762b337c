package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import app.util.AppInfo;
import de.calteto.android.data.repositories.PreferenceRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The consent message's decision is stored for each tracker (Google, Adjust) and reported back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentControllerTest {

    private PreferenceRepository preferences;
    private ConsentController controller;
    private View shown;
    private boolean saved;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // what the application sets at start (CoreApplication.onCreate)
        AppInfo.setAppInfo(app.getPackageName(), null);
        preferences = new PreferenceRepository(app, new Gson());
        controller = new ConsentController(app, null, preferences);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller.initConsentLib(activity);
        controller.loadConsentUi(new ConsentController.ConsentViewListener() {
            @Override public void onConsentSaved() { saved = true; }
            @Override public void onShowConsentView(View view) { shown = view; }
            @Override public void onRemoveConsentView(View view) { shown = null; }
        });
    }

    private void tap(String label) {
        assertNotNull("consent message shown", shown);
        ViewGroup message = (ViewGroup) shown;
        for (int i = 0; i < message.getChildCount(); i++) {
            View child = message.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingReachesTheTrackers() {
        assertNull(preferences.isConsentGoogleGiven());
        tap("Accept all");
        assertEquals(Boolean.TRUE, preferences.isConsentGoogleGiven());
        assertEquals(Boolean.TRUE, preferences.isConsentAdjustGiven());
        assertTrue(controller.isGoogleConsentGiven());
        assertTrue(saved);
        assertNull(shown);
    }

    @Test
    public void rejectingRefusesEveryTracker() {
        tap("Reject all");
        assertEquals(Boolean.FALSE, preferences.isConsentGoogleGiven());
        assertEquals(Boolean.FALSE, preferences.isConsentAdjustGiven());
        assertTrue(saved);
    }
}
