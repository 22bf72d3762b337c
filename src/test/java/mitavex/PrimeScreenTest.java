/*
 * Robolectric tests that launch the app's main activity and check how prime access is gated for a
 * free user and after a test purchase. Each test starts a new controller, waits for the text
 * "Alsterwelle" so the screen has loaded, and keeps the bottom navigation for assertions. The
 * tests drive the screen through tab selection, clicks, full pause-stop-restart-resume cycles and
 * deep-link intents, then poll with short idle steps until a state appears. Teardown clears test
 * purchases and refreshes billing, so each test starts unpaid whatever ran before it.
 */
package mitavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.PlayStoreBillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.setup.AppInitializer;
import de.calteto.android.appbase.ui.activities.PrimeActivity;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.ui.AppActivity;
import de.calteto.android.ui.ScreensTest;
import de.calteto.android.ui.SettingsScreenTest;

import java.util.concurrent.atomic.AtomicInteger;

import media.session.PlaybackServiceTest;
import prime.PrimeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

import resources.R;

/**
 * Prime from the launcher: a free user's prime tab, banners and prime-only station open the prime
 * layer and buying ends unpaid; only a test's own purchase removes the tab (the shown page keeps its
 * tab selected) and lets a prime-only station play.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrimeScreenTest {

    /**
     * Kept so tests can cycle the lifecycle and deliver new intents. The activity field is this
     * controller's instance.
     */
    private ActivityController<AppActivity> controller;
    private Activity activity;
    private BottomNavigationView navigation;

    @Before
    public void startApp() throws Exception {
        controller = ScreensTest.start();
        activity = controller.get();
        ScreensTest.waitFor(activity, "Alsterwelle");
        navigation = activity.findViewById(R.id.bottom_navigation);
    }

    @After
    public void backToUnpaid() {
        PlayStoreBillingClient.clearPurchasesForTest();
        // the billing state is app-wide: back to unpaid for the tests that follow
        new PrimeViewModel(activity.getApplication()).refresh();
        // Gives the refresh time to finish before the next test starts.
        ScreensTest.idle(500);
    }

    @Test
    public void primeTabOpensThePrimePageAndBuyingEndsUnpaid() throws Exception {
        assertEquals(R.id.menu_prime, navigation.getMenu().getItem(2).getItemId());
        navigation.setSelectedItemId(R.id.menu_prime);
        ScreensTest.idle(500);
        assertTrue(page("TAG_PAGE_PRIME").isVisible());
        Button buy = page("TAG_PAGE_PRIME").getView().findViewById(R.id.prime_confirm);
        // Polls up to 100 times with 20 ms idles, about 2 s in total, because the buy button can
        // be enabled after the page is shown. If it never enables, the assertion below fails.
        for (int i = 0; i < 100 && !buy.isEnabled(); i++) {
            ScreensTest.idle(20);
        }
        assertTrue(buy.isEnabled());

        buy.performClick();
        ScreensTest.idle(500);
        // After the click, billing reports not connected and the tab stays in place and selected,
        // so the purchase flow ended without granting prime.
        assertFalse(AppInitializer.isBillingConnected());
        assertEquals(R.id.menu_prime, navigation.getMenu().getItem(2).getItemId());
        assertEquals(R.id.menu_prime, navigation.getSelectedItemId());
    }

    @Test
    public void discoverAndSettingsBannersOpenThePrimeLayer() throws Exception {
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.prime_promo_module_button).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SettingsScreenTest.openSettings(activity);
        // Waits until the settings promo text is shown, so the promo button can be found.
        ScreensTest.waitFor(activity, activity.getString(R.string.prime_promo_text));
        root.findViewById(R.id.prime_promo_button).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = {PlaybackServiceTest.Session.class, PlaybackServiceTest.Controller.class, PlaybackServiceTest.Transport.class})
    public void ownPurchaseRemovesTheTabAndPlaysAPrimeOnlyStation() throws Exception {
        navigation.setSelectedItemId(R.id.menu_favorites);
        ScreensTest.idle(500);
        // Runs a lifecycle cycle with no purchase to show that the favorites selection survives a
        // restart.
        controller.pause().stop().restart().resume();
        ScreensTest.idle(500);
        assertEquals(R.id.menu_favorites, navigation.getSelectedItemId());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("radiode://station/thames-talk")));
        ScreensTest.waitFor(activity, "Conversation radio.");
        // Pressing play on this station before any purchase must start PrimeActivity instead of
        // playing.
        ScreensTest.find(activity.getWindow().getDecorView(), PlayPauseButton.class).performClick();
        ScreensTest.idle(500);
        assertNotNull(ScreensTest.nextStarted(intent -> intent.getComponent() != null
                && PrimeActivity.class.getName().equals(intent.getComponent().getClassName())));

        // Adds a purchase of "at_prime" for this package. The restart that follows lets the screen
        // show the new state: the prime item is gone and favorites stays selected and visible.
        PlayStoreBillingClient.addPurchaseForTest(activity.getPackageName(), "at_prime");
        controller.pause().stop().restart().resume();
        ScreensTest.idle(500);
        assertNull(navigation.getMenu().findItem(R.id.menu_prime));
        assertEquals(R.id.menu_favorites, navigation.getSelectedItemId());
        assertTrue(page("TAG_PAGE_FAVORITES").isVisible());

        AtomicInteger audioBytes = new AtomicInteger();
        // Counts the bytes written to audio tracks. Any bytes mean playback actually produced
        // output.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("radiode://station/thames-talk")));
        ScreensTest.waitFor(activity, "Conversation radio.");
        ScreensTest.find(activity.getWindow().getDecorView(), PlayPauseButton.class).performClick();
        // Polls up to 250 times, each with a 20 ms idle and a 20 ms real sleep. The sleep gives
        // threads outside the main looper real time to run.
        for (int i = 0; i < 250 && audioBytes.get() == 0; i++) {
            ScreensTest.idle(20);
            Thread.sleep(20);
        }
        assertTrue(audioBytes.get() > 0);
    }

    /**
     * Looks up a page in the support fragment manager by its tag. Returns null if no fragment has
     * that tag.
     */
    private Fragment page(String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
