/*
 * Builds module lists and a promo banner on a plain FragmentActivity and checks what ends up
 * visible. In the first test ModuleListBuilder adds one fragment per bundle into a container view,
 * tagged with the bundle's module key. Two seconds of main-looper time let the ad request end
 * without fill before the views are checked. The second test feeds one promo to a PromoBannerView
 * and counts the action callbacks it causes.
 */
package app.ui.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import ads.AdActionHandler;
import ads.AdPlacement;
import ads.CustomTemplatePromoAd;
import app.player.ModuleListBuilder;
import dialogs.PromoBannerView;
import events.PromoEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A module list with a display ad slot: the ad request gets no fill, the slot folds away, the list stays. */
@RunWith(RobolectricTestRunner.class)
public class AdModuleNoFillTest {

    @Test
    public void adSlotWithoutFillFoldsAwayAndTheListStays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        // The builder finds the container by id, so the list needs an id before any fragment is
        // added to it.
        list.setId(View.generateViewId());
        activity.setContentView(list);

        Bundle ad = new Bundle();
        // This value becomes the fragment tag that is looked up below.
        ad.putString("BUNDLE_KEY_MODULE_KEY", "ad");
        // The placement is passed by its enum name.
        ad.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_DISCOVER_RADIO.name());
        Bundle promo = new Bundle();
        promo.putString("BUNDLE_KEY_MODULE_KEY", "promo");
        ModuleListBuilder builder = new ModuleListBuilder(list, list.getId(), activity.getSupportFragmentManager());
        // attachModules comes last, after both modules are added; the promo follows the ad so the
        // test shows that a folded ad slot leaves its neighbour in place.
        builder.addDisplayAd(ad).addPromoModule(promo).attachModules();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Fragment adModule = activity.getSupportFragmentManager().findFragmentByTag("ad");
        Fragment promoModule = activity.getSupportFragmentManager().findFragmentByTag("promo");
        // GONE rather than INVISIBLE, so the empty slot takes no space in the list.
        assertEquals(View.GONE, adModule.requireView().getVisibility());
        assertEquals(View.VISIBLE, promoModule.requireView().getVisibility());
        // The activity is still running after the failed ad load.
        assertFalse(activity.isFinishing());
    }

    /**
     * A promo that arrives while the banner's listener is ready is shown in one image view and
     * reported once, also when the listener is set again; a refreshed promo replaces the image.
     */
    @Test
    public void promoBannerShowsOneImageAndReportsItsPromoOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PromoBannerView banner = new PromoBannerView(activity, app.ads2.AdPlacement.DETAIL_STATION, false);
        // Counts onAdAction calls, which is how the banner reports that the promo was shown.
        AtomicInteger actions = new AtomicInteger();
        CustomTemplatePromoAd promo = new CustomTemplatePromoAd("https://example.org/promo.png", "https://example.org",
                "Promo", false, false, new AdActionHandler.AdActionListener() {
                    @Override public void onAdClicked() { }
                    @Override public void onAdAction() { actions.incrementAndGet(); }
                });
        PromoEventListener listener = new PromoEventListener() {
            // Always ready, so the banner may show the promo as soon as it arrives.
            @Override public boolean isReady() { return true; }
            @Override public void onPromoAction(boolean isPrime, String promoLink, String promoText) { }
            @Override public void onPromoClosed() { }
        };

        banner.setOnPromoEventListener(listener);
        banner.onCustomPromoAd(promo);
        // This second set comes after the promo is already shown, which is the case that must not
        // trigger another report; the asserts check one child and one action.
        banner.setOnPromoEventListener(listener);
        assertEquals(1, banner.getChildCount());
        assertEquals(1, actions.get());

        // The same promo object serves as the refreshed one; the child count staying at one shows
        // the image is replaced, not added.
        banner.onCustomPromoAd(promo);
        assertEquals(1, banner.getChildCount());
    }
}
