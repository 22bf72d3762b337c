/*
 * Provides highlight lists, ad-free stations, highlight updates and the podcast teaser carousel
 * from HighlightRepository as LiveData. Highlight lists are cached in a map keyed by list name, so
 * each name is queried once per view model and the same LiveData is returned after that. The other
 * getters query the repository on every call. Kotlin Intrinsics checks reject null for the checked
 * parameters by throwing at the call.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;

import app.data.HighlightRepository;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class HighlightsViewModel extends AndroidViewModel
{
    private final HighlightRepository externalListRepository;
    private final Map highlightsCache;

    public HighlightsViewModel(@NonNull Application     application,
                               @NonNull
                               HighlightRepository externalListDomain)
    {
        super(application);
        // Both constructor parameters are checked before any field is set, so a null repository
        // fails here rather than on first use.
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(externalListDomain, "externalListDomain");
        externalListRepository = externalListDomain;
        highlightsCache = new HashMap();
    }

    public final LiveData getAdFreeStations()
    {
        return externalListRepository.fetchAdFreeStations();
    }

    public final LiveData getHighlightsUpdates(HighlightRepository.HighlightTarget location)
    {
        Intrinsics.checkNotNullParameter(location, "location");
        return externalListRepository.getHighlightsUpdates(location);
    }

    public final LiveData getHighlights(ListSystemName highlightListName,
                                                                                               int                            limit,
                                                                                               DisplayType                    displayType)
    {
        Intrinsics.checkNotNullParameter(highlightListName, "highlightListName");
        Timber.d("getHighlights with: highlightListName = [%s], limit = [%d], displayType = [%s]",
                                                                                                   highlightListName,
                                                                                                   limit,
                                                                                                   displayType);
        // The cache key is only the list name, so the limit and displayType of the first call are
        // the ones used; a second request for the same list with a larger limit still gets the
        // first LiveData.
        if (!highlightsCache.containsKey(highlightListName))
        {
            highlightsCache.put(highlightListName, externalListRepository
                    .fetchHighlightList(highlightListName, limit, displayType));
        }

        LiveData liveData = (LiveData) highlightsCache.get(highlightListName);
        // The entry was stored just above if it was missing, so this check fails only if the
        // repository itself returned null.
        Intrinsics.checkNotNull(liveData);
        return liveData;
    }

    public final LiveData getPodcastTeaserCarousel()
    {
        return externalListRepository.fetchPodcastTeaserCarousel();
    }
}
