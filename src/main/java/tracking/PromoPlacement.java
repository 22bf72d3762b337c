package tracking;

import java.util.Locale;

/**
 * Where a promo or sponsored ad was placed, as tracked.
 */
public enum PromoPlacement implements ATracking {
    PROMO_BANNER,
    SPONSORED_BANNER;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
