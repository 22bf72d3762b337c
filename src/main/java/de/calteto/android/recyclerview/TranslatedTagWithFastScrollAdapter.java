/*
 * Lists translated tags grouped by section and supplies the fast-scroll bubble text. replaceWith
 * flattens the sections into a grey header followed by that section's tag rows, then adds a
 * trailing empty item. onCreateViewHolder picks a layout and holder by view type, and
 * getTextToShowInBubble shows the first character of the header or tag at a position.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.recyclerview.fastscroll.BubbleTextGetter;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.EmptyItemViewHolder;
import de.calteto.android.recyclerview.holders.HeaderItemViewHolder;
import de.calteto.android.recyclerview.holders.TranslatedTagItemViewHolder;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.BasicHeaderItem;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public final class TranslatedTagWithFastScrollAdapter
        extends SectionedAdapter
        implements BubbleTextGetter {

    @SuppressWarnings("unused")
    private static final String TAG = TranslatedTagWithFastScrollAdapter.class.getSimpleName();

    // ------------------------------------------------------------------
    public TranslatedTagWithFastScrollAdapter(Context context, OnItemClickListener onDefaultItemClickListener) {
        super(onDefaultItemClickListener);
    }

    // ------------------------------------------------------------------
    /**
     * Replaces the contents of this adapter with the given sections of {@link TranslatedTag}s
     * @param sectionList section list to add
     */
    public void replaceWith(@NonNull List<TranslatedTagSection> sectionList) {

        // Rows from any earlier call are dropped first, so the result reflects only sectionList.
        clear();
        for (TranslatedTagSection translatedTagSection : sectionList) {
            // A section with no tags still gets its header row.
            addItem(new BasicHeaderItem(translatedTagSection.getName()));
            for (TranslatedTag translatedTag : translatedTagSection.getTranslatedTags()) {
                addItem(new TranslatedTagItem(translatedTag));
            }

        }

        // Always the last row, even when sectionList is empty.
        addEmptyItem();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        BaseViewHolder viewHolder;
        // Type 8 gets a grey header, type 15 an empty row and type 7 a clickable tag row.
        switch (viewType) {

            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_grey, parent, false);
                viewHolder = new HeaderItemViewHolder(view);
                break;

            case 15:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty, parent, false);
                viewHolder = new EmptyItemViewHolder(view);
                break;

            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_translated_tag, parent, false);
                viewHolder = new TranslatedTagItemViewHolder(view, mOnClickListener);
                break;
            default:
                // An unknown type still returns a tag holder, built on the simple layout, and is
                // logged as an error instead of throwing.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_simple, parent, false);
                Timber.tag(TAG).e("onCreateViewHolder UNKNOWN ITEM TYPE");
                viewHolder = new TranslatedTagItemViewHolder(view, mOnClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        Item item = getItem(pos);

        if (item instanceof TranslatedTagItem) {
            // Takes the first character of the localized name, so that name must be non-empty.
            return Character.toString(((TranslatedTagItem) item).getTranslatedTag().getLocalized().charAt(0));
        } else if (item instanceof BasicHeaderItem) {
            return Character.toString(((BasicHeaderItem) item).getHeader().charAt(0));
        }
        // Any other row, such as the trailing empty item, shows an empty bubble.
        return "";
    }
}
