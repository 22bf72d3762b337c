package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;

import app.data.HighlightRepository;
import ej.r_2;
import mn.a_2;

import java.util.HashMap;
import java.util.Map;

public final class HighlightsViewModel extends AndroidViewModel
{
    private final HighlightRepository externalListRepository;
    /**
     * Keyed by list name only; entries are never removed while the ViewModel lives.
     */
    private final Map highlightsCache;

    public HighlightsViewModel(@NonNull Application     application,
                               @NonNull
                               HighlightRepository externalListDomain)
    {
        super(application);
        r_2.f(application, "application");
        r_2.f(externalListDomain, "externalListDomain");
        externalListRepository = externalListDomain;
        highlightsCache = new HashMap();
    }

    public final LiveData getAdFreeStations()
    {
        return externalListRepository.fetchAdFreeStations();
    }

    public final LiveData getHighlightsUpdates(HighlightRepository.HighlightTarget location)
    {
        r_2.f(location, "location");
        return externalListRepository.getHighlightsUpdates(location);
    }

    public final LiveData getHighlights(ListSystemName highlightListName,
                                                                                               int                            limit,
                                                                                               DisplayType                    displayType)
    {
        r_2.f(highlightListName, "highlightListName");
        a_2.a
                .p("getHighlights with: highlightListName = [%s], limit = [%d], displayType = [%s]",
                                                                                                   highlightListName,
                                                                                                   limit,
                                                                                                   displayType);
        // The limit and displayType of the first call for a name are kept; later calls with other
        // values get the cached LiveData.
        if (!highlightsCache.containsKey(highlightListName))
        {
            highlightsCache.put(highlightListName, externalListRepository
                    .fetchHighlightList(highlightListName, limit, displayType));
        }

        LiveData liveData = (LiveData) highlightsCache.get(highlightListName);
        r_2.c(liveData);
        return liveData;
    }

    public final LiveData getPodcastTeaserCarousel()
    {
        return externalListRepository.fetchPodcastTeaserCarousel();
    }
}
