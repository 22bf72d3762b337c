/*
 * Builds the recents node by merging recently listened stations and last played episodes into one
 * list, newest start time first. loadChildren starts two independent queries. On its first final
 * status, each observer unregisters itself, stores its list in a field and calls maybeSendList.
 * Only the later of the two finds both fields set, so the merged result goes out once whichever
 * query finishes first.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;
import androidx.paging.PagedList;

import app.data.EpisodeRepository2;
import app.data.Resource;
import app.data.StationRepository2;
import logging.Logger2;

import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.models.UiListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import media.browse.StaticNode;

public class RecentsBrowser extends MediaBrowserLoader {
    private final StationRepository2 stationRepository;
    private final EpisodeRepository2 episodeRepository;

    /**
     * Null means the station query has not reached a final status yet; an empty list means it
     * finished with nothing.
     */
    private List<UiListItem> stationList;
    private List<UiListItem> episodeList;

    public RecentsBrowser(final Context context,
                          final StationRepository2 stationRepository,
                          final EpisodeRepository2 episodeRepository) {
        super(context);
        this.stationRepository = stationRepository;
        this.episodeRepository = episodeRepository;
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {

        final LiveData stationLiveData =
                stationRepository.fetchStationListByName(StaticStationListSystemName.LAST_LISTENED_STATIONS, null, SortBy.STARTED_TIME_DESCENDING, getPageSize(), true);
        stationLiveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                switch (resource.getStatus()) {
                    case CACHED:
                    case UPDATED: {
                        stationLiveData.removeObserver(this);
                        final PagedList pagedList = (PagedList) resource.getData();
                        // Null data with a final status throws NullPointerException before the
                        // list is stored.
                        Objects.requireNonNull(pagedList);
                        setStationList(pagedList);
                        maybeSendList(result);
                        break;
                    }
                    case NOT_FOUND: {
                        stationLiveData.removeObserver(this);
                        setStationList(Collections.emptyList());
                        maybeSendList(result);
                        break;
                    }
                }
            }
        });

        final LiveData episodeLiveData =
                episodeRepository.fetchLastPlayedEpisodes(getPageSize());
        episodeLiveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                switch (resource.getStatus()) {
                    case CACHED:
                    case UPDATED: {
                        episodeLiveData.removeObserver(this);
                        // Episode data is cast to a plain List, not a PagedList as for stations.
                        setEpisodeList((List) resource.getData());
                        maybeSendList(result);
                        break;
                    }
                    case NOT_FOUND: {
                        episodeLiveData.removeObserver(this);
                        setEpisodeList(Collections.emptyList());
                        maybeSendList(result);
                        break;
                    }
                }
            }
        });
    }

    private static int compareByStartedTime(final UiListItem lhs, final UiListItem rhs) {
        // Arguments are swapped so larger started times sort first. With lhs at 100 and rhs at
        // 300, Long.compare(300, 100) is positive, so the item at 300 comes before the one at 100.
        return Long.compare(rhs.getUserState().getStartedTime(), lhs.getUserState().getStartedTime());
    }

    private void maybeSendList(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        Logger2.tag("RecentsSender").info("maybeSendList called with: episodeResult.size = [%d], stationResult.size = [%d]",
                episodeList == null ? 0 : episodeList.size(),
                stationList == null ? 0 : stationList.size());

        // Whichever observer arrives first returns here with nothing sent, since the other field
        // is still null.
        if (episodeList != null && stationList != null) {
            // merge these into one list, sort them and send them as a result
            final List<UiListItem> resultList = new ArrayList<>(episodeList);
            // Copying into a new ArrayList means neither source list is changed by addAll or the
            // sort.
            resultList.addAll(stationList);

            // reset internal vars before they are sent
            episodeList = null;
            // Clearing both fields before sending means a later call of loadChildren again waits
            // for two fresh lists.
            stationList = null;

            // Collections.sort is stable, so items with equal started times keep their order, with
            // episodes before stations.
            Collections.sort(resultList, (lhs, rhs) -> compareByStartedTime(lhs, rhs));
            sendResult(result, resultList, StaticNode.RECENTS.getMediaId());
        }
    }

    private void setStationList(final List<UiListItem> list) {
        stationList = list;
    }

    private void setEpisodeList(final List<UiListItem> list) {
        episodeList = list;
    }
}
