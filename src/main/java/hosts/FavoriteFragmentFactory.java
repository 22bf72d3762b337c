/*
 * Pager fragment with two tabs built by its adapter. Position 0 gives StationMyFragment titled
 * with the stations string, and any other position gives PodcastMineFragment titled with the
 * podcasts string. The bundle passed to newInstance becomes the fragment's arguments.
 */
package hosts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.calteto.android.R;
import de.calteto.android.appbase.ui.fragment.PodcastMineFragment;
import de.calteto.android.appbase.ui.fragment.StationMyFragment;
import app.tracking.Screen;
import pager.TitledFragmentStateAdapter;
import app.ui.ContentPagerFragment;

/**
 * The content of the favorites page: the user's stations (tab 0) and podcasts (tab 1).
 */
public final class FavoriteFragmentFactory extends ContentPagerFragment {

    public static FavoriteFragmentFactory newInstance(Bundle args) {
        FavoriteFragmentFactory fragment = new FavoriteFragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected TitledFragmentStateAdapter createAdapter() {
        return new TitledFragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? StationMyFragment.newInstance() : PodcastMineFragment.newInstance();
            }

            @Override
            public int getItemCount() {
                // Must stay 2, because createFragment and getPageTitle treat every position other
                // than 0 as the podcast tab.
                return 2;
            }

            @Override
            public String getPageTitle(int position) {
                return getString(position == 0 ? R.string.title_stations : R.string.title_podcasts);
            }
        };
    }

    @Override
    public Screen getListType() {
        return Screen.HOME;
    }
}
