package app.ui;

import app.tracking.Screen;

public interface MainScreenView {
    /**
     * Called when the screen's items were replaced; screens that track nothing extra keep this.
     */
    default void onItemsChanged() {
    }

    void clearItems();
    /**
     * Identifies which list screen this view represents.
     */
    Screen getListType();
}
