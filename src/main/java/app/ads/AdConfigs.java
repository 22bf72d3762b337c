/*
 * Builds the AdInfo value (tag, AdSize, config id) for an AdPlacement from string and boolean
 * resources, and gives readable names for numeric ad error codes. createAdInfo runs three lookups:
 * buildAdTag picks a string per placement, resolveAdSize picks a size from the placement's slot or
 * a fixed set of sponsored placements, and getConfigTag maps that size to a string. getConfigTag
 * uses a different set of resources when the placement is not enabled. The config id is skipped
 * (null) when AppInfo.isPodcastApp() is true. Placements that no branch covers make the tag or
 * size lookup throw IllegalArgumentException.
 */
package app.ads;

import android.content.Context;

import ads.AdPlacement;

import ads2.StringResources;

import com.google.android.gms.ads.AdSize;

import app.util.AppInfo;

public abstract class AdConfigs {

    /**
     * Gets a readable description of an ad error code.
     */
    public static String describeErrorCode(int errorCode) {
        // Codes 0 to 3 get a name with the code in parentheses, so 2 gives "NETWORK_ERROR(2)". Any
        // other value, such as 4, falls through to "Unknown error code 4".
        switch(errorCode) {
            case 0:
                return "INTERNAL_ERROR(" + errorCode + ")";
            case 1:
                return "INVALID_REQUEST(" + errorCode + ")";
            case 2:
                return "NETWORK_ERROR(" + errorCode + ")";
            case 3:
                return "NO_FILL(" + errorCode + ")";
        }
        return "Unknown error code " + errorCode;
    }

    /**
     * Immutable result of createAdInfo; only the enclosing class can build one, through the
     * private constructor.
     */
    public static final class AdInfo {
        private final String mAdTag;
        private final AdSize mAdSize;
        /**
         * Null for podcast apps, and also when getAdTagForSize has no string for the size, as with
         * FLUID on an enabled placement.
         */
        private final String mConfigId;

        public AdSize getAdSize() {
            return mAdSize;
        }

        public String getAdTag() {
            return mAdTag;
        }

        public String getConfigId() { return mConfigId; }

        @Override
        public String toString() {
            return "AdInfo{" +
                    "mAdTag='" + mAdTag + '\'' +
                    ", mAdSize=" + mAdSize +
                    ", mConfigId=" + mConfigId +
                    '}';
        }

        private AdInfo(String adTag, AdSize adSize, String configId) {
            this.mAdTag = adTag;
            this.mAdSize = adSize;
            this.mConfigId = configId;
        }
    }

    /**
     * buildAdTag runs first, so a placement with no tag throws before its size is resolved.
     */
    public static AdInfo createAdInfo(Context context, AdPlacement adType, boolean randomTestTag) {
        String adTag = buildAdTag(context, adType, randomTestTag);
        AdSize adSize = resolveAdSize(context, adType);
        // The config id depends on the size resolved above, so these two steps must stay in this
        // order.
        String configId = AppInfo.isPodcastApp() ? null : getConfigTag(context, adSize, adType);
        return new AdInfo(adTag, adSize, configId);
    }

    /**
     * The slot checks come before the sponsored check. The three switch slots read a boolean
     * resource, and true picks the first size: MREC_LB_SWITCH gives MEDIUM_RECTANGLE when the
     * resource is true and LEADERBOARD when it is false.
     */
    private static AdSize resolveAdSize(Context context, AdPlacement adType) {
        if (adType.getSlot() == AdPlacement.AdSlot.MLB_LB_HEIGHT_SWITCH) {
            return context.getResources().getBoolean(ads2.ColorResources.colorAdBackground)
                    ? AdSize.BANNER
                    : AdSize.LEADERBOARD;

        } else if (adType.getSlot() == AdPlacement.AdSlot.MLB_LB_WIDTH_SWITCH) {
            return context.getResources().getBoolean(ads2.ColorResources.colorAdProgress)
                    ? AdSize.BANNER
                    : AdSize.LEADERBOARD;

        } else if (adType.getSlot() == AdPlacement.AdSlot.MREC_LB_SWITCH) {
            return context.getResources().getBoolean(ads2.ColorResources.colorAdProgress)
                    ? AdSize.MEDIUM_RECTANGLE
                    : AdSize.LEADERBOARD;

        } else if (adType.getSlot() == AdPlacement.AdSlot.MREC_ALWAYS) {
            return AdSize.MEDIUM_RECTANGLE;

        } else if ((adType == AdPlacement.SPONSORED_HOME)
                || (adType == AdPlacement.SPONSORED_DISCOVER_PODCAST)
                || (adType == AdPlacement.SPONSORED_DISCOVER_STATION)
                || (adType == AdPlacement.SPONSORED_DETAIL_STATION)) {
            // FLUID has no entry in getAdTagForSize, so an enabled sponsored placement gets a null
            // config id.
            return AdSize.FLUID;

        } else {
            // Reached by any placement whose slot is none of the four above and that is not one of
            // the four sponsored placements.
            throw new IllegalArgumentException("Unknown layout for type: [" + adType + "]");
        }
    }

