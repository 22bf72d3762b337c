// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves. Only the members the app calls; the ad servers are not rebuilt, so every ad
// request ends without fill.
package com.google.ads.mediation.admob;

/** The AdMob network adapter; its class keys the network extras of a request. */
public final class AdMobAdapter {
}
