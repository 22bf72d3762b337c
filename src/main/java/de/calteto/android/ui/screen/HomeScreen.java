/*
 * Hosts the home content as a child fragment inside the screen's container and refreshes it when
 * the screen is reselected. Both adding and refreshing find the child by the tag "HomeFragment",
 * so the two methods rely on that tag staying the same.
 */
package de.calteto.android.ui.screen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.BundleHelper;

import de.calteto.android.R;
import de.calteto.android.appbase.ui.fragment.HomeFragment;
import de.calteto.android.appbase.ui.fragment.BaseHomeFragment;

import gg.Refreshable;

import ji.ScreenType;

import li.BaseScreen;

public class HomeScreen
        extends BaseScreen {

    @NonNull
    @Override
    public ScreenType getScreenType() {
        return ScreenType.HOME;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String tag = "HomeFragment";

        // After a configuration change the child fragment manager already holds the restored
        // fragment under this tag, so it is reused and no duplicate is added; a fragment of
        // another type under this tag would fail the cast.
        BaseHomeFragment fragment = (BaseHomeFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Bundle bundle = BundleHelper.bundleOf("BUNDLE_KEY_APP_NAME",
                    getString(R.string.app_name_radio));

            fragment = new HomeFragment();
            fragment.setArguments(bundle);

            getChildFragmentManager().beginTransaction()
                    .add(R.id.screen_content_container, fragment, tag)
                    .commit();
        }
    }

    // Refreshes the home content when the screen is selected again while shown
    @Override
    public void onReselected() {
        super.onReselected();

        if (isResumed()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("HomeFragment");
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }
}
