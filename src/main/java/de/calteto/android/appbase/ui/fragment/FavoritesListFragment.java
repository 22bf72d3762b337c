/*
 * Entering select mode also shows select-all, each bound row starts a drag, and leaving edit mode
 * hides select-all and calls onListUpdated.
 */
package de.calteto.android.appbase.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.models.UiListItem;

import java.util.LinkedHashMap;
import java.util.List;

import app.listeners.RecyclerListener;

/**
 * Selectable list fragment that adds select-all and drag handling to the edit mode.
 */
public abstract class FavoritesListFragment<T extends UiListItem> extends SelectableListFragment<T> implements RecyclerListener {

    @Override
    public void enableSelectMode() {
        super.enableSelectMode();
        editModeController.showSelectAll();
    }

    @Override
    public void onViewHolderBound(RecyclerView.ViewHolder viewHolder) {
        editModeController.startDrag(viewHolder);
    }

    /**
     * Maps each adapter item's id, cast to String, to true in adapter order. A duplicate id keeps
     * its first position, and a non-String id throws ClassCastException.
     */
    protected LinkedHashMap buildIdMap() {
        final LinkedHashMap idMap = new LinkedHashMap();
        final List<T> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            String id = (String) items.get(i).getId();
            idMap.put(id, true);
        }
        return idMap;
    }

    @Override
    public void hideContent() {
        super.hideContent();
        editModeController.hideSelectAll();
        onListUpdated();
    }
}
