// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.android.gms.ads;

/** Told when an ad earned money. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
