/*
 * Declares highlight content reads that return LiveData, mostly wrapped in Resource, plus a step
 * that merges onboarding interests into a tag set. The nested helper lets callers omit either
 * merge limit by passing a bit mask, then forwards to the instance method.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.domain.models.TeaserCarouselConfig;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.domain.models.firebase.OnboardingTag;

import java.util.List;
import java.util.Set;

public interface HighlightRepository {

    abstract class HighlightRepositoryDefaults {
        // Fills in the default limits for the parameters flagged in defaultsMask
        public static Set mergeUserInterests2(HighlightRepository highlightRepositoryThisPtr, List land, int firstLimit, int secondLimit, int defaultsMask, Object marker) {
            // A non-null marker means a super call with default arguments, which this helper
            // refuses by throwing.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: mergeUserInterests");
            }
            // Worked example: mask 6 has both bits set, so both limits become 3; mask 2 sets only
            // firstLimit; mask 0 keeps the caller's values.
            if ((defaultsMask & 2) != 0) {
                firstLimit = 3;
            }
            if ((defaultsMask & 4) != 0) {
                secondLimit = 3;
            }
            // Dispatches through the passed instance, so the implementing class's
            // mergeUserInterests does the actual work.
            return highlightRepositoryThisPtr.mergeUserInterests(land, firstLimit, secondLimit);
        }
    }

    /**
     * Passed to getHighlightsUpdates to pick which set of highlights the updates describe.
     */
    enum HighlightTarget {
        HOME,
        STATION
    }

    LiveData<Resource<TeaserCarouselConfig>> fetchAdFreeStations();

    LiveData<Resource<PagedList<UiListItem>>> fetchHighlightList(ListSystemName listSystemName, int limit, DisplayType displayType);

    LiveData<TeaserCarouselConfig> fetchPodcastTeaserCarousel();

    /**
     * Returns a Set, so equal tags drawn from different interests collapse into one entry.
     */
    Set<Tag> mergeUserInterests(List<OnboardingTag> interests, int firstLimit, int secondLimit);

    LiveData<Resource<Object>> getHighlightsUpdates(HighlightTarget highlightTarget);
}
