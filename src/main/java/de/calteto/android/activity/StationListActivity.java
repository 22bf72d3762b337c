/*
 * Shows one list of radio stations or podcasts, chosen by the StationSectionType whose ordinal the
 * static show methods put into the launch intent as "station_type". In onCreate, showFragment
 * reads that type back through getStationType and picks a fragment tag and a banner tag. It then
 * reuses a fragment the fragment manager already holds under that tag or builds a new one, and
 * adds it only if it is not yet added. The chosen fragment is kept in mFragment, which then drives
 * content fetching on resume, the app-indexing disconnect on destroy and the redraw after the
 * location permission is granted. Facets passed with the intent reach only the family and the two
 * similar-list fragments.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.fragment.EditorsPickFragment;
import de.calteto.android.fragment.FamilyStationsFragment;
import de.calteto.android.fragment.HighlightsStationsFragment;
import de.calteto.android.fragment.LocalStationsFragment;
import de.calteto.android.fragment.MyFavoriteStationsFragment;
import de.calteto.android.fragment.PodcastsFragment;
import de.calteto.android.fragment.RecommendedStationsFragment;
import de.calteto.android.fragment.SimilarStationsFragment;
import de.calteto.android.fragment.StationListFragment;
import de.calteto.android.fragment.TopStationsFragment;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.location.LocationUtils;
import de.calteto.android.util.MenuUtils;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.util.DeviceUtils;

public class StationListActivity extends FullScreenLauncherActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Fragment manager tags are the fragment class names, so a fragment restored after recreation
     * is found again under the same tag.
     */
    private static final String LOCAL_STATIONS_FRAGMENT_TAG = LocalStationsFragment.class.getName();
    private static final String EDITORS_PICK_FRAGMENT_TAG = EditorsPickFragment.class.getName();
    private static final String TOP_STATIONS_FRAGMENT_TAG = TopStationsFragment.class.getName();
    private static final String FAMILY_STATIONS_FRAGMENT_TAG = FamilyStationsFragment.class.getName();
    private static final String HIGHLIGHTS_FRAGMENT_TAG = PodcastsFragment.class.getName();
    private static final String RECOMMENDED_STATIONS_FRAGMENT_TAG = RecommendedStationsFragment.class.getName();

    /**
     * Both favorites lists use MyFavoriteStationsFragment; the suffixes keep their tags distinct,
     * so a lookup by one tag never returns the instance registered under the other.
     */
    private static final String MY_STATIONS_FRAGMENT_TAG = MyFavoriteStationsFragment.class.getName() + "_STATION";
    private static final String MY_PODCASTS_FRAGMENT_TAG = MyFavoriteStationsFragment.class.getName() + "_PODCAST";

    /**
     * The same suffix scheme separates the podcast and station variants of
     * SimilarStationsFragment.
     */
    private static final String SIMILAR_PODCASTS_FRAGMENT_TAG = SimilarStationsFragment.class.getName() + "_PODCAST";
    private static final String SIMILAR_STATION_FRAGMENT_TAG = SimilarStationsFragment.class.getName() + "_STATION";

    /**
     * Passed by requestLocationPermissions and matched in onRequestPermissionsResult; results with
     * other codes are left to the superclass.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSIONS = 4;

    /**
     * Fragment chosen by showFragment, which onCreate runs on every creation.
     */
    private StationListFragment mFragment;

    /**
     * The section type travels as its enum ordinal and is read back by getStationType. newTask
     * adds FLAG_ACTIVITY_NEW_TASK, which Android requires when context is not an Activity.
     */
    public static void show(Context context, StationSectionType stationType, boolean newTask) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", stationType.ordinal());
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same ordinal extra as show, plus the nav drawer menu item id under "itemId"; no new-task
     * flag is added here.
     */
    public static void showFromNavDrawer(Context context, StationSectionType stationType, int menuItemId) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", stationType.ordinal());
        intent.putExtra("itemId", menuItemId);
        context.startActivity(intent);
    }

    /**
     * Marks the launch with "is_deep_linking" set to true; no facets are put in, so fragments that
     * take facets get null from getFacets.
     */
    public static void showDeepLinking(Context context, StationSectionType stationType) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", stationType.ordinal());
        intent.putExtra("is_deep_linking", true);
        context.startActivity(intent);
    }

    public static void showDeepLinking(Context context, StationSectionType stationType, Facets facets) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", stationType.ordinal());
        intent.putExtra("is_deep_linking", true);
        intent.putExtra("facets", facets);
        context.startActivity(intent);
    }

    /**
     * Facets are stored as a parcelable extra; only FAMILY_STATIONS, SIMILAR_STATIONS and
     * SIMILAR_PODCASTS hand them to their fragment.
     */
    public static void show(Context context, StationSectionType stationType, Facets facets) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("station_type", stationType.ordinal());
        intent.putExtra("facets", facets);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // For MY_STATIONS the favorites drawer item is set before super.onCreate runs, so the base
        // class already has it during its own onCreate; other types leave it unset here.
        switch (getStationType()) {
            case MY_STATIONS:
                setNavDrawerScreenTag(R.id.navDrawerFavoriten);
                break;
        }
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getIntent().getBooleanExtra("is_deep_linking", false);

        // After recreation the fragment manager restores the fragment itself, so showFragment
        // finds it by tag and does not add it again, but still keeps the reference in mFragment.
        if (savedInstanceState == null) {
            showFragment();
        } else {
            showFragment();
        }

        // Only tablets in landscape get displayFSPFragment; phones and portrait tablets skip it.
        if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
            displayFSPFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up navigation calls onBackPressed for every type, but only FAMILY_STATIONS reports the
        // event as handled.
        if (id == android.R.id.home) {

            if (getStationType() == StationSectionType.FAMILY_STATIONS) {
                onBackPressed();
                return true;
            } else {
                onBackPressed();
                return false;

            }
        } else if (MenuUtils.onOptionsItemSelected(this, item, mTracker) || super.onOptionsItemSelected(item)) {
            // Reached when MenuUtils or the superclass handled the item; the || skips the
            // superclass once MenuUtils returns true.
            return true;
        }

        return false;
    }

    private void showFragment() {
        String fragmentTag;
        Fragment fragment;
        // Each case sets the tag and the fragment. Most also set myBannerTag, but
        // SIMILAR_PODCASTS, SIMILAR_STATIONS and HIGHLIGHTS leave it as it was. A type without a
        // case throws IllegalStateException.
        switch (getStationType()) {
            case MY_STATIONS:
                fragmentTag = MY_STATIONS_FRAGMENT_TAG;
                fragment = getMyStationsFragment();
                myBannerTag = BannerTag.MY_RADIO_LIST;
                break;
            case EDITOR_PICK:
                fragmentTag = EDITORS_PICK_FRAGMENT_TAG;
                fragment = getEditorsPickFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case LOCAL_STATIONS:
                fragmentTag = LOCAL_STATIONS_FRAGMENT_TAG;
                fragment = getLocalStationsFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case TOP_STATIONS:
                fragmentTag = TOP_STATIONS_FRAGMENT_TAG;
                fragment = getTopStationsFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case FAMILY_STATIONS:
                fragmentTag = FAMILY_STATIONS_FRAGMENT_TAG;
                fragment = getFamilyStationsFragment();
                myBannerTag = BannerTag.DISCOVER_LIST;
                break;
            case MY_PODCASTS:
                fragmentTag = MY_PODCASTS_FRAGMENT_TAG;
                fragment = getMyPodcastsFragment();
                myBannerTag = BannerTag.MY_RADIO_LIST;
                break;
            case RECOMMENDED:
            // RECOMMENDED and RECOMMENDED_CARD map to one fragment class and one tag.
            case RECOMMENDED_CARD:
                fragmentTag = RECOMMENDED_STATIONS_FRAGMENT_TAG;
                fragment = getRecommendedStationsFragment();
                myBannerTag = BannerTag.MY_RADIO_LIST;
                break;
            case SIMILAR_PODCASTS:
                fragmentTag = SIMILAR_PODCASTS_FRAGMENT_TAG;
                fragment = getSimilarPodcastsFragment();
                break;
            case SIMILAR_STATIONS:
                fragmentTag = SIMILAR_STATION_FRAGMENT_TAG;
                fragment = getSimilarStationsFragment();
                break;
            case HIGHLIGHTS:
                fragmentTag = HIGHLIGHTS_FRAGMENT_TAG;
                fragment = getHighlightsFragment();
                break;
            default:
                throw new IllegalStateException("Unexpected station type: " + getStationType());
        }

        // The cast expects every fragment built above to be a StationListFragment; mFragment is
        // set whether the fragment was found or newly built.
        mFragment = (StationListFragment) fragment;

        setToolbarTitle(SectionHeaderUtils.getStationSectionHeader(this, getStationType()));

        // Only a fragment not yet added is committed into the main content container under its
        // tag; one restored after recreation is left where it is.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_mainContent, fragment, fragmentTag)
                    .commit();
        }
    }

    /**
     * Each getter below returns the fragment already registered under its tag, or a new instance
     * when none is; adding the new one is left to showFragment.
     */
    private Fragment getLocalStationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LOCAL_STATIONS_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = LocalStationsFragment.newInstance();
        }
        return fragment;
    }

    private Fragment getEditorsPickFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(EDITORS_PICK_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = EditorsPickFragment.newInstance();
        }
        return fragment;
    }

    private Fragment getTopStationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TOP_STATIONS_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = TopStationsFragment.newInstance();
        }
        return fragment;
    }

    private Fragment getFamilyStationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FAMILY_STATIONS_FRAGMENT_TAG);
        if (fragment == null) {
            // Facets come from the intent and are null when the activity was started without them.
            fragment = FamilyStationsFragment.newInstance(getFacets());
        }
        return fragment;
    }

    private Fragment getMyStationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MY_STATIONS_FRAGMENT_TAG);
        if (fragment == null) {
            // The argument is false here and true in getMyPodcastsFragment; the two favorites
            // instances differ only in this argument and their tag.
            fragment = MyFavoriteStationsFragment.newInstance(false);
        }
        return fragment;
    }

    private Fragment getMyPodcastsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MY_PODCASTS_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = MyFavoriteStationsFragment.newInstance(true);
        }
        return fragment;
    }

    private Fragment getRecommendedStationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(RECOMMENDED_STATIONS_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = RecommendedStationsFragment.newInstance();
        }
        return fragment;
    }

    private Fragment getSimilarStationsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SIMILAR_STATION_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = SimilarStationsFragment.newInstance(getFacets(), false);
        }
        return fragment;
    }

    private Fragment getHighlightsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HIGHLIGHTS_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = HighlightsStationsFragment.newInstance();
        }
        return fragment;
    }

    private Fragment getSimilarPodcastsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SIMILAR_PODCASTS_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = SimilarStationsFragment.newInstance(getFacets(), true);
        }
        return fragment;
    }

    /**
     * Intent.getParcelableExtra returns null when no "facets" extra was put in, as with
     * show(context, type, newTask).
     */
    private Facets getFacets() {
        Intent intent = getIntent();
        return intent.getParcelableExtra("facets");
    }

    /**
     * The ordinal indexes straight into values(). A missing extra yields -1 and throws
     * IllegalStateException, and a number outside 0 to values().length - 1 throws
     * ArrayIndexOutOfBoundsException. Each call re-reads the intent.
     */
    public StationSectionType getStationType() {
        Intent intent = getIntent();
        int stationTypeId = intent.getIntExtra("station_type", -1);
        if (stationTypeId == -1) {
            throw new IllegalStateException("Unknown station type");
        }
        return StationSectionType.values()[stationTypeId];
    }

    @Override
    public void onResumeProc() {
        super.onResumeProc();

        // mFragment is set by showFragment in onCreate, also after recreation.
        if (mFragment != null) {
            // Runs on every onResumeProc, so content is fetched again on each resume, not only
            // after creation.
            mFragment.fetchContent();
        }
    }

    @Override
    protected void onDestroy() {
        // The app-indexing disconnect runs before super.onDestroy, and fragments that do not
        // implement AppIndexingScreen are skipped. The following cast requires the application
        // context to be a RadioDeApplication, or it throws ClassCastException.
        if (mFragment instanceof AppIndexingScreen){
            ((AppIndexingScreen) mFragment).pageIndexingDisconnect();
        }

        ((RadioDeApplication) getApplicationContext()).forceUnregisterComponentCallbacks();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // The superclass sees every result first; only REQUEST_CODE_LOCATION_PERMISSIONS is
        // handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSIONS) {
            // Only the first result is read, since requestLocationPermissions asks for a single
            // permission. An empty array, as Android delivers when the request is interrupted, or
            // a denial leaves the view untouched.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permissions has been granted
                if (mFragment != null) {
                    View root = mFragment.getView();

                    if (root != null) {
                        // Invalidating only redraws the fragment's current view; it does not call
                        // fetchContent.
                        root.invalidate();
                    }
                }
            }
        }
    }

    public void requestLocationPermissions() {
        // Which permission is requested is decided by LocationUtils; the answer comes back to
        // onRequestPermissionsResult with REQUEST_CODE_LOCATION_PERMISSIONS.
        String permission = LocationUtils.getDesiredLocationLevel();
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE_LOCATION_PERMISSIONS);

    }
}
