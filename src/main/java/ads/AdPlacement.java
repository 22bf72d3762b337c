/*
 * Lists the ad placements, each with an optional slot kind and an enabled flag that callers read
 * through the getters. Display placements give a slot. Sponsored and promo placements use the
 * one-argument constructor, so their slot is null. fromPromoLocation maps constants of the
 * app.ads2 AdPlacement enum onto promo entries.
 */
package ads;

import androidx.annotation.NonNull;


public enum AdPlacement {
    DISPLAY_HOME(AdSlot.MREC_LB_SWITCH, true),
    DISPLAY_FULLSCREEN_STATION(AdSlot.MLB_LB_HEIGHT_SWITCH, true),
    DISPLAY_FULLSCREEN_PODCAST(AdSlot.MLB_LB_HEIGHT_SWITCH, true),
    DISPLAY_STATION_DETAIL(AdSlot.MREC_LB_SWITCH, true),
    DISPLAY_STATION_DETAIL_BTF(AdSlot.MLB_LB_WIDTH_SWITCH, false),
    DISPLAY_PODCAST_DETAIL(AdSlot.MREC_LB_SWITCH, true),
    DISPLAY_PODCAST_DETAIL_BTF(AdSlot.MLB_LB_WIDTH_SWITCH, false),
    DISPLAY_EPISODE_DETAIL(AdSlot.MREC_LB_SWITCH, true),
    DISPLAY_EPISODE_DETAIL_BTF(AdSlot.MLB_LB_WIDTH_SWITCH, false),
    DISPLAY_PODCAST_PLAYLIST_DETAIL(AdSlot.MREC_ALWAYS, true),
    DISPLAY_DISCOVER_PODCAST(AdSlot.MREC_LB_SWITCH, false),

    DISPLAY_DISCOVER_RADIO(AdSlot.MREC_LB_SWITCH, true),
    DISPLAY_DISCOVER_RADIO_BTF(AdSlot.MREC_LB_SWITCH, false),
    DISPLAY_MY_RADIO(AdSlot.MREC_LB_SWITCH, false),
    DISPLAY_SEARCH_SUGGESTIONS(AdSlot.MREC_LB_SWITCH, true),

    SPONSORED_HOME(true),
    SPONSORED_DISCOVER_STATION(true),
    SPONSORED_DISCOVER_PODCAST(true),
    SPONSORED_DETAIL_STATION(false),

    PROMO_SETTINGS(true),
    PROMO_STATION(false),
    PROMO_PREROLL(true);

    private final AdSlot slot;
    private final boolean enabled;

    /**
     * Passes a null slot on, so getSlot returns null for every sponsored and promo entry; callers
     * must check for null before using the slot.
     */
    AdPlacement(boolean enabled) {
        this(null, enabled);
    }

    AdPlacement(AdSlot slot, boolean enabled) {
        this.slot = slot;
        this.enabled = enabled;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public enum AdSlot {
        MREC_ALWAYS,
        MREC_LB_SWITCH,
        MLB_LB_WIDTH_SWITCH,
        MLB_LB_HEIGHT_SWITCH
    }

    @NonNull
    public static AdPlacement fromPromoLocation(@NonNull app.ads2.AdPlacement location) {
        // Only PREROLL and DETAIL_STATION have a mapping. Any other constant leaves the switch and
        // reaches the IllegalArgumentException below, which names the constant. A null location
        // throws NullPointerException at the switch itself.
        switch(location) {
            case PREROLL:
                return PROMO_PREROLL;
            case DETAIL_STATION:
                return PROMO_STATION;
        }
        throw new IllegalArgumentException("Unknown PromoLocation [" + location + "]");
    }
}
