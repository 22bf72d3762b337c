package app.ui;

import app.tracking.Screen;

public interface MainScreenView {
    void onItemsChanged();
    void clearItems();
    /**
     * Identifies which list screen this view represents.
     */
    Screen getListType();
}
