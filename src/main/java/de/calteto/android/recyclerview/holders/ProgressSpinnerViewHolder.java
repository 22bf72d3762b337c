/*
 * Holds a list row that carries no data: bindView and disconnect do nothing, so the inflated
 * layout is shown unchanged.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;

import de.calteto.android.recyclerview.interfaces.Item;

public class ProgressSpinnerViewHolder extends BaseViewHolder {
    public ProgressSpinnerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(Item item, int position) {
        /* empty */
    }

    @Override
    public void disconnect() {
        /* empty */
    }
}
