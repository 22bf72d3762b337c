/*
 * Base activity for screens that share a navigation drawer, an options menu with an optional cast
 * button, and screen tracking. onCreate injects dependencies, registers for cast state changes
 * when Play Services are flagged available, and builds the drawer, and onDestroy undoes those
 * steps. A drawer tap is acted on only after the drawer has closed: the toggle checks the drawer
 * view's tag, reads the chosen item from the wrapper and runs the matching navigation helper. The
 * helpers start the target screen and finish the current one unless it is MainActivity, so back
 * from a drawer screen leads home. onResume hands the activity to the shared full-screen launcher
 * and onPause releases it again.
 */
package de.calteto.android.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.MediaRouteChooserDialogFragment;
import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;

import de.calteto.android.FullScreenLauncher;
import de.calteto.android.R;
import de.calteto.android.fragment.FSPlayerFragment;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.ui.NavigationDrawerWrapper;
import de.calteto.android.util.MenuUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.util.CastUtils;
import de.calteto.player.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Every activity that has a fullscreen of view should inherit from this base class
 * to support cast
 */
public abstract class FullScreenLauncherActivity extends BaseAdActivity implements CastStateListener {

    private static final String TAG = FullScreenLauncherActivity.class.getSimpleName();
    public static final float VOLUME_DELTA = 0.03f;

    /**
     * Intent extra key that carries the navigation drawer item id to highlight; initDrawer reads
     * it from the launching intent, and the start helpers below put their own item id under it.
     */
    public static final String ARG_NAV_DRAWER_ITEM_D = "itemId";
    public static final String ARG_OPEN_IN_TAB = "pos";

    protected SearchView mSearchView;
    protected DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    protected NavigationDrawerWrapper mNavigationViewWrapper;
    @Inject
    protected Prefs mPrefs;
    @Inject
    FullScreenLauncher mFullScreenLauncher;
    @Inject
    Tracker mTracker;
    /**
     * Lets trackMainScreen skip exactly one resume of MainActivity while discovery should be
     * shown; it is cleared on that first skip and never set back to true.
     */
    private boolean mMainActivityTrackingFirstTry = true;
    private ActivityManager mAm;
    /**
     * Static, so the value outlives single activity instances; it is set through
     * setNavDrawerScreenTag and handed to every new drawer wrapper in initDrawer. Until then it is
     * -1.
     */
    private static int navDrawerCurrentScreen = -1;
    public static void setNavDrawerScreenTag(final int pNavDrawerCurrentScreen) {
        navDrawerCurrentScreen = pNavDrawerCurrentScreen;
    }
    protected CastContext mCastContext;
    protected MenuItem mMediaRouteMenuItem;
    /**
     * Menu last passed to onCreateOptionsMenu; stays null until the options menu has been created,
     * which isCastButtonVisible relies on.
     */
    Menu menu;
    @Override
    protected void onResume() {
        super.onResume();
        // The launcher holds this activity only between resume and pause, so only the foreground
        // screen is active.
        mFullScreenLauncher.activate(this);
        // Runs on every resume, not only on first creation, so returning to a screen is tracked
        // again.
        trackMainScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFullScreenLauncher.deactivate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before injection because it needs only the application context; phones are locked
        // to portrait, tablets may rotate.
        lockForPortraitOrientation();
        // Fields marked @Inject are null until this call, so it must precede the read of mPrefs on
        // the next line.
        getComponent().inject(this);
        if (mPrefs.getIsGooglePlayServicesAvailable()) {
            mCastContext = CastUtils.getCastContext(this);
            // CastUtils may return null; then no listener is added, and onCreateOptionsMenu and
            // onDestroy check the same condition, so no cast button is set up and nothing is
            // unregistered.
            if (mCastContext != null)
                mCastContext.addCastStateListener(this);
        }
        mNavigationViewWrapper = null;
        initDrawer();
    }

    @Override
    public void onCastStateChanged(int i) {
        // Cast state changes are only logged; the cast button's visibility is not changed here.
        Timber.tag(TAG).d("onCastStateChanged() called with %s", i);
    }

    /**
     * Tolerates null because mMediaRouteMenuItem stays null whenever the cast context was not
     * obtained.
     */
    protected static void changeCastButtonVisibility(MenuItem itemCastMenuItem, boolean isVisible) {
        if (itemCastMenuItem != null) {
            itemCastMenuItem.setVisible(isVisible);
        }
    }

    /**
     * Returns false when the menu has not been created yet or holds no cast item.
     */
    protected boolean isCastButtonVisible() {
        boolean result = false;

        if (menu != null) {
            MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);

            if (mediaRouteMenuItem != null) {
                result = mediaRouteMenuItem.isVisible();
            }
        }

