/*
 * Wraps a list of translated tags into a TranslatedTagSection together with the type and a header.
 * The header is looked up from that type once, in the constructor, so every call reuses the same
 * header text.
 */
package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import rx.functions.Func1;

public class TranslatedTagSectionMapper implements Func1<List<TranslatedTag>,
        TranslatedTagSection> {
    private final TranslatedTagSectionType type;
    private final String header;

    public TranslatedTagSectionMapper(final Context context,
                                      final TranslatedTagSectionType type) {
        this.type = type;
        this.header = SectionHeaderUtils.getTranslatedTagSectionHeader(context, type);
    }

    @Override
    public TranslatedTagSection call(final List<TranslatedTag> translatedTagList) {
        // No check for an empty or null list is made here.
        return new TranslatedTagSection(header, translatedTagList, type);
    }
}
