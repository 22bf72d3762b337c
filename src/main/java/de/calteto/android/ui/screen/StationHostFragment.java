/*
 * Builds the station page as a two-tab pager in the same steps as the podcast host: adapter, tab
 * link, tab titles, starting tab. It keeps the adapter in the inherited field and always starts on
 * initialTab, without reading saved instance state.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.appbase.ui.fragment.BaseHostFragment;

import java.util.Objects;

import nf.StationPagerAdapter;

import zm.Logger;

public class StationHostFragment
        extends BaseHostFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.word_station));
        adapter = new StationPagerAdapter(
                getChildFragmentManager(),
                getString(R.string.app_name_radio)
        );
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        Objects.requireNonNull(binding.tabLayout.getTabAt(0)).setText(getString(R.string.your_stations));
        Objects.requireNonNull(binding.tabLayout.getTabAt(1)).setText(getString(R.string.word_discover));

        Logger.ROOT.tag(StationHostFragment.class.getSimpleName()).i("Setting ViewPager to [%d]", initialTab);
        // Index 0 is the own-stations tab and index 1 is Discover, matching the titles set above.
        binding.viewPager.setCurrentItem(initialTab);
    }
}
