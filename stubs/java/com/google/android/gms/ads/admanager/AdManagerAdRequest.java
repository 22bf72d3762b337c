// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

/** An Ad Manager ad request: targeting, content URL, publisher id and network extras. */
public final class AdManagerAdRequest extends AdRequest {
    private final Map<String, String> customTargeting;
    private final Map<Class<?>, Bundle> networkExtras;
    private final String contentUrl;
    private final String publisherProvidedId;

    AdManagerAdRequest(Builder builder) {
        this.customTargeting = new HashMap<>(builder.customTargeting);
        this.networkExtras = new HashMap<>(builder.networkExtras);
        this.contentUrl = builder.contentUrl;
        this.publisherProvidedId = builder.publisherProvidedId;
    }

    public Map<String, String> getCustomTargeting() {
        return customTargeting;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new HashMap<>();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private String contentUrl;
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
