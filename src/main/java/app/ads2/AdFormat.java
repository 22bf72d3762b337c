package app.ads2;

import androidx.annotation.Nullable;

/**
 * The kind of content a sponsored ad promotes, as named in the ad's "Type" asset.
 */
public enum AdFormat {
    STATION,
    PODCAST,
    EPISODE;

    /** The format named by the value, ignoring case; null for none. */
    @Nullable
    public static AdFormat fromString(@Nullable String value) {
        if (value != null) {
            for (AdFormat format : values()) {
                if (format.name().equalsIgnoreCase(value.trim())) {
                    return format;
                }
            }
        }
        return null;
    }
}
