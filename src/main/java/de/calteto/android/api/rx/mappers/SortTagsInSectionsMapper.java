package de.calteto.android.api.rx.mappers;

import de.calteto.android.recyclerview.fastscroll.AlphabetSections;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Func1;

/**
 * Splits tags into letter sections ordered by the TreeMap's natural string order of the section
 * key, then sorts tags within each section.
 */
public class SortTagsInSectionsMapper implements Func1<List<TranslatedTag>, List<TranslatedTagSection>> {

    private static final String TAG = SortTagsInSectionsMapper.class.getSimpleName();
    private final TranslatedTagSectionType mType;
    /**
     * Static, so it is shared by all instances and replaced on every call to sortTags.
     */
    static HashMap<String, Integer> mAlphabetSections;

    public SortTagsInSectionsMapper(final TranslatedTagSectionType type) {
        mType = type;
    }

    @Override
    public List<TranslatedTagSection> call(List<TranslatedTag> tags) {
        // An empty list gives an immutable empty list and skips the section table.
        if (tags.isEmpty()) {
            return Collections.emptyList();
        } else {
            return sortTags(mType, tags);
        }
    }


    private static List<TranslatedTagSection> sortTags(final TranslatedTagSectionType type, final List<TranslatedTag> tags) {

        // The letter-to-section table is rebuilt from the current tags before any lookup below
        // uses it.
        mAlphabetSections = AlphabetSections.getChaSet(tags);

        //Create a sorted map which will hold our sections along with the corresponding tags
        Map<String, TranslatedTagSection> alphabeticalTags = new TreeMap<>();

        //Go through all of the tags
        for (TranslatedTag tag : tags) {
            //Extract the first letter of each tag
            String firstLetter = String.valueOf(tag.getLocalized().trim().charAt(0)).toUpperCase();
            //Get the section(Letter) of the Tag
            String section = AlphabetSections.getSectionLetter(mAlphabetSections.get(firstLetter));

            //Check if there are any tags for this section so far
            if (alphabeticalTags.get(section) != null) {

                //If there are tags, get the corresponding section and add this tag to the current section
                alphabeticalTags.get(section).getTranslatedTags().add(tag);
            } else {

                //Create the list that will hold the tags for this section
                List<TranslatedTag> translatedTags = new ArrayList<>();
                //Add the current tag
                translatedTags.add(tag);
                //Put it in the section Map
                alphabeticalTags.put(section, new TranslatedTagSection(section, translatedTags, type));
            }
        }

        //Create a list of TranslatedTagSections
        List<TranslatedTagSection> translatedTagSections = new ArrayList<>(alphabeticalTags.values());

        //Go through all of the sections
        for (TranslatedTagSection translatedTagSection : translatedTagSections) {
            //Sort the the tags inside these sections
            Collections.sort(translatedTagSection.getTranslatedTags(), new Comparator<TranslatedTag>() {
                @Override
                public int compare(TranslatedTag o1, TranslatedTag o2) {
                    // Both names go through the multi-letter replacement and are lowercased before
                    // comparing, so order within a section ignores case.
                    String o1Procs = AlphabetSections.getTagAfterMutliLetterReplacement(o1.getLocalized());
                    String o2Procs = AlphabetSections.getTagAfterMutliLetterReplacement(o2.getLocalized());
                    return o1Procs.toLowerCase().compareTo(o2Procs.toLowerCase());
                }
            });
        }

        //Return our sections
        return translatedTagSections;
    }
}
