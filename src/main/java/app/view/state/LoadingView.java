/*
 * Renders with a click listener; declares loading, content and hidden modes.
 */
package app.view.state;

import app.listeners.ItemClickListener;

public interface LoadingView extends ViewStateHolder {

    void render(ItemClickListener listener);

    enum ViewMode {
        LOADING,
        CONTENT,
        HIDDEN
    }
}
