/*
 * Binds a section header, showing the item's header text upper-cased, except that the header at
 * adapter position 0 is hidden when the row's Context is a DetailsActivity.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.BasicHeaderItem;

public class HeaderItemViewHolder extends BaseViewHolder {

    View       itemView;
    TextView   headerTextView;
    BasicHeaderItem basicHeaderItem;

    public HeaderItemViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        headerTextView = (TextView) itemView
                .findViewById(R.id.textView_greyHeader);
    }

    @Override
    public void bindView(Item item, int position) {

        basicHeaderItem = (BasicHeaderItem) item;


        // if detailsActivity hide header
        if (getContext() instanceof DetailsActivity && position == 0) {
            // GONE removes the row's space as well as its content.
            itemView.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because a recycled holder may have been set GONE
            // by an earlier bind.
            itemView.setVisibility(View.VISIBLE);
            // toUpperCase() without arguments uses the default locale's casing rules.
            headerTextView.setText(basicHeaderItem.getHeader().toUpperCase());
        }
    }

    @Override
    public void disconnect() {

    }
}
