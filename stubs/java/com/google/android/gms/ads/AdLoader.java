// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

/** Loads native ads of a custom format. A request gets no fill: the listener is told so. */
public final class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.noFill());
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forCustomFormatAd(String customFormatId,
                NativeCustomFormatAd.OnCustomFormatAdLoadedListener onCustomFormatAdLoadedListener,
                NativeCustomFormatAd.OnCustomClickListener onCustomClickListener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
