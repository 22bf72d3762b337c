/*
 * Search list fragment fixed to podcast results. newInstance stores the type under "searchType" as
 * the enum's name, the form SearchType.valueOf parses back, and getListType reports the podcast
 * search screen.
 */
package search.ui;

import android.os.Bundle;

import de.calteto.android.domain.consts.SearchType;
import app.tracking.Screen;

public class PodcastSearchFragment extends BasePlayableSearchFragment {

    public PodcastSearchFragment() { }


    public static PodcastSearchFragment newInstance(){
        PodcastSearchFragment pf = new PodcastSearchFragment();
        Bundle args = new Bundle();
        args.putString("searchType", SearchType.SEARCH_PODCASTS.name());
        pf.setArguments(args);
        return pf;
    }

    @Override
    public Screen getListType() {
        return Screen.SEARCH_PODCAST;
    }
}
