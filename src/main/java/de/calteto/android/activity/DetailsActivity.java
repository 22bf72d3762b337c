/*
 * An activity that shows the details of one station or podcast. Static helpers start it with
 * either a numeric station id or a subdomain flagged as deep linking. Once the inherited media
 * browser connects, it asks the view model for the station and shows a station or podcast details
 * fragment, chosen by the loaded station. The fragment is tagged with its type and id, so the same
 * station reuses an existing fragment. The startPlaying and fromCarouselItem extras are read in
 * onCreate. Each resume may schedule a one-time cast introduction overlay.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.ApiConst;
import de.calteto.android.fragment.DetailsFragment;
import de.calteto.android.fragment.PodcastDetailsFragment;
import de.calteto.android.fragment.StationDetailsFragment;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.DeviceUtils;

import javax.inject.Inject;

import rx.Observer;

import timber.log.Timber;

public class DetailsActivity
        extends FullScreenLauncherActivity
        implements DetailsFragment.FragmentContainer {

    /**
     * Delay in milliseconds before the cast overlay checks whether it can be shown.
     */
    public static final int CAST_OVERLAY_DELAY_MILLIS = 3000;

    public static final String STATION_DETAILS_FRAGMENT_TAG = StationDetailsFragment.class.getName();
    private static final String PODCAST_DETAILS_FRAGMENT_TAG  = PodcastDetailsFragment.class.getName();
    private static final String TAG = "DetailsActivity";

    /**
     * Static, shared by all instances, and set on each media browser connection. A deep-link start
     * stores -1, because that intent carries no numeric id.
     */
    private static long lastOpenedStationId;

    @Inject
    DetailsViewModel mViewModel;

    private boolean             mStartPlaying       = false;
    private boolean             mFromCarouselItem   = false;
    private String              mActualFragment;
    private IntroductoryOverlay mIntroductoryOverlay;

    /**
     * Example: called from a DetailsActivity while lastOpenedStationId is 42, a request for 42
     * starts nothing. From any other context, or for another id, a new activity is started.
     */
    public static void show(Context context, long stationId, boolean isPodcast) {

        if(stationId != lastOpenedStationId || !(context instanceof DetailsActivity)) {
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("station_id", stationId);
            intent.putExtra("is_podcast", isPodcast);
            intent.putExtra("startPlaying", false);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the same extras as the show method above, without the duplicate-id check and without
     * starting anything.
     */
    public static Intent generateIntent(Context context, long stationId, boolean isPodcast) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("station_id", stationId);
        intent.putExtra("is_podcast", isPodcast);
        intent.putExtra("startPlaying", false);
        return intent;
    }

    /**
     * The subdomain variants set is_deep_linking, so mediaBrowserConnected looks the station up by
     * subdomain rather than by id.
     */
    public static void show(Context context, String stationSubDomain, boolean startPlaying,
                            boolean fromCarouselItem) {
        Intent intent = generateIntent(context, stationSubDomain, startPlaying, fromCarouselItem);
        context.startActivity(intent);
    }

    public static void showDeepLink(Context context, String stationSubDomain, boolean startPlaying,
                                    boolean fromCarouselItem) {
        // These flags start the activity in a new task and clear that task's existing activities
        // first.
        Intent intent = generateIntentForDeepLink(context, stationSubDomain, startPlaying,
                                                  fromCarouselItem);
        context.startActivity(intent);
    }

    public static void showNewTask(Context context, String stationSubDomain, boolean startPlaying,
                                   boolean fromCarouselItem) {
        Intent intent = generateIntent(context, stationSubDomain, startPlaying, fromCarouselItem);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @NonNull
    private static Intent generateIntent(Context context, String stationSubDomain,
                                         boolean startPlaying, boolean fromCarouselItem) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("station_sub_domain", stationSubDomain);
        intent.putExtra("is_deep_linking", true);
        intent.putExtra("startPlaying", startPlaying);
        intent.putExtra("fromCarouselItem", fromCarouselItem);
        return intent;
    }

    @NonNull
    private static Intent generateIntentForDeepLink(Context context, String stationSubDomain,
                                                    boolean startPlaying, boolean fromCarouselItem) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("station_sub_domain", stationSubDomain);
        intent.putExtra("is_deep_linking", true);
        intent.putExtra("startPlaying", startPlaying);
        intent.putExtra("fromCarouselItem", fromCarouselItem);
        return intent;
    }

    /**
     * This variant sets no is_podcast extra and has no duplicate-id check. The fragment type still
     * follows the loaded station's isPodcast.
     */
    public static void show(Context context, long stationId, boolean startPlaying,
                            boolean fromCarouselItem) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("station_id", stationId);
        intent.putExtra("startPlaying", startPlaying);
        intent.putExtra("fromCarouselItem", fromCarouselItem);
        context.startActivity(intent);
    }

    /**
     * Read-once: the first call returns the flag and clears it, so later calls return false and
     * playback starts at most once per onCreate.
     */
    public boolean isStartPlaying() {
        boolean value = mStartPlaying;
        mStartPlaying = false;
        return value;
    }

    public boolean isFromCarouselItem() {
        return mFromCarouselItem;
    }

    @Override
    public void mediaBrowserConnected() {
        super.mediaBrowserConnected();

        // The id is recorded before the lookup starts, so a show call for it from this activity is
        // ignored even while the station is still loading.
        long stationId = lastOpenedStationId = getStationId();
        if(getIntent()
                .getBooleanExtra("is_deep_linking", false)) {
            String subdomain = getIntent().getStringExtra("station_sub_domain");
            mViewModel.getStation(subdomain, new StationObserver());
        } else {
            mViewModel.getStation(stationId, new StationObserver());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        getComponent().inject(this);

        // Without extras, both flags keep their default of false.
        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            if(extras.containsKey("startPlaying")) {
                mStartPlaying = extras.getBoolean("startPlaying");
            }
            if (extras.containsKey("fromCarouselItem")) {
                mFromCarouselItem = extras.getBoolean("fromCarouselItem");
            }
        }

        // On a tablet in landscape orientation, the full-screen player fragment is shown as well.
        if(DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
            // display full screen player
            displayFSPFragment();
        }

        findViewById(R.id.toolbarShadow).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay is checked on every resume, but the preference flag limits it to one
        // successful showing.
        showCastIntroductoryOverlay();
        ((Toolbar) findViewById(R.id.toolbar)).setVisibility(View.GONE);
    }

    @Override
    public void onStationItemClicked(long stationId) {
        // Clicks go through the duplicate-id check in show, so a click on the station already open
        // does nothing.
        show(DetailsActivity.this, stationId, false);
    }

    @Override
    public void onPodcastItemClicked(long stationId) {
        show(DetailsActivity.this, stationId, true);
    }

    @Override
    public void onPodcastEpisodeClicked(PodcastUrl podcastUrl) {
        Timber.tag(TAG)
              .v("Podcast episode %s clicked", podcastUrl);
    }

    /**
     * Turns the loaded station into a fragment. A load error closes the activity, and a station
     * with an id that is not valid is ignored.
     */
    private class StationObserver implements Observer<Station> {

        @Override
        public void onCompleted() {
            /* ignored */
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).w(e, "Error while loading station");
            finish();
        }

        @Override
        public void onNext(Station station) {
            Timber.tag(TAG).d("getStationById - onNext(): " + station.getId() + ", " + Thread.currentThread());
            long stationId = station.getId();

            if (ApiConst.isValidId(stationId)) {
                if(station.isPodcast()) {
                    // skipBackStack is true, so replacing the details does not add a back-stack
                    // entry.
                    displayPodcastDetailsFragment(stationId, true);
                }
                else {
                    displayStationDetailsFragment(stationId, true);
                }
            }
        }
    }

    private void displayStationDetailsFragment(long stationId, boolean skipBackStack) {
        Timber.tag(TAG).d("displayStationDetailsFragment() - %s", stationId);

        // The tag combines the fragment class with the id, so a fragment for the same station is
        // found and not added again.
        mActualFragment = STATION_DETAILS_FRAGMENT_TAG + "#" + stationId;
        StationDetailsFragment stationDetailsFragment = (StationDetailsFragment) getSupportFragmentManager()
                .findFragmentByTag(mActualFragment);

        if (stationDetailsFragment == null) {
            stationDetailsFragment = StationDetailsFragment.newInstance(stationId);
        }

        if (!stationDetailsFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                                                                         .replace(R.id.container_mainContent,
                                                                                  stationDetailsFragment,
                                                                                  mActualFragment);
            // Only when the back stack is not skipped is the tag also used as the back-stack entry
            // name.
            if (!skipBackStack) {
                transaction.addToBackStack(mActualFragment);
            }

            try {
                // Committing after the instance state has been saved throws IllegalStateException;
                // the activity is then closed instead.
                transaction.commit();
            } catch (IllegalStateException e) {
                Timber.tag(TAG).w(e, "Error during fragment transaction");
                finish();
            }
        }
    }

    private void displayPodcastDetailsFragment(long stationId, boolean skipBackStack) {
        Timber.tag(TAG).d("displayPodcastEpisodeDetailsFragment() - %s", stationId);

        // Same steps as displayStationDetailsFragment, with the podcast fragment class in the tag.
        mActualFragment = PODCAST_DETAILS_FRAGMENT_TAG + "#" + stationId;
        PodcastDetailsFragment
                podcastEpisodeDetailsFragment = (PodcastDetailsFragment) getSupportFragmentManager()
                .findFragmentByTag(mActualFragment);

        if (podcastEpisodeDetailsFragment == null) {
            podcastEpisodeDetailsFragment = PodcastDetailsFragment.newInstance(stationId);
        }

        // A fragment already added under this tag is left in place, so a second onNext for the
        // same podcast changes nothing.
        if (!podcastEpisodeDetailsFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                                                                         .replace(R.id.container_mainContent,
                                                                                  podcastEpisodeDetailsFragment,
                                                                                  mActualFragment);
            if (!skipBackStack) {
                transaction.addToBackStack(mActualFragment);
            }

            try {
                transaction.commit();
            } catch (IllegalStateException e) {
                // A commit that fails with IllegalStateException closes the activity, as in the
                // station branch.
                Timber.tag(TAG).w(e, "Error during fragment transaction");
                finish();
            }
        }
    }

    public long getStationId() {
        // Returns -1 when the intent has no numeric id, as in deep-link intents.
        return getIntent().getLongExtra("station_id", -1);
    }

    @Override
    protected void onDestroy() {
        mViewModel = null;
        // Only the fragment under the most recent tag is told to disconnect page indexing.
        Fragment f = getSupportFragmentManager().findFragmentByTag(mActualFragment);

        if(f instanceof AppIndexingScreen) {
            ((AppIndexingScreen) f).pageIndexingDisconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent does not reload the station. mediaBrowserConnected reads the new
        // extras on the next connection.
        setIntent(intent);
    }

    /**
     * Does nothing while an ad is playing, and removes any overlay left from an earlier call.
     */
    private void showCastIntroductoryOverlay() {
        if(PlayerAdSequencer.isAdPlaying()) return;

        if(mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        if(!mPrefs.getCastOverlayShown()) {
            // The flag is set before the delay so another resume does not queue a second runnable.
            // The runnable sets it back to false if the cast menu item is missing or hidden, or an
            // ad is playing, so a later resume retries.
            mPrefs.setCastOverlayShown(true);

            Runnable r = () -> {
                if ((mMediaRouteMenuItem != null) && mMediaRouteMenuItem.isVisible()
                        && !PlayerAdSequencer.isAdPlaying()) {
                    Timber.tag(TAG).d("Cast introduction will be shown to user");
                    mIntroductoryOverlay = new IntroductoryOverlay.Builder(DetailsActivity.this,
                                                                           mMediaRouteMenuItem).setTitleText(
                            R.string.cast_first_time_overlay_text)
                                                               .setOverlayColor(R.color.green)
                                                               .setSingleTime()
                                                               .setOnOverlayDismissedListener(
                                                                       () -> mIntroductoryOverlay =
                                                                               null)
                                                               .build();
                    mIntroductoryOverlay.show();
                } else {
                    mPrefs.setCastOverlayShown(false);
                }
            };
            // The check runs after CAST_OVERLAY_DELAY_MILLIS, 3000 ms, rather than during
            // onResume.
            addRunnableForHandler(r, CAST_OVERLAY_DELAY_MILLIS);
        }
    }
}
