/*
 * Search pager with four tabs. Its adapter's createFragment and getPageTitle map position 0 to
 * combined results over stations, podcasts and episodes, 1 to stations, 2 to podcasts, and any
 * other position to episodes. The two switches must match position for position, and getItemCount
 * limits the pager to four tabs.
 */
package hosts;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.calteto.android.R;
import app.tracking.Screen;
import de.calteto.android.domain.consts.SearchType;
import pager.TitledFragmentStateAdapter;
import search.ui.PodcastSearchFragment;
import search.ui.SearchAllFragment;
import search.ui.SearchEpisodeFragment;
import search.ui.StationSearchFragment;
import search.ui.TaggedFragment;

import java.util.Arrays;

/**
 * The search results of a first-level page: all results, then one tab each for stations, podcasts
 * and episodes (the tab positions the result modules' "show all" selects).
 */
public final class HostFactory extends TaggedFragment {

    public static HostFactory newInstance() {
        return new HostFactory();
    }

    @NonNull
    @Override
    protected TitledFragmentStateAdapter createAdapter() {
        return new TitledFragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        // The all tab searches these three types, in this order.
                        return SearchAllFragment.withSearchTypes(Arrays.asList(SearchType.SEARCH_STATIONS,
                                SearchType.SEARCH_PODCASTS, SearchType.SEARCH_EPISODES));
                    case 1:
                        return StationSearchFragment.newInstance();
                    case 2:
                        return PodcastSearchFragment.newInstance();
                    // Reached by position 3, the last tab; any larger position would land here
                    // too.
                    default:
                        return SearchEpisodeFragment.newInstance();
                }
            }

            @Override
            public int getItemCount() {
                // Raising this without adding cases gives extra episode tabs, since both switches
                // fall back to episodes.
                return 4;
            }

            @Override
            public String getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.title_all);
                    case 1:
                        return getString(R.string.title_stations);
                    case 2:
                        return getString(R.string.title_podcasts);
                    default:
                        return getString(R.string.title_episodes);
                }
            }
        };
    }

    @Override
    public Screen getListType() {
        return Screen.SEARCH_ALL;
    }
}
