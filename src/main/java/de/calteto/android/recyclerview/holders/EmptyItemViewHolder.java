package de.calteto.android.recyclerview.holders;

import android.view.View;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.NoElementsItem;

/**
 * Class for an item that doesn't have any layout / data for the user.
 */
public class EmptyItemViewHolder extends BaseViewHolder {

    /**
     * Binds nothing, so the row shows only its layout.
     */
    NoElementsItem item;
    View           itemView;

    public EmptyItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public void bindView(Item item, int position) {
        // empty, since it is not important for the user
    }

    @Override
    public void disconnect() {
        // not needed here
    }
}
