package app.player;

/**
 * Visibility callbacks for the full screen player, sent by FullScreenPlayerController.
 */
public interface ScreenVisibilityListener {
    void onScreenBecomesInvisible();

    void onScreenFullyVisible();

    void onScreenBecomesVisible();

    void onScreenFullyInvisible();


}
