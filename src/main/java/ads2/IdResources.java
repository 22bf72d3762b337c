/*
 * Holds view ids that ImaAdController passes to findViewById on its player container to locate ad
 * views.
 */
package ads2;

/**
 * View id resource ids.
 */
public abstract class IdResources {
    public static int playerViewId              = 0x7f0b0063;
    public static int progressBarId             = 0x7f0b0064;
    public static int adContainerId             = 0x7f0b0119;
    public static int adImageId                 = 0x7f0b0231;
    public static int adTitleId                 = 0x7f0b0233;
}
