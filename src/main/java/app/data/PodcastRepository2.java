/*
 * Adds podcast-only operations to the shared playable contract: auto-download toggling, a direct
 * fetch of the last favorite podcast, and LiveData lists of favorites, named lists, family
 * podcasts, recommendations and similar podcasts.
 */
package app.data;

import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PodcastListSystemName;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.models.Playable;

import java.util.Set;

public interface PodcastRepository2 extends PlayableRepository2 {
    void setAutoDownloadValue(PlayableIdentifier playableIdentifier, boolean autoDownload);

    Playable fetchLastFavoritePodcast();

    LiveData fetchAllPodcastFavorites(DisplayType displayType);

    LiveData fetchPodcastFavorites(DisplayType displayType, int limit);

    /**
     * SortBy orders the named list, and the boxed limit may be null.
     */
    LiveData fetchPodcastListByName(PodcastListSystemName podcastListSystemName, DisplayType displayType, SortBy sortBy, Integer limit);

    /**
     * Two overloads: this one takes an id beside the family set, the other a required int limit.
     */
    LiveData fetchPodcastsOfFamilies(String id, Set<String> families, DisplayType displayType);

    LiveData fetchPodcastsOfFamilies(Set<String> families, DisplayType displayType, int limit);

    LiveData fetchRecommendations();

    LiveData fetchSimilarPodcasts(String podcastId, DisplayType displayType);

    /**
     * No-argument form, next to the inherited hasFavorites(PlayableType).
     */
    LiveData hasFavorites();
}
