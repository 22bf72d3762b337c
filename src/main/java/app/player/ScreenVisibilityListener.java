package app.player;

/**
 * Visibility callbacks for the full screen player, sent by FullScreenPlayerController. The
 * defaults do nothing (ScreenVisibilityHelper holds their bodies).
 */
public interface ScreenVisibilityListener {
    default void onScreenBecomesInvisible() {
        ScreenVisibilityHelper.notifyInvisible(this);
    }

    default void onScreenFullyVisible() {
    }

    default void onScreenBecomesVisible() {
        ScreenVisibilityHelper.notifyVisible(this);
    }

    default void onScreenFullyInvisible() {
        ScreenVisibilityHelper.notifyFullyInvisible(this);
    }


}
