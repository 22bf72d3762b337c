/*
 * Helpers for playables: a whitelist of type codes, playback-position math and formatting, and an
 * image URL with fallbacks.
 */
package app.image;

import de.calteto.android.domain.models.Playable;

import app.util.TimeUtils;

@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public abstract class PlayableUtils
{

    // True only for the eight listed codes; any other int, including negatives, is unsupported.
    public static boolean isSupportedType(final int type)
    {
        return type == 3 ||
            type == 0 ||
            type == 2 ||
            type == 1 ||
            type == 7 ||
            type == 10 ||
            type == 9 ||
            type == 11;
    }

    // Subtracts duration, divides by speed and clamps at zero, e.g. 90000, 30000 and 2.0 give
    // 30000, while 10000 and 30000 give 0.
    public static long scaledProgress(final long rawProgress, final long duration, final float speed)
    {
        return (long) Math.max(0, ((rawProgress - duration) / speed));
    }

    // Falls back from the 300x300 logo to the 175x175 logo to the icon URL, treating null and
    // empty alike; the icon URL is returned even when it is null.
    public static String getPlayableImageUrl(final Playable playable)
    {
        String result = playable.getLogo300x300();

        if (result == null || result.isEmpty())
        {
            result = playable.getLogo175x175();
        }
        if (result == null || result.isEmpty())
        {
            result = playable.getIconUrl();
        }

        return result;
    }

    public static String formatProgress(final long rawPos, final long duration, final float speed)
    {
        // A speed of exactly zero becomes 1 so the division in scaledProgress stays finite.
        final float validSpeed = Float.compare(speed, 0f) == 0 ? 1f : speed;
        return TimeUtils.formatDuration(scaledProgress(rawPos, duration, validSpeed));
    }
}
