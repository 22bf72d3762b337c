/*
 * Shows a localized tag name in a list row and forwards row taps to the adapter's listener. The
 * constructor registers the holder as the row's click listener, and bindView only sets the text.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.TranslatedTagItem;

public class TranslatedTagItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    View itemView;
    TextView tagNameTextView;
    TranslatedTagItem translatedTagItem;
    OnItemClickListener mOnClickListener;

    public TranslatedTagItemViewHolder(View itemView, OnItemClickListener mOnListViewClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.itemView.setOnClickListener(this);
        tagNameTextView = (TextView) itemView.findViewById(R.id.textView_tagName);
        mOnClickListener = mOnListViewClickListener;
    }

    @Override
    public void bindView(Item item, int position) {
        translatedTagItem = (TranslatedTagItem) item;
        tagNameTextView.setText(translatedTagItem.getLocalizedTranslatedTag());
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onClick(View v) {
        if (!PlayerAdSequencer.isAdPlaying()) {
            // Taps during an ad are ignored. Otherwise the bound tag is passed with -1 for both
            // position and item id, since this holder keeps neither.
            mOnClickListener.onClick(translatedTagItem, -1, -1);
        }
    }
}
