/*
 * Shows a section header without a line in a list row. Inside DetailsActivity the header at
 * position 0 is collapsed, while every other position shows the item's header text. disconnect has
 * nothing to release.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.SectionTitleNoLineItem;

public class SectionTitleNoLineItemViewHolder extends BaseViewHolder {

    View itemView;
    TextView headerTextView;
    SectionTitleNoLineItem item;

    public SectionTitleNoLineItemViewHolder(View itemView) {

        super(itemView);
        this.itemView = itemView;
        headerTextView = itemView.findViewById(R.id.textView_headerTitle);
    }

    @Override
    public void bindView(Item item, int position) {
        // The cast throws if the adapter passes an item of another type.
        this.item = (SectionTitleNoLineItem) item;

        //Hide the first header in the details activity
        if (getContext() instanceof DetailsActivity && position == 0) {
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        } else {
            // A recycled holder may have been collapsed to zero size at position 0, so the
            // full-width, wrap-content size and the visibility must be restored on every other
            // bind.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setVisibility(View.VISIBLE);
            headerTextView.setText(this.item.getHeader());
        }
    }

    @Override
    public void disconnect() {

    }
}
