package events;

/**
 * Told by a promo banner when its promo is tapped or closed, and asked whether it can show one.
 */
public interface PromoEventListener {
    /** Whether the promo can be shown now. */
    boolean isReady();

    void onPromoAction(boolean isPrime, String promoLink, String promoText);

    void onPromoClosed();
}
