/*
 * Adds station queries to PlayableRepository2, covering favourites, recommendations, local, top
 * and last-played stations, named lists, similar stations and family members. Almost every method
 * returns raw LiveData, so callers cast the emitted values. fetchLastFavoriteStation instead
 * returns a Playable directly.
 */
package app.data;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.FilterBy;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.models.Playable;

import java.util.List;

public interface StationRepository2 extends PlayableRepository2 {

    LiveData fetchStationFavorites(DisplayType displayTypeToFetch, int limit);

    LiveData fetchAllStationFavorites(DisplayType displayTypeToFetch);

    LiveData fetchStationFavoritesFull();

    LiveData fetchRecommendations();

    LiveData fetchLocalStations(Location location, DisplayType displayType);

    /**
     * Same as the two-argument overload, with an extra int level.
     */
    LiveData fetchLocalStations(Location location, DisplayType displayType, int level);
    LiveData fetchTopStations(Integer maxResultSize);

    LiveData fetchLastPlayedStation();

    LiveData fetchStationListByName(ListSystemName list,
                                    DisplayType displayType,
                                    SortBy sortBy,
                                    Integer maxResultSize,
                                    boolean useWifi);
    /**
     * Even this yes-or-no query is delivered through LiveData rather than as a boolean.
     */
    LiveData hasFavorites();

    LiveData fetchLastPlayedStations(Integer maxResultSize);

    /**
     * Returns its result directly instead of through LiveData.
     */
    Playable fetchLastFavoriteStation();

    LiveData fetchSimilarStations(@NonNull final String stationId,
                                  @NonNull final DisplayType displayTypeToFetch,
                                  @Nullable final Integer size);

    /**
     * Extends fetchSimilarStations with an optional FilterBy exclusion list, and size is nullable
     * here as well.
     */
    LiveData fetchAllSimilarStations(@NonNull final String stationId,
                                     @NonNull final DisplayType displayTypeToFetch,
                                     @Nullable final Integer size,
                                     @Nullable final List<FilterBy> excludeIds);

    /**
     * The excludeSelf flag chooses whether the family entry itself may appear in the result.
     */
    LiveData fetchStationsInFamily(PlayableIdentifier familyId,
                                   DisplayType displayType,
                                   Integer maxResultSize,
                                   boolean excludeSelf);

}
