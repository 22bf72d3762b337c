/*
 * Declares playable access shared across media kinds. It edits the recently played list, writes
 * favorite and subscription flags singly or in batches, and offers one direct lookup. LiveData
 * reads are keyed by identifier, id set, list name, location or PlayableType.
 */
package app.data;

import android.location.Location;

import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PlayableRepository2 {
    void addRecentlyPlayed(List<MediaIdentifier> list);

    void removeRecentlyPlayed(List<MediaIdentifier> list);

    void refreshPlayableFull(PlayableIdentifier playableIdentifier);

    /**
     * Two overloads of this write: one keyed by MediaIdentifier, one by PlayableIdentifier.
     */
    void setFavoriteValue(MediaIdentifier mediaIdentifier, boolean favorite);

    void setFavoriteValue(PlayableIdentifier playableIdentifier, boolean favorite);

    /**
     * Batch favorite write: string keys with boolean flags, all applied under the single
     * playableType given.
     */
    void setFavoriteValues(Map<String, Boolean> values, PlayableType playableType);

    void setSubscribedValue(PlayableIdentifier playableIdentifier, boolean subscribed);

    /**
     * Batch form of setSubscribedValue, taking string keys without a type argument.
     */
    void setSubscribedValues(Map<String, Boolean> values);

    /**
     * Returns the Playable directly rather than LiveData, unlike the reads below.
     */
    Playable fetchPlayableImmediate(String id, PlayableType playableType);

    LiveData fetchFullPlayable(PlayableIdentifier playableIdentifier);

    LiveData fetchFullPlayables(Set<String> ids, PlayableType playableType);

    LiveData fetchPlayableListData(ListSystemName listSystemName);

    LiveData fetchPodcastsOfLocalStations(Location location, DisplayType displayType);

    /**
     * Same query as the overload above, with an extra boxed limit that may be null.
     */
    LiveData fetchPodcastsOfLocalStations(Location location, DisplayType displayType, Integer limit);

    LiveData fetchUnPagedFavorites(PlayableType playableType, DisplayType displayType);

    LiveData hasFavorites(PlayableType playableType);
}
