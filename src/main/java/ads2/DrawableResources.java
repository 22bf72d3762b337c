package ads2;

/**
 * Drawable resource ids.
 */
public abstract class DrawableResources {
    /**
     * The same placeholder is passed twice while the ad icon loads.
     */
    public static int adPlaceholderImage        = 0x7f080297;
}
