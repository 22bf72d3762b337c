/*
 * Adds a rank number to the greyed-out station row: the parent bind runs first, then the position
 * views are made visible and filled with the item's position.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.NumberedItem;

public class NumberedBlacklistedItemViewHolder extends BlackListedPlayableItemViewHolder {

    /**
     * Looked up by id in this constructor, after the parent constructor has already run.
     */
    FrameLayout positionContainer;
    TextView    positionTextView;

    public NumberedBlacklistedItemViewHolder(PlayableActionListener actionListener, View itemView, OnItemClickListener onItemClickListener) {
        super(actionListener, itemView, onItemClickListener);

        positionTextView = (TextView) itemView.findViewById(R.id.textView_position);
        positionContainer = (FrameLayout) itemView.findViewById(R.id.rl_position_container);
    }

    @Override
    public void bindView(Item item, int position) {
        // Runs first, so the visibility set below is applied after the parent's bind.
        super.bindView(item, position);

        positionTextView.setVisibility(View.VISIBLE);
        positionContainer.setVisibility(View.VISIBLE);
        // The item must be a NumberedItem; concatenation with the empty string turns the number
        // into text, for example 3 becomes "3".
        positionTextView.setText(((NumberedItem) item).getPosition() + "");
    }
}
