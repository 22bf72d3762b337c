package tracking;

import java.util.Locale;

/**
 * What happened to a promo or sponsored ad, as tracked.
 */
public enum PromoStatus implements ATracking {
    RECEIVED;

    @Override
    public String getTrackingName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
