/*
 * Turns a list of fetched playables into a list entity ready to be stored. The entity carries the
 * list name, the element count, one shared timestamp and the playable type. The public prepare
 * picks the playable type from the kind of list name and hands off to the private prepare. When
 * the name is one of the two favourites lists, the private prepare also marks every element as a
 * favourite.
 */
package de.calteto.android.data.mappers;

import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.PodcastListSystemName;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.consts.StationListSystemName;

import app.util.TimeUtils;

import java.util.List;
import java.util.Objects;

public class V4MigrationMapper {

    // =========================================================================
    // Constants
    // =========================================================================

    private static final String TAG = V4MigrationMapper.class.getSimpleName();

    // =========================================================================
    // Methods
    // =========================================================================

    public PlayableListEntity prepare(List<PlayableEntity> entities, ListSystemName systemName) {
        String listSystemName;

        // Only station and podcast list names are accepted; any other ListSystemName, including
        // null since instanceof is false for it, reaches the exception, so callers must pass one
        // of these two kinds.
        if (systemName instanceof StationListSystemName) {
            listSystemName = systemName.getName();
            return prepare(entities, listSystemName, PlayableType.STATION);
        } else if (systemName instanceof PodcastListSystemName) {
            listSystemName = systemName.getName();
            return prepare(entities, listSystemName, PlayableType.PODCAST);
        } else {
            throw new IllegalArgumentException("Unknown list type");
        }
    }

    /**
     * The favourite flags are set on the caller's own entity objects before that same list is
     * attached as the elements, and the count is read from it before any change.
     */
    private PlayableListEntity prepare(List<PlayableEntity> entities, String listSystemName, PlayableType playableType) {
        final PlayableListEntity playableListEntity = new PlayableListEntity();
        final int elementCount = entities.size();
        // reading the field makes sure TimeUtils is initialized
        int timeUtilsInit = TimeUtils.INIT;
        final long now = System.currentTimeMillis();

        // Objects.equals tolerates a null name. For a station favourites list of three entities,
        // each of the three gets its favourite flag set and the total count is 3; any other name
        // leaves the user state untouched.
        if (Objects.equals(listSystemName, StaticStationListSystemName.STATIONS_MY_FAVOURITES.getName()) ||
                Objects.equals(listSystemName, StaticPodcastListSystemName.PODCASTS_MY_FAVOURITES.getName())) {

            for (PlayableEntity entity : entities) {
                entity.getUserState().setFavourite(true);
            }
        }

        playableListEntity.setSystemName(listSystemName);
        playableListEntity.setElements(entities);
        playableListEntity.setTotalCount(elementCount);
        // Both modification times take the same instant read once above, so they start out equal.
        playableListEntity.setLastModified(now);
        playableListEntity.setLastLocalModified(now);
        playableListEntity.setInnerType(playableType);

        return playableListEntity;
    }
}
