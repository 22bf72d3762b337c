/*
 * Banner view that loads a promo ad for a placement, shows its image and passes clicks and ad
 * events to a PromoEventListener. The constructor injects the PreferenceStore, then builds a
 * PromoAdController with a weak context reference, that store and this view as callback; loadPromo
 * starts a request. A delivered ad waits in promoData until a ready listener lets it be reported
 * with notifyAction, so ad and listener may arrive in either order.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import ads.CustomPromoListener;
import ads.CustomTemplatePromoAd;
import app.base.BaseApplication;
import app.data.PreferenceStore;
import events.PromoEventListener;
import logging.Logger2;
import app.ads2.AdPlacement;
import ads2.PromoAdController;
import app.resources.Dimens;

import java.lang.ref.WeakReference;

public final class PromoBannerView extends RelativeLayout implements CustomPromoListener {

    private static final String TAG = "r";

    private final PromoAdController presenter;
    private final AdPlacement
            promoLocation;

    CustomTemplatePromoAd promoData;
    private PromoEventListener eventListener;

    PreferenceStore tracker;

    public PromoBannerView(Context context, AdPlacement location, boolean autoLoadContent) {
        super(context);

        BaseApplication app = (BaseApplication) context.getApplicationContext();
        // Must come before the controller is built, since tracker is passed to it and stays null
        // until injected.
        app.getComponent().inject(this);
        
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(Dimens.promoBannerHeight)));

        this.promoLocation = location;
        Logger2.tag(TAG).v("PromoBanner:init called with: mPromoLocation = [%s]", promoLocation);

        this.presenter = new PromoAdController(new WeakReference<>(context), tracker, promoLocation, this);

        if (autoLoadContent) {
            loadPromo();
        }
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());

        //scale type is important
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Null is dead, an activity is alive only while neither destroyed nor finishing, and any other
     * context counts as alive.
     */
    private static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return true;
        }
    }

    private void onPromoClicked(CustomTemplatePromoAd ad, View v) {
        handleClick(ad);
    }

    private void handleClick(CustomTemplatePromoAd ad) {
        // A prime native ad goes to the listener with true, an openIn ad with false, and
        // otherwise, or with no listener, the link opens through ACTION_VIEW; notifyClicked runs
        // in every case.
        if (ad.primeNative && eventListener != null) {
            eventListener.onPromoAction(true, ad.webviewLink, ad.description);
        } else if (ad.openIn && eventListener != null) {
            eventListener.onPromoAction(false, ad.webviewLink, ad.description);
        } else {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.webviewLink)));
        }
        ad.notifyClicked();
    }

    @Override
    public void onCustomPromoAd(CustomTemplatePromoAd customPromoAd) {
        Logger2.tag(TAG).v("onPromoAdTemplateReady with: templateData = [%s]", customPromoAd);

        // Kept until its action is reported, so that a listener set later can still show this ad.
        this.promoData = customPromoAd;

        // With no listener, or one that is not ready, the ad is only stored for
        // setOnPromoEventListener.
        if (null != eventListener && eventListener.isReady()) {
            showPromo(customPromoAd);
            // Reporting and clearing happen only if the listener is still ready after the promo is
            // shown.
            if (eventListener.isReady()) {
                customPromoAd.notifyAction();
                this.promoData = null;
            }
        }
    }

    public void loadPromo() {
        presenter.loadAd(ads.AdPlacement.fromPromoLocation(promoLocation), null);
    }

    public void showPromo(final CustomTemplatePromoAd promoData) {
        final Context context = getContext();

        // Glide.with throws for a destroyed activity, so nothing is shown once the context is
        // gone.
        if (promoData != null && isContextAlive(context)) {
            ImageView promoView = createImageView();

            Glide.with(context)
                    .load(promoData.imageUrl)
                    .into(promoView);

            promoView.setOnClickListener(v -> onPromoClicked(promoData, v));
            // The new image view replaces the one of an earlier call. The promo can be shown both
            // from onCustomPromoAd and from setOnPromoEventListener.
            removeAllViews();
            addView(promoView);
        }
    }

    @Override
    public void onAdFailed() {
        // A failed load reaches the listener as a closed promo.
        if (eventListener != null) {
            eventListener.onPromoClosed();
        }
    }

    public void setOnPromoEventListener(PromoEventListener listener) {
        this.eventListener = listener;

        // An ad that arrived before the listener and was not reported yet is shown now.
        if (null != this.eventListener && null != promoData) {
            showPromo(promoData);
            // Here the pending ad is shown even to a listener that is not ready; it stays in
            // promoData until a later call finds the listener ready.
            if (eventListener.isReady()) {
                promoData.notifyAction();
                promoData = null;
            }
        }
    }
}
