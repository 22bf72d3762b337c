/*
 * Binds a "show all" row: each bind resets the view to full width and wrapped height, makes it
 * visible, and attaches the click listener carried by the item.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.OpenMoreItem;

public class OpenMoreItemViewHolder extends BaseViewHolder {

    View         itemView;
    OpenMoreItem item;

    public OpenMoreItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public void bindView(Item item, int position) {
        this.item = (OpenMoreItem) item;

        // New params replace whatever a previous bind or the layout had set, so a recycled row
        // gets the same size every time.
        this.itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.itemView.setVisibility(View.VISIBLE);

        // Each bind replaces the previous listener with the one from the newly bound item.
        this.itemView.setOnClickListener(this.item.getShowAllClickListener());
    }

    @Override
    public void disconnect() {

    }
}
