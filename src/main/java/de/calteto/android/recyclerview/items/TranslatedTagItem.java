/*
 * Row that wraps one translated tag, exposing both the tag and its localized text, with id -1 and
 * type code 7.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.player.api.model.TranslatedTag;

public class TranslatedTagItem implements Item{

    private final String TAG = TranslatedTagItem.class.getSimpleName();

    private final TranslatedTag mTranslatedTag;

    public TranslatedTagItem(TranslatedTag translatedTag){
        mTranslatedTag = translatedTag;
    }

    /**
     * Asks the tag on every call, so the result is whatever getLocalized returns at that moment.
     */
    public String getLocalizedTranslatedTag(){
        return mTranslatedTag.getLocalized();
    }

    public TranslatedTag getTranslatedTag(){
        return mTranslatedTag;
    }

    @Override
    public long getItemId() {
        return -1L;
    }

    @Override
    public int getItemType() {
        return 7;
    }

}