    /**
     * Return the tag for the ad type, with a "_TEST" suffix if requested.
     */
    private static String buildAdTag(Context context, AdPlacement adType, boolean randomTestTag) {
        String tag = getAdTypeTag(context, adType);
        // Only the suffix depends on the flag. For example, a base tag "abc" becomes "abc_TEST"
        // when the flag is true.
        return randomTestTag ? tag + "_TEST" : tag;
    }

    /**
     * Return a string for each ad type.
     */
    private static String getAdTypeTag(Context context, AdPlacement adType) {
        // Each listed placement maps to one string resource, and the two podcast detail placements
        // share one. Any placement not listed falls out of the switch and throws.
        switch (adType) {
            case DISPLAY_FULLSCREEN_STATION:
                return context.getString(StringResources.v);
            case DISPLAY_FULLSCREEN_PODCAST:
                return context.getString(StringResources.u);

            case DISPLAY_STATION_DETAIL:
                return context.getString(StringResources.A);
            case DISPLAY_STATION_DETAIL_BTF:
                return context.getString(StringResources.B);
            case DISPLAY_EPISODE_DETAIL:
                return context.getString(StringResources.t);
            case DISPLAY_HOME:
                return context.getString(StringResources.w);
            case DISPLAY_SEARCH_SUGGESTIONS:
                return context.getString(StringResources.z);

            case DISPLAY_PODCAST_DETAIL:
            case DISPLAY_PODCAST_PLAYLIST_DETAIL:
                return context.getString(StringResources.y);

            case DISPLAY_DISCOVER_PODCAST:
                return context.getString(StringResources.q);

            case DISPLAY_DISCOVER_RADIO:
                return context.getString(StringResources.r);
            case DISPLAY_DISCOVER_RADIO_BTF:
                return context.getString(StringResources.s);

            case DISPLAY_MY_RADIO:
                return context.getString(StringResources.x);

            case SPONSORED_HOME:
                return context.getString(StringResources.F);
            case SPONSORED_DISCOVER_PODCAST:
                return context.getString(StringResources.C);
            case SPONSORED_DISCOVER_STATION:
                return context.getString(StringResources.E);
            case SPONSORED_DETAIL_STATION:
                return context.getString(StringResources.D);

        }
        throw new IllegalArgumentException("Unknown adType: [" + adType + "]");
    }

    /**
     * Returns null for any size other than the three checked here, for example FLUID.
     */
    private static String getAdTagForSize(Context context, AdSize adSize) {
        String tag = null;
        if (AdSize.LEADERBOARD.equals(adSize)) {
            tag = context.getString(StringResources.d);
        } else if (AdSize.BANNER.equals(adSize)) {
            tag = context.getString(StringResources.b);
        } else if (AdSize.MEDIUM_RECTANGLE.equals(adSize)) {
            tag = context.getString(StringResources.f);
        }
        return tag;
    }

    /**
     * Unlike getAdTagForSize, this never returns null. Every size other than LEADERBOARD and
     * BANNER, including MEDIUM_RECTANGLE and FLUID, gets the same last resource.
     */
    private static String getFallbackTag(Context context, AdSize adSize) {
        if (AdSize.LEADERBOARD.equals(adSize)) {
            return context.getString(StringResources.e);
        } else if (AdSize.BANNER.equals(adSize)) {
            return context.getString(StringResources.c);
        }

        return context.getString(StringResources.g);
    }

    /**
     * Enabled placements use the per-size lookup, which can return null. Disabled placements use
     * the fallback set, which always returns a string.
     */
    private static String getConfigTag(Context context, AdSize adSize, AdPlacement adType) {
        return adType.isEnabled()
                ? getAdTagForSize(context, adSize)
                : getFallbackTag(context, adSize);
    }
}
