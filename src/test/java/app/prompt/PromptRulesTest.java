/*
 * Checks two prompt rules on the real objects. A review request left by a push is consumed only
 * after the configured delay, once the review controller has started. Update severities accept or
 * refuse a given staleness. The first test takes its objects from the application's dependency
 * graph, so the controller and preference store it checks are the ones that graph provides.
 */
package app.prompt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import app.base.ComponentInterface;
import app.data.PreferenceStore;
import app.settings.SettingsFragment;
import component.ComponentProvider;
import de.calteto.android.appbase.ui.activities.PrimeActivity;
import de.calteto.android.ui.AppSettingsFragment;
import severity.Severity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the in-app review and the in-app update are offered. */
@RunWith(RobolectricTestRunner.class)
public class PromptRulesTest {

    @Test
    public void reviewFlagFromPushIsAskedOnceAfterTheAppStartDelay() {
        // the controller and the preference store as the app's graph hands them out
        ComponentInterface graph = (ComponentInterface) ((ComponentProvider) RuntimeEnvironment.getApplication()).getComponent();
        SettingsFragment settings = new AppSettingsFragment();
        graph.inject(settings);
        // Created only as an injection target so its injected preferences can be read; it is never
        // started.
        PrimeActivity prime = new PrimeActivity();
        graph.inject(prime);
        PreferenceStore preferences = prime.preferences;
        ReviewController review = settings.getMReviewController();
        // what the review push (UserReviewPushHandler) leaves behind
        preferences.setUserReviewRequestFlag(true);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        review.start(activity);
        // One second after start the flag is still set, so the prompt is not asked right away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preferences.getUserReviewRequestFlag());
        // Advancing by the stored delay on top of the first second carries the clock past the
        // delay measured from start; for example, a delay of 5 s puts the clock at 6 s when the
        // flag is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(preferences.getUserReviewDelaySeconds()));
        assertFalse(preferences.getUserReviewRequestFlag());
        review.stop();
    }

    @Test
    public void updateIsOfferedOnlyWhenItsPriorityAcceptsTheStaleness() {
        // priority 3 (major) waits 14 days, 5 (urgent) none, 0 and unknown levels never
        assertFalse(Severity.fromLevel(3).isAtLeast(13));
        assertTrue(Severity.fromLevel(3).isAtLeast(14));
        // A null staleness is accepted by level 5 but refused by level 1.
        assertFalse(Severity.fromLevel(1).isAtLeast(null));
        assertTrue(Severity.fromLevel(5).isAtLeast(null));
        // Level 0 and the out-of-range level 9 both refuse even a year of staleness.
        assertFalse(Severity.fromLevel(0).isAtLeast(365));
        assertFalse(Severity.fromLevel(9).isAtLeast(365));
    }
}
