// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads;

/** How an ad request was answered. */
public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    /** The ad source whose ad loaded; null when none did. */
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
