/*
 * Formats ad events and ad views as single-line strings for logging, with each value wrapped in
 * single quotes and the text "null" for a null argument.
 */
package app.ads;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.gms.ads.BaseAdView;

public abstract class AdDebugStrings {
    /**
     * Stringifies an {@link AdEvent} with its type, ad data and ad.
     */
    public static String describeAdEvent(AdEvent ev) {
        if (null == ev) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("AdEvent{");
        // StringBuilder.append writes "null" for a null type, ad data or ad, so a partly empty
        // event still formats without throwing.
        sb.append("type='").append(ev.getType()).append("'");
        sb.append(", adData='").append(ev.getAdData()).append("'");
        sb.append(", ad='").append(ev.getAd()).append("'");
        sb.append("}");

        return sb.toString();
    }

    /**
     * Stringifies an {@link BaseAdView} into a sorta-readable form.
     */
    public static String describeAdView(BaseAdView adView) {
        if (null == adView) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("AdView{");
        // Width and height are the view's current size in pixels, which reads 0 before the view
        // has been laid out.
        sb.append("width='").append(adView.getWidth()).append("'");
        sb.append(", height='").append(adView.getHeight()).append("'");
        sb.append(", adUnitId='").append(adView.getAdUnitId()).append("'");
        sb.append(", adSize='").append(adView.getAdSize()).append("'");
        sb.append(", isAttachedToWindow='").append(adView.isAttachedToWindow()).append("'");
        sb.append(", isShown='").append(adView.isShown()).append("'");
        sb.append("}");

        return sb.toString();
    }
}
