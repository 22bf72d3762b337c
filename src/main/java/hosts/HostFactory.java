package hosts;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.calteto.android.R;
import app.tracking.Screen;
import pager.TitledFragmentStateAdapter;
import search.ui.PodcastSearchFragment;
import search.ui.SearchEpisodeFragment;
import search.ui.StationSearchFragment;
import search.ui.TaggedFragment;

/**
 * The search results of a first-level page: one tab each for stations, podcasts and episodes.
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
                        return StationSearchFragment.newInstance();
                    case 1:
                        return PodcastSearchFragment.newInstance();
                    default:
                        return SearchEpisodeFragment.newInstance();
                }
            }

            @Override
            public int getItemCount() {
                return 3;
            }

            @Override
            public String getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.title_stations);
                    case 1:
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
