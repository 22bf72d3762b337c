// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner ad view. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
