/*
 * Wraps a list of songs into a SongSection. The header text is resolved from the section type
 * once, at construction, so the Context is only used there. Each call reuses that header together
 * with the stored station id and type.
 */
package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.SongSection;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;

import java.util.List;

import rx.functions.Func1;

public class SongSectionMapper implements Func1<List<Song>, Section> {

    private final SongSectionType mType;
    private final long mStationId;
    private final String header;

    /**
     * @param type The type of song section to create.
     */
    public SongSectionMapper(final Context context, final SongSectionType type,
                             final long stationId) {
        mType = type;
        mStationId = stationId;

        header = SectionHeaderUtils.getSongSectionHeader(context, type);
    }

    /**
     * @param type The type of section to create.
     */
    public SongSectionMapper(final Context context, final SongSectionType type) {
        // Without an explicit station id, -1 is stored as the station id.
        this(context, type, -1);
    }

    @Override
    public Section call(final List<Song> songs) {
        return new SongSection(header, mStationId, songs, mType);
    }
}
