/*
 * Row that holds exactly three translated tags and the section type they belong to. The tag count
 * is checked at construction, and the row reports type code 10.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

public class CardsItem implements Item {

    private static final String TAG = CardsItem.class.getSimpleName();

    public static final int ROW_ITEMS = 3;
    public static final int COLUMN_ITEMS = 3;

    private final List<TranslatedTag> mTranslatedTags;
    private final TranslatedTagSectionType mTagType;

    /**
     * Rejects any other list size: two or four tags throw IllegalArgumentException and three are
     * accepted. A null list fails on size() with NullPointerException.
     */
    public CardsItem(List<TranslatedTag> translatedTags, TranslatedTagSectionType tagType) {
        if (translatedTags.size() != COLUMN_ITEMS) {
            throw new IllegalArgumentException("Number of translated tags must be: " + COLUMN_ITEMS);
        }
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getTranslatedTags.
        mTranslatedTags = translatedTags;
        mTagType = tagType;
    }

    public TranslatedTagSectionType getTagType() {
        return mTagType;
    }

    public List<TranslatedTag> getTranslatedTags() {
        return mTranslatedTags;
    }

    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
