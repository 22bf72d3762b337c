// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

/** A native ad; here only its image asset type is used. */
public abstract class NativeAd {
    /** An image asset of a native ad. */
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
