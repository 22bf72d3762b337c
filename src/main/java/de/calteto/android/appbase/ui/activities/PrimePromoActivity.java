/*
 * Full-screen promotion for a separate app whose package is this app's package name plus ".prime".
 * onCreate builds the view binding from required child views, picks the store from the device
 * manufacturer, loads the background and store badge with Glide and shows up to three feature
 * lines from the presenter, which inject must have set beforehand. Both the store button and the
 * badge run openPrimeStore, which records a tracking action, walks a chain of store links through
 * openStoreUrl until one launches, and then finishes the activity. The close button only finishes.
 */
package de.calteto.android.appbase.ui.activities;

import analytics.CrashReporting;
import analytics.TrackingHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.y_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import databinding.PrimePromoBinding;

import de.calteto.android.appbase.R;

import di.AppComponent;
import di.AppComponentImpl;
import di.InjectingActivity;

import events.TrackingAction;
import events.TrackingScreen;

import l0.a0_2;
import l0.t_2;

import presenter.PrimePromoPresenter;

import store.AppStore.StoreType;

import util.LocaleUtils;

public class PrimePromoActivity extends InjectingActivity
{
    public PrimePromoPresenter presenter;
    /**
     * onCreate only ever assigns HUAWEI_GALLERY or GOOGLE_PLAY here, based on Build.MANUFACTURER;
     * openPrimeStore and the badge switch both branch on it.
     */
    public StoreType           storeType;

    public PrimePromoBinding binding;

    public static final int DEFAULT_STORE_FLAG = 0;

    public static void openPrimeStore(PrimePromoActivity activity, View v)
    {
        TrackingHelper.trackAction(activity,
                "prime_layer_app", TrackingAction.PRIME_PROMO_STORE,
                "GoToStore");

        // Stays true for GOOGLE_PLAY and AMAZON_STORE, which share the Play chain below;
        // HUAWEI_GALLERY opens the AppGallery link instead and skips that chain whether or not the
        // link launched.
        boolean isPlayStore = true;
        switch (activity.storeType)
        {
            case GOOGLE_PLAY:
                break;
            case AMAZON_STORE:
                break;
            case HUAWEI_GALLERY:
                isPlayStore = false;
                activity.openStoreUrl("https://appgallery.huawei.com/#/app/APP_ID");
                break;
        }

        if (isPlayStore)
        {
            // For the package de.calteto.android this yields de.calteto.android.prime, and for a
            // default-locale country of DE the campaign becomes prime_promo_DE_cta; the market:
            // link is tried first and the web store URL only if it fails.
            String packageName = activity.getPackageName() + ".prime";
            String referrer = String.format("referrer=utm_source=app_function&utm_medium=banner&utm_campaign=prime_promo_%s_cta",
                    LocaleUtils.getDefaultLocale().getCountry());
            if (!activity.openStoreUrl("market://details?id=" + packageName + "&" + referrer))
            {
                final String storeUrl = y_2.a(
                        "https://play.google.com/store/apps/details?id=%s",
                        packageName,
                        "&",
                        referrer);
                // Only when both links fail is the failure logged and, if CrashReporting.get()
                // returns non-null, passed to it together with the attempted web URL.
                if (!activity.openStoreUrl(storeUrl))
                {
                    zm.a_2.a.p("PrimePromoActivity");
                    zm.a_2.a.c("openPlayStore no more fallbacks left");

                    ia.d_2 crashlytics = CrashReporting.get();
                    if (crashlytics != null)
                    {
                        crashlytics.b(String.format("OpenPrime failed, no fallbacks left, url = [%s]", storeUrl));
                    }
                }
            }
        }

        // Runs on the Huawei path and after the Play chain alike, including when no link launched,
        // so a tap closes the promo even if no store opened.
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and with attachToRoot false; the root is later cast to
        // FrameLayout, so the layout's top element must be a FrameLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_prime_teaser, null, false);
        // Each requireView call throws right away when its id is missing, so a layout change that
        // drops any of these views fails here rather than at first use.
        Button goToStore = (Button) requireView(view, R.id.go_to_store);
        AppCompatImageView primeClose = (AppCompatImageView) requireView(view, R.id.prime_close);
        AppCompatImageView primeStoreBadge = (AppCompatImageView) requireView(view, R.id.prime_store_badge);
        AppCompatImageView primeTeaserBackground = (AppCompatImageView) requireView(view, R.id.prime_teaser_background);
        ConstraintLayout primeTeaserContainer = (ConstraintLayout) requireView(view, R.id.prime_teaser_container);
        TextView primeText1 = (TextView) requireView(view, R.id.primeText1);
        AppCompatImageView primeText1Checkmark = (AppCompatImageView) requireView(view, R.id.prime_text_1_checkmark);
        LinearLayout primeText1Container = (LinearLayout) requireView(view, R.id.prime_text_1_container);
        TextView primeText2 = (TextView) requireView(view, R.id.primeText2);
        AppCompatImageView primeText2Checkmark = (AppCompatImageView) requireView(view, R.id.prime_text_2_checkmark);
        LinearLayout primeText2Container = (LinearLayout) requireView(view, R.id.prime_text_2_container);
        TextView primeText3 = (TextView) requireView(view, R.id.primeText3);
        AppCompatImageView primeText3Checkmark = (AppCompatImageView) requireView(view, R.id.prime_text_3_checkmark);
        LinearLayout primeText3Container = (LinearLayout) requireView(view, R.id.prime_text_3_container);
        FrameLayout root = (FrameLayout) view;
        binding = new PrimePromoBinding(root, goToStore, primeClose, primeStoreBadge, primeTeaserBackground,
                primeTeaserContainer, primeText1, primeText1Checkmark, primeText1Container, primeText2,
                primeText2Checkmark, primeText2Container, primeText3, primeText3Checkmark, primeText3Container);
        setContentView(root);
        // The store button and the badge share openPrimeStore, while the close icon only finishes
        // without any tracking.
        binding.goToStore.setOnClickListener(v -> {
            openPrimeStore(this, v);
        });
        binding.primeStoreBadge.setOnClickListener(v -> openPrimeStore(this, v));
        binding.primeClose.setOnClickListener(v -> finish());
        storeType = "huawei".equalsIgnoreCase(Build.MANUFACTURER) ? StoreType.HUAWEI_GALLERY : StoreType.GOOGLE_PLAY;

        // The presenter supplies the background image URL, so inject must have run before onCreate
        // gets here.
        String imageUrl = presenter.getPrimeTeaserBackgroundImageUrl();
        Glide.get(this)
                .g
                .c(this)
                .load(imageUrl)
                .into(binding.primeTeaserBackground);

        RequestBuilder storeBadgeRequest;
        // AMAZON_STORE and GOOGLE_PLAY load a remote badge URL from string resources with
        // badge_play_store passed to j, HUAWEI_GALLERY uses a bundled drawable, and any other
        // value falls to the Play branch.
        switch (storeType)
        {
            case AMAZON_STORE:
                storeBadgeRequest = (RequestBuilder) Glide.get(this)
                        .g
                        .c(this)
                        .load(getString(R.string.store_badge_url_amazon))
                        .j(R.drawable.badge_play_store);
                break;
            case HUAWEI_GALLERY:
                storeBadgeRequest = Glide.get(this)
                        .g
                        .c(this)
                        .load(R.drawable.badge_huawei_gallery);
                break;
            case GOOGLE_PLAY:
            default:
                 storeBadgeRequest = (RequestBuilder) Glide.get(this)
                         .g
                         .c(this)
                         .load(getString(R.string.google_play_logo_url))
                         .j(R.drawable.badge_play_store);
                 // The Play badge's layout params are edited in place to pull it up and toward the
                 // start by grid_8dp: a 16px top margin with an 8px grid becomes 8px, and a margin
                 // smaller than the grid goes negative.
                 final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.primeStoreBadge.getLayoutParams();
                 final int grid8 = getResources().getDimensionPixelSize(R.dimen.grid_8dp);
                 lp.topMargin = lp.topMargin - grid8;
                 lp.setMarginStart(lp.getMarginStart() - grid8);
                 break;
        }
        storeBadgeRequest.into(binding.primeStoreBadge);

        String language = LocaleUtils.getLocale(getApplicationContext()).getLanguage();
        SparseArray<String> primePoints = presenter.getPrimeTexts(language);

        // Keys 1 to 3 map to the three rows; a missing key gives null, which TextUtils.isEmpty
        // treats like an empty string, and the row then keeps whatever visibility the layout gave
        // it.
        if (!TextUtils.isEmpty(primePoints.get(1)))
        {
            binding.primeText1Container.setVisibility(View.VISIBLE);
            binding.primeText1.setText(primePoints.get(1));
        }
        if (!TextUtils.isEmpty(primePoints.get(2)))
        {
            binding.primeText2Container.setVisibility(View.VISIBLE);
            binding.primeText2.setText(primePoints.get(2));
        }
        if (!TextUtils.isEmpty(primePoints.get(3)))
        {
            binding.primeText3Container.setVisibility(View.VISIBLE);
            binding.primeText3.setText(primePoints.get(3));
        }

        Window window = getWindow();
        a0_2.a(window, false);
        window.setNavigationBarColor(z.a_2.b(this, android.R.color.transparent));
        window.setStatusBarColor(z.a_2.b(this, android.R.color.transparent));

        // window insets listener for the content container
        t_2.g_2.u(binding.primeTeaserContainer,
                com.google.android.exoplayer2.extractor.amr.a_2.f);
    }

