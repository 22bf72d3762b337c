/*
 * Extends the shared row binder with two more listeners, a FavoriteableListener and a
 * VisibilityListener, kept in protected fields for subclasses; it adds no binding of its own.
 */
package app.ui.adapter;

import app.listeners.FavoriteableListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;

import app.ui.ContentListView;

public abstract class ExtendedListItemBinder extends BaseListItemBinder {

    protected final FavoriteableListener playbackController;
    protected final VisibilityListener favoriteController;

    protected ExtendedListItemBinder(final TextListener listener,
                                     final ContentListView selectionHelper,
                                     final RecyclerListener touchHelper,
                                     final FavoriteableListener playbackController,
                                     final VisibilityListener favoriteController) {
        // Checkbox, selection and touch handling stay in the base class, so the same null rules
        // apply to these three arguments.
        super(listener, selectionHelper, touchHelper);
        this.playbackController = playbackController;
        this.favoriteController = favoriteController;
    }
}
