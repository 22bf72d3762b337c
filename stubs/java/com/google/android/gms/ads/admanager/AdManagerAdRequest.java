// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/**
 * An Ad Manager ad request. No ad server reads it here, so the builder takes the targeting, content
 * URL, publisher id and network extras and keeps none of them.
 */
public final class AdManagerAdRequest extends AdRequest {
    AdManagerAdRequest() {
    }

    public static final class Builder {
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