        return result;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        this.menu = menu;
        // The menu resource is chosen by concrete subclass: info, timer and alarm screens get an
        // empty menu, search gets its searchable menu, and every other screen the main menu.
        if (this instanceof InfoActivity ||
                this instanceof TimerActivity ||
                this instanceof AlarmActivity) {
            inflater.inflate(R.menu.menu_empty, menu);
        } else if (this instanceof SearchActivity) {
            inflater.inflate(R.menu.menu_global_with_searchable, menu);
        } else {
            inflater.inflate(R.menu.menu_main_activity, menu);
        }

        // Binds the media_route_menu_item in the inflated menu to the cast framework and keeps the
        // returned item; skipped when the cast context is missing.
        if (mPrefs.getIsGooglePlayServicesAvailable() && mCastContext != null) {
            mMediaRouteMenuItem = CastButtonFactory
                    .setUpMediaRouteButton(
                            getApplicationContext(),
                            menu, R.id.media_route_menu_item);

        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button closes this screen; every other item is handled by MenuUtils
        // together with the tracker.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return MenuUtils.onOptionsItemSelected(this, item, mTracker);

    }

    protected void displayFSPFragment() {
        // Reuses a fragment already registered under its tag, as after recreation, so no second
        // player fragment is created.
        FSPlayerFragment fragment = (FSPlayerFragment) getSupportFragmentManager().findFragmentByTag(FSPlayerFragment.TAG);

        if (fragment == null) {
            fragment = FSPlayerFragment.newInstance(false);
        }
        // Replaces the container content only when the fragment is not yet attached; calling this
        // twice commits one transaction.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_fullscreen, fragment, FSPlayerFragment.TAG)
                    .commit();
        }
    }

    private void lockForPortraitOrientation() {
        if (!DeviceUtils.isTablet(getApplicationContext())) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // References are released before super.onDestroy; unbindDrawer dereferences drawerLayout
        // and drawerToggle, so it relies on initDrawer having run in onCreate.
        mAm = null;
        mMediaRouteMenuItem = null;
        unbindDrawer();
        // Same condition as the registration in onCreate, so a listener is removed only when one
        // was added.
        if (mPrefs.getIsGooglePlayServicesAvailable() && mCastContext != null) {
            mCastContext.removeCastStateListener(this);
        }
        super.onDestroy();
    }

    protected void setHomeAsChosen() {
        mNavigationViewWrapper.setHomeAsChoosen();
    }

    protected void setDiscoverAsChosen() {
        mNavigationViewWrapper.setDiscoverAsChoosen();

    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The wrapper receives the user's name and image from prefs and the static current-screen
        // value.
        mNavigationViewWrapper = new NavigationDrawerWrapper((NavigationView) findViewById(R.id.navigationView), drawerLayout, mPrefs.getName(), mPrefs.getUserImage(), navDrawerCurrentScreen);
        final Bundle extrasIntent = getIntent().getExtras();

        // For example, an intent from startDiscoverActivity carries navDrawerDiscover under this
        // key, so the new screen marks Discover as the current item.
        if (extrasIntent != null && extrasIntent.containsKey(ARG_NAV_DRAWER_ITEM_D)) {
            int itemId = extrasIntent.getInt(ARG_NAV_DRAWER_ITEM_D);
            mNavigationViewWrapper.chooseCurrentItem(itemId);
        }

        // set up the action bar drawer
        drawerToggle = new ActionBarDrawerToggle(
                this,        /* host Activity */
                drawerLayout,    /* DrawerLayout object */
                (Toolbar) findViewById(R.id.toolbar),
                R.string.drawer_open,
                R.string.drawer_close
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // A null tag means the drawer closed without a pending item tap, so nothing is
                // launched.
                if (drawerView.getTag() == null) {
                    return;
                }
                // Clearing the tag keeps the same action from running again on the next close.
                drawerView.setTag(null); // reset the indicator
                // do the actual action
                int clkId = mNavigationViewWrapper.getClickedItemId();
                // Navigation happens only after the close animation, reading the item the wrapper
                // recorded at tap time; unknown ids do nothing.
                switch (clkId) {
                    case R.id.navDrawerHome:
                        startHomeActivity();
                        break;
                    case R.id.navDrawerFavoriten:
                        startFavoritesActivity();
                        break;
                    case R.id.navDrawerDiscover:
                        startDiscoverActivity();
                        break;
                    case R.id.navDrawerSleeptimer:
                        showTimerSetupDisplay();
                        break;
                    case R.id.navDrawerAlarm:
                        showAlarmSetupDisplay();
                        break;
                    case R.id.navDrawerSettings:
                        // Settings and About both open InfoActivity with their drawer item id,
                        // then finish this screen unless it is MainActivity.
                        InfoActivity.showSettings(FullScreenLauncherActivity.this, false, R.id.navDrawerSettings);
                        finishCurrent();
                        break;
                    case R.id.navDrawerAbout:
                        InfoActivity.showAbout(FullScreenLauncherActivity.this, false, R.id.navDrawerAbout);
                        finishCurrent();
                        break;
                    case R.id.navDrawerExit:
                        // Exit is not immediate; it first asks for confirmation.
                        showExitDialog();
                        break;
                    case R.id.navDrawerLocalStations:
                        startLocalStations();
                        break;
                    case R.id.navDrawerPrime:
                        // Opens the teaser on top of this screen without finishing it, then tracks
                        // the drawer click.
                        PrimeTeaserActivity.launch(FullScreenLauncherActivity.this);
                        mTracker.trackPrimeTeaserClickNavDrawer();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };
        // The drawer indicator is shown only on the three top-level screens; on others the toolbar
        // navigation button goes to onSupportNavigateUp through the listener set below.
        if ((this instanceof MainActivity) || (this instanceof DiscoverActivity) || (this instanceof FavoritesActivity)) {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        else {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the indicator with the drawer's current open or closed state.
        drawerToggle.syncState();
        drawerToggle.setToolbarNavigationClickListener(v -> FullScreenLauncherActivity.this.onSupportNavigateUp());
    }

    protected void startHomeActivity() {
        Intent intentMainActivity = new Intent(this, MainActivity.class);
        intentMainActivity.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerHome);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the screens
        // above it are closed, so home is not stacked twice; that is why finishCurrent is not
        // called here.
        intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentMainActivity);
    }

    protected void startFavoritesActivity() {
        // Does nothing when already on the favorites screen, so tapping the current item never
        // restarts it.
        if (!(this instanceof FavoritesActivity)) {
            FavoritesActivity.show(this);
            finishCurrent();
        }
    }

    private void finishCurrent() {
        // MainActivity is never finished by the drawer helpers, keeping it as the screen the
        // others return to.
        if (!(this instanceof MainActivity))
            finish();
    }

    protected void startDiscoverActivity() {
        if (!(this instanceof DiscoverActivity)) {
            Intent intentDiscover = new Intent(this, DiscoverActivity.class);
            intentDiscover.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerDiscover);
            startActivity(intentDiscover);
            finishCurrent();
        }
    }

    protected void startLocalStations() {
        if (!(this instanceof StationListActivity)) {
            StationListActivity.showFromNavDrawer(this, StationSectionType.LOCAL_STATIONS, R.id.navDrawerLocalStations);
            finishCurrent();
        }
    }

    private void unbindDrawer() {
        // The listener is removed before the references are dropped; the toolbar listener is
        // cleared because its lambda captures this activity.
        drawerLayout.removeDrawerListener(drawerToggle);
        drawerLayout = null;
        mNavigationViewWrapper = null;
        drawerToggle.setToolbarNavigationClickListener(null);
        drawerToggle = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must be told about configuration changes to keep its indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void showExitDialog() {
        final AlertDialog exitDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.rde_menu_Exit))
                .setMessage(getString(R.string.rde_menu_Exit_dialog_text))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // On OK: tracks the click, stops playback, removes notifications, stops
                    // MusicService, then ends the task or the process.
                    mTracker.trackButton(ButtonEvent.EXIT_OK);
                    stop();
                    cancelExistingNotifications();

                    Intent musicService = new Intent();
                    musicService.setClass(this, MusicService.class);
                    stopService(musicService);
                    // remove the task on Lollipop and above, otherwise kill the process
                    if (DeviceUtils.isLollipopOrAbove()) {
                        mAm = (ActivityManager) (getSystemService(Context.ACTIVITY_SERVICE));
                        // The explicit SDK_INT check accompanies getAppTasks, which exists only
                        // from API 21.
                        if (mAm != null && Build.VERSION.SDK_INT >= 21) {
                            List<ActivityManager.AppTask> tasks = mAm.getAppTasks();
                            if (tasks != null) {
                                ActivityManager.AppTask task = tasks.get(0);
                                task.finishAndRemoveTask();
                            }
                        }
                    } else {
                        final int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    mTracker.trackButton(ButtonEvent.EXIT_CANCEL);
                })
                .setIcon(R.mipmap.ic_launcher)
                .create();
        // A dialog is not shown while the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            exitDialog.show();
        }
    }

    private void cancelExistingNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, not only the playback one.
            notificationManager.cancelAll();
        } else {
            Timber.tag(TAG).w("Severe state problem, unable to retrieve system service %s", Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Does nothing on the timer screen itself; otherwise opens it with the sleep timer item marked
     * and finishes this screen unless it is MainActivity.
     */
    public void showTimerSetupDisplay() {
        if (!(this instanceof TimerActivity)) {
            Timber.tag(TAG).d("Show timer setup");
            final Intent timerSetupIntent = new Intent(this, TimerActivity.class);
            timerSetupIntent.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerSleeptimer);
            startActivity(timerSetupIntent);
            finishCurrent();
        }
    }

    /**
     * Same pattern as the timer: no-op on the alarm screen, otherwise opens it with the alarm item
     * marked.
     */
    public void showAlarmSetupDisplay() {
        if (!(this instanceof AlarmActivity)) {
            Timber.tag(TAG).d("Show alarm setup");
            final Intent alarmteSetupIntent = new Intent(this, AlarmActivity.class);
            alarmteSetupIntent.putExtra(ARG_NAV_DRAWER_ITEM_D, R.id.navDrawerAlarm);
            startActivity(alarmteSetupIntent);
            finishCurrent();
        }
    }


    private String getApplicationVersion() {
        return String.format("%s\nlocale: %s\nbuild_type: %s\nVersion: %s", getString(R.string.app_name), Locale.getDefault().getLanguage(), "freeAtGoogle", "4.14.0");
    }

    private static String getSystemDetails() {
        return String.format("%s - Android OS - %s - %s", getOrDefault(Build.MODEL), getOrDefault(Build.VERSION.RELEASE), getOrDefault(Locale.getDefault().getLanguage()));
    }

    private static String getConnectionDetails(ConnectivityMonitor connectivityMonitor) {
        return String.format("Connection: %s", getOrDefault(connectivityMonitor.getState().name()));
    }

    private static String getOperatorName(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return String.format("Operator: %s", getOrDefault(telephonyManager.getNetworkOperatorName()));
    }

    private static String getLastPlayedStationNameAndId(Prefs prefs) {
        SimplePlayable lastPlayedStation = prefs.getLastPlayedStation();

        return String.format("Last Played Station:%s (%s)", getOrDefault(lastPlayedStation.getName()), lastPlayedStation.getStationId());
    }

    /**
     * Null and empty strings both become "Unknown"; for example, an empty operator name yields
     * "Operator: Unknown".
     */
    private static String getOrDefault(String string) {
        if (TextUtils.isEmpty(string))
            return "Unknown";
        else
            return string;
    }

    /**
     * Shows the home button on the action bar, clears its icon and sets the given title.
     */
    protected void initMainScreenToolbar(String title) {
        getSupportActionBar().setShowHideAnimationEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(null);
        getSupportActionBar().setTitle(title);
    }

    public void trackMainScreen() {
        // On the first resume of MainActivity while discovery should show, nothing is tracked;
        // from the second resume on, HOME is sent.
        if ((this instanceof MainActivity) && mMainActivityTrackingFirstTry && mPrefs.shouldShowDiscovery()) {
            mMainActivityTrackingFirstTry = false;
            return;
        }
        ScreenEvent screenEvent = new ScreenEvent();
        // Favorites is tested before MainActivity; subclasses matching none of the three leave the
        // event null and send nothing.
        if (this instanceof FavoritesActivity) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FAVORITES_STATIONS_DATE);
        } else if (this instanceof MainActivity) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.HOME);
        } else if (this instanceof DiscoverActivity) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.DISCOVER);
        }
        if (screenEvent.getEvent() != null) {
            mTracker.trackScreen(screenEvent, true);
        }
    }

    /**
     * Keeps the Tracker only through a weak reference, so the factory does not hold it alive; each
     * dialog creation first tracks a screen event if the tracker still exists, then delegates to
     * the default factory.
     */
    private static class MyMediaRouteDialogFactory extends MediaRouteDialogFactory {
        WeakReference<Tracker> mWeakTracker;
        public MyMediaRouteDialogFactory(final Tracker pTracker) {
            super();
            mWeakTracker = new WeakReference<>(pTracker);
        }
        @NonNull
        @Override
        public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
            trackCastCastDialog();
            return super.onCreateControllerDialogFragment();
        }
        @NonNull
        @Override
        public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
            trackCastChooserDialog();
            return super.onCreateChooserDialogFragment();
        }
        public void trackCastChooserDialog() {
            Tracker pTracker = mWeakTracker.get();
            if (pTracker != null) {
                Map<String, String> dimensionmap = new HashMap<>();
                dimensionmap.put("subContent", "Cast");
                pTracker.trackScreen(new ScreenEvent(ScreenEvent.ScreenEventTypes.CAST_CAST_DIALOG), true);
            }
        }
        public void trackCastCastDialog() {
            Tracker pTracker = mWeakTracker.get();
            if (pTracker != null) {
                Map<String, String> dimensionmap = new HashMap<>();
                dimensionmap.put("subContent", "Cast");
                pTracker.trackScreen(new ScreenEvent(ScreenEvent.ScreenEventTypes.CAST_CAST_DIALOG), true);
            }
        }
    }

    /**
     * Resume processing needs no extra work in this class.
     */
    @Override
    public void onResumeProc() {
    }

}
