/*
 * Replaces a section that has no elements with a NoElementsSection, whose header and empty-state
 * message are chosen by the section's class and type. Sections with at least one element pass
 * through unchanged. Headers and messages are resolved through the stored Context.
 */
package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.NoElementsSection;
import de.calteto.android.viewmodel.model.SongSection;
import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.Section;

import rx.functions.Func1;

public class EmptySectionMapper implements Func1<Section, Section> {

    private final Context mContext;

    public EmptySectionMapper(final Context context) {
        mContext = context;
    }

    @Override
    public Section call(final Section section) {
        // A null section also goes to createEmptySection. No instanceof check there matches null,
        // so null comes back out as null.
        if (section == null || section.getNumberOfElements() <= 0) {
            return createEmptySection(section);
        }

        return section;
    }

    /**
     * Checks run in the order StationSection, SongSection, TranslatedTagSection,
     * PodcastEpisodeSection, and the first class that matches decides the header and message
     * lookup.
     */
    private Section createEmptySection(final Section section) {
        if (section instanceof StationSection) {
            StationSection stationSection = (StationSection) section;

            return new NoElementsSection(SectionHeaderUtils.getStationSectionHeader(mContext, stationSection.getType()),
                    SectionHeaderUtils.getEmptyStationSectionMessage(mContext, stationSection.getType()), -1);

        } else if (section instanceof SongSection) {
            SongSection songSection = (SongSection) section;

            return new NoElementsSection(SectionHeaderUtils.getSongSectionHeader(mContext, songSection.getType()),
                    SectionHeaderUtils.getEmptySongSenctionMessage(mContext, songSection.getType()), -1);
        } else if (section instanceof TranslatedTagSection) {
            TranslatedTagSection tagSection = (TranslatedTagSection) section;

            return new NoElementsSection(SectionHeaderUtils.getTranslatedTagSectionHeader(mContext, tagSection.getType()),
                    SectionHeaderUtils.getEmptyTranslatedTagSectionMessage(mContext, tagSection.getType()), -1);
        } else if (section instanceof PodcastEpisodeSection) {
            // Podcast episode sections use fixed string resources rather than a lookup by type.
            return new NoElementsSection(mContext.getString(R.string.rde_label_otherEpisodes_s),
                    mContext.getString(R.string.rde_label_otherEpisodesEmpty), -1);
        }

        // An empty section of any other class is returned unchanged and still empty.
        return section;
    }
}
