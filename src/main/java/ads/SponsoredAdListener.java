package ads;

/**
 * Listener for sponsored custom template ads.
 */
public interface SponsoredAdListener extends AdErrorTracker {

    /**
     * Called when a sponsored custom template ad is loaded.
     */
    void onSponsoredAd(CustomTemplateSponsoredAd ad);

}
