// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** A view that shows a banner ad. A request gets no fill: the listener is told so. */
public abstract class BaseAdView extends ViewGroup {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private AdSize adSize;
    private String adUnitId;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** No ad was loaded, so there is no response to describe. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        main.post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.noFill());
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
