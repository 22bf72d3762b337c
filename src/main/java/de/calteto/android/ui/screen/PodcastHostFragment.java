/*
 * Sets up the podcast page as a two-tab pager: it installs a pager adapter, links the tab layout
 * to it, names the tabs, then selects the starting tab. The starting tab comes from saved state
 * when present, otherwise from the inherited initialTab.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bf.PodcastPagerAdapter;

import de.calteto.android.R;
import de.calteto.android.appbase.ui.fragment.BaseHostFragment;

import java.util.Objects;

import zm.Logger;

public class PodcastHostFragment
        extends BaseHostFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.word_podcast));
        final PodcastPagerAdapter adapter =
                new PodcastPagerAdapter(getChildFragmentManager(), getString(R.string.app_name_radio));
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Tabs exist only after setupWithViewPager; with fewer than two pages getTabAt would
        // return null and requireNonNull would throw.
        Objects.requireNonNull(binding.tabLayout.getTabAt(0)).setText(getString(R.string.your_podcasts));
        Objects.requireNonNull(binding.tabLayout.getTabAt(1)).setText(getString(R.string.word_discover));

        int tab;
        if (savedInstanceState == null) {
            tab = initialTab;
        } else {
            // Example: with initialTab 0 and a saved value of 1, the pager reopens on the Discover
            // tab.
            tab = savedInstanceState.getInt("BUNDLE_KEY_INITIAL_TAB", initialTab);
        }

        Logger.ROOT.tag(PodcastHostFragment.class.getSimpleName()).i("Setting ViewPager to [%d]", tab);
        binding.viewPager.setCurrentItem(tab);
    }

    @Override
    public int getPageIndex() {
        return 1;
    }
}
