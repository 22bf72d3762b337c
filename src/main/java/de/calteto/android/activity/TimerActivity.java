/*
 * Hosts the sleep timer screen: each resume puts a TimerFragment into the main content container
 * and sets the toolbar title, unless the instance has saved its state since it was created or
 * restored.
 */
package de.calteto.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import de.calteto.android.R;
import de.calteto.android.fragment.TimerFragment;
import de.calteto.player.util.DeviceUtils;

import timber.log.Timber;

public class TimerActivity extends FullScreenLauncherActivity {
    private static final String TAG = "TimerActivity";
    private static final String EDIT_TIMER_FRAGMENT_TAG = "EditTimerFragment";

    /**
     * Set true in onSaveInstanceState and cleared only in onRestoreInstanceState. When the same
     * instance is stopped and resumed without being recreated, onRestoreInstanceState is not
     * called, so the flag stays true and onResume stops showing the fragment.
     */
    private boolean onSaveInstanceState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
            displayFSPFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveInstanceState = true;
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onSaveInstanceState = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!onSaveInstanceState) {
            showTimerSetupFragment();

            if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
                displayFSPFragment();
            }
        }
    }

    public void showTimerSetupFragment() {
        Timber.tag(TAG).d("Show timer setup");

        FragmentManager fm = getSupportFragmentManager();

        // Reuses a TimerFragment found under EDIT_TIMER_FRAGMENT_TAG, otherwise builds a new one.
        TimerFragment editTimerFragment = (TimerFragment) fm.findFragmentByTag(EDIT_TIMER_FRAGMENT_TAG);
        if (editTimerFragment == null) {
            editTimerFragment = TimerFragment.newInstance();
        }

        fm.beginTransaction().replace(R.id.container_mainContent, editTimerFragment).commit();

        setToolbarTitle(getString(R.string.rde_label_sleepTimer));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An empty menu resource is inflated, and returning true lets that menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }
}
