/*
 * Search list fragment fixed to station results. newInstance stores SEARCH_STATIONS under
 * "searchType" by enum name, getListType reports the station search screen, and click data from
 * the watch observer is passed to the adapter.
 */
package search.ui;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.SearchType;
import app.tracking.Screen;

public class StationSearchFragment extends BasePlayableSearchFragment {

    /**
     * The pair must hold a MediaIdentifier first and a String second; without an adapter the event
     * is dropped.
     */
    private void handleItemClick(final Pair pair) {
        if (adapter != null)
            adapter.onMediaLoaded((MediaIdentifier) pair.first, (String) pair.second);
    }

    public static StationSearchFragment newInstance(){
        StationSearchFragment sf = new StationSearchFragment();
        Bundle args = new Bundle();
        args.putString("searchType", SearchType.SEARCH_STATIONS.name());
        sf.setArguments(args);
        return sf;
    }

    @Override
    protected Observer createWatchObserver() {
        return d -> handleItemClick((Pair) d);
    }

    @Override
    public Screen getListType() {
        return Screen.SEARCH_STATION;
    }

}