    /**
     * Looks up a required child view and fails with the view's resource name if it is missing.
     */
    private static View requireView(View root, int id)
    {
        View child = o1.b_2.b(root, id);
        if (child == null)
        {
            // The message appends the resource name of the missing id, so the crash names the view
            // that the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the received event and the screen view are logged each time the
        // activity returns to the foreground, not once per launch.
        final TrackingScreen context = TrackingScreen.PRIME_TEASER;
        TrackingHelper.trackEvent(this,
                "prime_layer_app", "promo_teaser", "received");
        TrackingHelper.trackScreen(this, context, "PrimePromoActivity");
    }

    @Override
    public void inject(AppComponent component)
    {
        // Casts to AppComponentImpl, so any other AppComponent implementation throws
        // ClassCastException here; the provider's result becomes the presenter that onCreate
        // reads.
        presenter = ((AppComponentImpl) component).primePromoPresenterProvider.get();
    }

    /**
     * Returns true once startActivity accepts the ACTION_VIEW intent, and false only on
     * ActivityNotFoundException, which is logged; other exceptions propagate. openPrimeStore uses
     * this result to decide whether to try the next link.
     */
    public final boolean openStoreUrl(String url)
    {
        boolean success = false;
        zm.a_2.a.p("PrimePromoActivity");
        zm.a_2.a.a("openStoreUrl with storeUrl: [%s]", url);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try
        {
            startActivity(store);
            success = true;
        }
        catch (ActivityNotFoundException e)
        {
            zm.a_2.a.p("PrimePromoActivity");
            zm.a_2.a.d(e, "openStoreUrl failure");
        }
        return success;
    }
}
