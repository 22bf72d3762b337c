package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.Linq;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Wraps stations in a StationSection whose header is resolved once from the type at construction.
 */
public class StationSectionMapper implements Func1<List<StrippedStation>, Section> {

    private final StationSectionType mType;
    private final long mStationId;
    private final String header;

    /**
     * @param type The type of station section to create.
     */
    public StationSectionMapper(final Context context, final StationSectionType type,
                                final long stationId) {
        mType = type;
        mStationId = stationId;

        header = SectionHeaderUtils.getStationSectionHeader(context, type);
    }

    /**
     * @param type The type of section to create.
     */
    public StationSectionMapper(final Context context, final StationSectionType type) {
        // Without a station id, -1 is used.
        this(context, type, -1);
    }

    /**
     * Checks whether the list contains a station with the given id; used by the filter below.
     */
    private static boolean containsId(final List<StrippedStation> stationList,
                                      final long id) {
        return Linq.any(stationList, new Func1<StrippedStation, Boolean>() {
            @Override
            public Boolean call(final StrippedStation station) {
                return station.getId() == id;
            }
        });
    }

    @Override
    public Section call(final List<StrippedStation> stations) {

        //Temporary list to filter duplicates.
        final List<StrippedStation> strippedStations = new ArrayList<>();
        final List<StrippedStation> seenStations = new ArrayList<>();

        // A station is kept only if its id is not in seenStations at the moment the predicate
        // runs.
        strippedStations.addAll(Linq.filter(stations, new Func1<StrippedStation,
                Boolean>() {


            @Override
            public Boolean call(final StrippedStation station) {
                if (containsId(seenStations, station.getId())) {
                    return false;
                }
                seenStations.add(station);
                return true;
            }
        }));

        // The section holds the new list, not the input list.
        return new StationSection(header, mStationId, strippedStations, mType);
    }
}
