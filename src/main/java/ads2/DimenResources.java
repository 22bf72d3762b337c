package ads2;

/**
 * Dimension resource ids.
 */
public abstract class DimenResources {
    /**
     * Pixel size for the ad icon, read through getDimensionPixelSize.
     */
    public static int adIconSize                = 0x7f070170;
}
