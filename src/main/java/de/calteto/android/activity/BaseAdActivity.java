/*
 * Wires video ads and a sticky banner into a media activity. onCreate injects dependencies, sets
 * the ads layout, picks a banner tag from the concrete subclass type, builds and loads the banner,
 * and then observes ad events. A playing ad stops playback, locks the orientation and, for video
 * ads, hides the action bar; completion empties the video container, unlocks the orientation and
 * shows the bar again. onResume binds the ad sequencer to the video and banner containers, onPause
 * unbinds it, and onDestroy releases it and tears the banner down. MyAdListener reports banner
 * load results back through a weak reference.
 */
package de.calteto.android.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.ActionBar;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.utils.AdMobUtils;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.player.util.DeviceUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import timber.log.Timber;

abstract public class BaseAdActivity extends BaseMediaActivity {

    private static final String TAG = "BaseAdActivity";

    /**
     * Bound in onResume and unbound in onPause; onDestroy releases it and sets it to null, so
     * getPlayerAdSequencer returns null after destruction.
     */
    @Inject
    PlayerAdSequencer mPlayerAdSequencer;

    @Inject
    ErrorNotifier mErrorNotifier;

    /**
     * Observed in onCreate with this activity as lifecycle owner, so events arrive only while the
     * activity is active, and the observer is dropped on destroy.
     */
    @Inject
    LiveData<AdEvent> adEventLiveDataStream;

    /**
     * Created whenever the sticky container exists, but only configured, loaded and attached when
     * ads are enabled and a banner tag is set.
     */
    private AdView mBannerAdView;

    /**
     * Optional callback that MyAdListener tells about banner load success or failure.
     */
    private StickyBannerListener mStickyBannerListener;

    private FrameLayout mStickyBannerAdViewContainer;

    /**
     * Chosen by setStickyBannerTag before showBannerView runs; null means no banner is requested.
     */
    protected BannerTag myBannerTag = null;

    TextView textViewMemoryUsage;
    Runnable ramUsageRunnable;
    private static String mMemoryUsage;

    private AdRequest adRequest;

    /**
     * Clearing this field does not detach the listener from the banner; destroyAdView does that
     * with setAdListener(null).
     */
    private MyAdListener adListener;

    ///////////////////////////////////////////////////////////////////////////
    // Life cycle
    ///////////////////////////////////////////////////////////////////////////

    private final Observer<AdEvent> adEventsObserver = event -> {
        // Loading events are ignored; only playing and completion events change the UI, and any
        // other event type also falls through untouched.
        if (event instanceof AdLoadingEvent) {
            return;
        }
        if (event instanceof AdPlayingEvent) {
            handleAdPlayingEvent((AdPlayingEvent) event);
            return;
        }
        if (event instanceof AdCompleteEvent) {
            handleAdCompletionEvent((AdCompleteEvent) event);
            return;
        }
    };

    private void handleAdPlayingEvent(@NonNull AdPlayingEvent event) {

        // Playback stops first so content and ad do not play together; the orientation is then
        // frozen so the ad is not re-laid out by a rotation.
        stop();

        lockOrientation();

        Timber.tag(TAG).i("handleAdPlayingEvent() - prepared UI for ads");

        switch (event.mAdKind) {
            case VIDEO:
                if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
                    getSupportActionBar().hide();
                }
                break;
            default:
                break;
        }

