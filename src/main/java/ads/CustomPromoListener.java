package ads;

/**
 * Called when promo custom templates are loaded.
 */
public interface CustomPromoListener extends AdErrorTracker {

    /**
     * Called when promo native custom templates are loaded. This reports metadata contained within the custom template ad.
     */
    void onCustomPromoAd(CustomTemplatePromoAd ad);

}
