/*
 * Static hooks called by ScreenVisibilityListener's default callbacks; every body is empty, so
 * those defaults have no effect.
 */
package app.player;

public abstract class ScreenVisibilityHelper {

    public static void notifyInvisible(final ScreenVisibilityListener screenVisibilityFrgment) {
    }

    public static void notifyVisible(final ScreenVisibilityListener screenVisibilityFrgment) {
    }

    public static void notifyFullyInvisible(final ScreenVisibilityListener screenVisibilityFrgment) {
    }
}