        // Clears any shown error, tagged with the concrete activity's simple name, while the ad
        // plays.
        mErrorNotifier.notify(new ClearErrorEvent(false, this.getClass().getSimpleName()));
    }

    /**
     * Reverses handleAdPlayingEvent; subclasses may override it but should keep the orientation
     * unlock, or the screen stays fixed after the ad.
     */
    protected void handleAdCompletionEvent(@NonNull AdCompleteEvent event) {
        Timber.tag(TAG).i("handleAdCompleteEvent() - cleanup UI post ads");

        // Removes the ad views from the video container entirely, unlike hideVideAdOverlay, which
        // only sets it to GONE.
        hideAdOverlay();

        unlockOrientation();

        // Guards null because a switch on a null enum throws NullPointerException.
        if (event.mAdKind != null) {
            switch (event.mAdKind) {
                case VIDEO:
                    if (getSupportActionBar() != null && !getSupportActionBar().isShowing()) {
                        getSupportActionBar().show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setStickyBannerListener(StickyBannerListener mStickyBannerListener) {
        this.mStickyBannerListener = mStickyBannerListener;
    }

    public PlayerAdSequencer getPlayerAdSequencer() {
        return mPlayerAdSequencer;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate and precede every use of the injected fields,
        // including the observe call below.
        getComponent().inject(this);

        // The layout must be set before any findViewById lookup, or the banner container is null
        // and no banner is built.
        setContentView(R.layout.activity_with_ads);

        // The tag must be chosen before showBannerView, which skips loading when it is null.
        setStickyBannerTag();
        mStickyBannerAdViewContainer = findViewById(R.id.stickyBannerAdView);

        initToolBar();

        showBannerView();

        // Observing last means the layout and banner already exist when the first event is
        // delivered.
        adEventLiveDataStream.observe(this, adEventsObserver);
    }

    /**
     * Returns true only when a media controller exists with both metadata and a playback state,
     * and that state is not error, none or stopped. For example, paused or buffering gives true,
     * and a missing controller gives false.
     */
    protected boolean shouldShowControls() {
        final MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController == null || mediaController.getMetadata() == null
                || mediaController.getPlaybackState() == null) {
            return false;
        }
        switch (mediaController.getPlaybackState().getState()) {
            case PlaybackStateCompat.STATE_ERROR:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                return false;
            default:
                return true;
        }
    }

    private void hideAdOverlay() {
        Timber.tag(TAG).d("hideAdOverlay() called");
        findVideoAdContainer().removeAllViews();
    }

    private void hideVideAdOverlay() {
        final ViewGroup adContainer = findVideoAdContainer();
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Fires on both opening and closing of the action bar menu; only opening is tracked.
            actionBar.addOnMenuVisibilityListener(isVisible -> {
                if (isVisible) {
                    // Track screen only for Information menu.
                    ScreenEvent screenEvent = new ScreenEvent(ScreenEvent.ScreenEventTypes.INFORMATION_MENU);
                    mTracker.trackScreen(screenEvent, true);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hands the sequencer the current video and banner containers on every resume; this pairs
        // with the unbind in onPause.
        mPlayerAdSequencer.bind(this, findVideoAdContainer(), findBannerAdContainer());

        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adListener = null;

        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }

        mPlayerAdSequencer.unbind(this);

        // The video container is left GONE after pausing; the sequencer is already unbound at this
        // point.
        hideVideAdOverlay();
    }

    @Override
    protected void onDestroy() {
        Timber.tag(TAG).d("onDestroy %s", getClass().getSimpleName());

        // The sequencer is released before the banner is destroyed, and both happen before
        // super.onDestroy.
        mPlayerAdSequencer.onActivityDestroy();
        mPlayerAdSequencer = null;

        destroyAdView();
        super.onDestroy();
    }

    @Nullable
    protected ViewGroup findVideoAdContainer() {
        return (ViewGroup) findViewById(R.id.container_video_ad);
    }

    @Nullable
    protected ViewGroup findBannerAdContainer() {
        return (ViewGroup) findViewById(R.id.container_banner_ad);
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while any ad is playing, because the check is static and not
        // tied to this activity.
        if (PlayerAdSequencer.isAdPlaying()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Does nothing without the sticky container. Otherwise it always creates an AdView, and
     * configures, loads and attaches it only when ads are enabled and a tag is set. Tablets get
     * AdSize.LEADERBOARD and other devices AdSize.BANNER.
     */
    private void showBannerView() {

        if (mStickyBannerAdViewContainer != null) {

            adListener = new MyAdListener(this);

            Timber.tag(TAG).d("showBannerView with tag: %s", myBannerTag);

            mBannerAdView = new AdView(this);
            if (AdMobUtils.shouldShowAds() && myBannerTag != null) {

                String bannerAdId = AdMobUtils.getBannerTag(myBannerTag, getApplicationContext());

                Timber.tag(TAG).d("Sticky banner tag: %s", bannerAdId);

                mBannerAdView.setAdUnitId(bannerAdId);

                AdRequest.Builder builder = new AdRequest.Builder();

                if (DeviceUtils.isTablet(getApplicationContext())) {
                    mBannerAdView.setAdSize(AdSize.LEADERBOARD);
                } else {
                    mBannerAdView.setAdSize(AdSize.BANNER);
                }

                mBannerAdView.setAdListener(adListener);

                adRequest = builder.build();
                mBannerAdView.loadAd(adRequest);

                // The view is attached right after the load request; MyAdListener.onAdLoaded makes
                // the container and view visible.
                mStickyBannerAdViewContainer.addView(mBannerAdView);
            }
        }

    }

    /**
     * The first matching instanceof branch wins. SongListActivity only gets a tag for MY_SONGS,
     * and any unmatched activity keeps null, so it gets no banner. For example, a
     * StationListActivity of type RECENT gets MY_RADIO_LIST.
     */
    private void setStickyBannerTag() {

        if (this instanceof DiscoverActivity || this instanceof FavoritesActivity) {
            myBannerTag = BannerTag.DISCOVER;
        } else if (this instanceof TranslatedTagListActivity || this instanceof StationsListWithTabsActivity) {
            myBannerTag = BannerTag.DISCOVER_LIST;
        } else if (this instanceof SearchActivity) {
            myBannerTag = BannerTag.SEARCH;
        } else if (this instanceof SongListActivity) {
            SongListActivity tempAct = (SongListActivity) this;
            switch (tempAct.getSongType()) {
                case MY_SONGS:
                    myBannerTag = BannerTag.MY_RADIO_LIST;
                    break;
                default:
                    break;
            }
        } else if (this instanceof StationListActivity) {
            StationListActivity tempAct = (StationListActivity) this;
            switch (tempAct.getStationType()) {
                case GENRE_STATIONS:
                case TOPIC_STATIONS:
                case COUNTRY_STATIONS:
                case LANGUAGE_STATIONS:
                case CITY_STATIONS:
                    myBannerTag = BannerTag.DISCOVER_CATEGORY_LIST;
                    break;
                case LOCAL_STATIONS:
                case TOP_STATIONS:
                case EDITOR_PICK:
                case PODCASTS:
                case FAMILY_STATIONS:
                    myBannerTag = BannerTag.DISCOVER_LIST;
                    break;
                case RECENT:
                case RECOMMENDED:
                case MY_STATIONS:
                case MY_PODCASTS:
                    myBannerTag = BannerTag.MY_RADIO_LIST;
                    break;
                case SIMILAR_STATIONS:
                case SIMILAR_PODCASTS:
                    myBannerTag = BannerTag.DISCOVER_LIST;
                    break;
                // Unlisted station types explicitly get no banner.
                default:
                    myBannerTag = null;
                    break;
            }
        }

        Timber.tag(TAG).d("bannerTag was set to: %s", myBannerTag);
    }

    /**
     * Empties and detaches the sticky container from drawer_layout, then detaches the listener and
     * destroys the AdView, so a late load callback finds null fields and only logs.
     */
    private void destroyAdView() {

        if (mStickyBannerAdViewContainer != null) {
            mStickyBannerAdViewContainer.removeAllViews();
            ((ViewGroup) findViewById(R.id.drawer_layout)).removeView(mStickyBannerAdViewContainer);
            mStickyBannerAdViewContainer = null;
        }

        if (mBannerAdView != null) {
            mBannerAdView.removeAllViews();
            mBannerAdView.setAdListener(null);
            mBannerAdView.destroy();
            mBannerAdView = null;
        }

        if (adRequest != null) {
            adRequest = null;
        }

        if (adListener != null) {
            adListener = null;
        }
    }

    /**
     * Implemented by whoever calls setStickyBannerListener; called from MyAdListener on the main
     * banner's load result.
     */
    interface StickyBannerListener {
        void onAdLoad();

        void onAdFailed();
    }

    @Override
    protected void onUserLeaveHint() {
        Timber.tag(TAG).d("Home button pressed");
        super.onUserLeaveHint();
    }

    /**
     * Maps the current configuration orientation plus the display rotation to a fixed orientation.
     * Portrait at ROTATION_0 or ROTATION_270 stays PORTRAIT, and otherwise (for example
     * ROTATION_180) becomes REVERSE_PORTRAIT. Landscape at ROTATION_0 or ROTATION_90 gives
     * LANDSCAPE, and otherwise (for example ROTATION_270) REVERSE_LANDSCAPE. Any other orientation
     * falls back to LANDSCAPE.
     */
    protected void lockOrientation() {
        final WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);

        // Without the window service it returns without changing the requested orientation.
        if (wm == null) {
            Timber.tag(TAG).e("Cannot lock orientation, service not ready: %s", WINDOW_SERVICE);
            return;
        }

        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        final int rotation = wm.getDefaultDisplay().getRotation();
        final int currentOrientation = getResources().getConfiguration().orientation;
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_270) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90)
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                Timber.tag(TAG).i("lockOrientation: unhandled orientation %s", currentOrientation);
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
        }
        setRequestedOrientation(orientation);
    }

    protected void unlockOrientation() {
        // UNSPECIFIED lets the system choose the orientation again, undoing lockOrientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private void showHeapUsage() {
    }

    /**
     * Static and holding only a weak reference, so a pending ad callback does not keep a finished
     * activity from being garbage collected.
     */
    private static class MyAdListener extends AdListener {

        WeakReference<BaseAdActivity> mWeakAct;

        public MyAdListener(final BaseAdActivity activity) {
            mWeakAct = new WeakReference<>(activity);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Timber.tag(TAG).d("onAdFailedToLoad errorCode:%s", errorCode);
            final BaseAdActivity activity = mWeakAct.get();
            if (activity != null && activity.mStickyBannerListener != null) {
                activity.mStickyBannerListener.onAdFailed();
            }
        }

        @Override
        public void onAdLoaded() {
            Timber.tag(TAG).d("onAdLoaded");
            super.onAdLoaded();
            final BaseAdActivity activity = mWeakAct.get();
            if (activity != null) {
                final FrameLayout bannerContainer = activity.mStickyBannerAdViewContainer;
                if (bannerContainer != null && activity.mBannerAdView != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    activity.mBannerAdView.setVisibility(View.VISIBLE);
                    if (activity.mStickyBannerListener != null) {
                        activity.mStickyBannerListener.onAdLoad();
                    }
                } else {
                    Timber.tag(TAG).e("StickyBanner container is null");
                }
            }
        }
    }
}
