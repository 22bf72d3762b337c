/*
 * Runs one IMA ad request from creation to its end. The constructor arms a 5 s timeout. into()
 * builds a player and companion slot inside the given container and asks the AdsLoader for ads,
 * and AdLoadingListener hands the loaded AdsManager back so mAdEventListener can start playback.
 * Events update mState, which restoreInto() replays onto a rebuilt container while the static
 * mAdRequest marks a request as still active. During playback a one-second Rx ticker compares
 * elapsed wall-clock time with the ad's reported position and stops the ad if it falls behind.
 * Listeners should be registered before into(), which passes the current error listener to the
 * loader.
 */
package de.calteto.android.ads.ima;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import de.calteto.android.R;
import de.calteto.android.view.PartnerIntegrationView;
import de.calteto.player.util.DeveloperUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Class that creates new ad requests and keeps track of the listeners for the individual ad call
 */
public class ImaAdRequestCreator
{
    private static final String TAG = "ImaAdRequestCreator";

    /**
     * Posted from the constructor and removed on the LOADED event or by revokeTimeoutCompleted(). If no ad loads within 5 s
     * of construction, the lagging error is reported through the error listener.
     */
    public static final long TIMEOUT_MILLI_SECONDS = 5_000;

    // If the ad break lags more than 5 sec, it is cancelled.
    public static final float TH_TO_CANCEL_AD_SEC  = 5.0f;
    /**
     * Period of the lag-check ticker in seconds, passed to Observable.interval.
     */
    public static final int   ONE_SECOND           = 1;

    /**
     * Bound to the looper of the constructing thread, so the timeout runs on that thread and
     * construction needs a thread with a Looper.
     */
    private final Handler mHandler = new Handler();

    private final String mTagUrl;


    /**
     * Static, so it is shared by every instance; non-null means a request is active, which
     * restoreInto() checks and notifyCompleted() and errorHappened() clear.
     */
    private static AdsRequest mAdRequest;

    /**
     * Ad length in seconds, taken from the AdsManager's progress when content pause is requested.
     */
    private float mAdDuration;
    /**
     * Latest ad position in seconds, read by the ticker on each tick.
     */
    private float mAdCurrentTime;
    /**
     * Wall-clock milliseconds at STARTED; the ticker measures elapsed time from here.
     */
    private long  mAdTimeStarted;

    @Nullable
    private AdsLoader mAdsLoader;

    @Nullable
    private OnAdCompletionListener mOnAdCompletionListener;

    @Nullable
    private OnAdReadyListener mOnAdReadyListener;

    /**
     * Always a SingleShotErrorListenerDecorator once set, so the client hears at most one error
     * although the same wrapper is registered on both the loader and the manager.
     */
    @Nullable
    private AdErrorEvent.AdErrorListener mAdErrorListener;

    @Nullable
    private AdDisplayContainer mAdDisplayContainer;

    @Nullable
    private CompanionAdSlot mCompanionAdSlot;

    @Nullable
    private ViewGroup mVideoContainer;

    @Nullable
    private ImaVideoAdPlayer mImaVideoPlayer;

    /**
     * Set by AdLoadingListener when the SDK delivers it and nulled by clear(), hence the null
     * checks around each use.
     */
    @Nullable
    private AdsManager adsManager;
    /**
     * Last stored event type; restoreInto() replays LOADED as ready and ALL_ADS_COMPLETED as
     * completion.
     */
    private AdEvent.AdEventType mState;
    private String mLogoUrl;
    private String mStationName;
    /**
     * Read on LOADED and opened in a browser on TAPPED.
     */
    private String mClickUrl;
    /**
     * The running one-second ticker; replaced on each STARTED and disposed on completion or
     * cancel.
     */
    private Disposable mDisposable;
    private PartnerIntegrationView mPartnerIntegrationView;
    /**
     * Fires 5 s after construction unless LOADED or revokeTimeoutCompleted() removes it first;
     * nothing is reported if no error listener is set by then.
     */
    private final Runnable mTimeoutRunnable = () -> {
        Timber.tag(TAG).d("Timeout reached: Stopping ad");
        if ( mAdErrorListener != null )
        {
            mAdErrorListener.onAdError(new ImaAdIsLaggingErrorEvent());
        }
    };
    /**
     * Registered on the AdsManager by AdLoadingListener and removed by notifyCompleted() or the
     * lag cancel.
     */
    private final AdEvent.AdEventListener mAdEventListener = new AdEvent.AdEventListener() {
        @Override
        public void onAdEvent(AdEvent event) {
            Timber.tag(ImaAdRequestCreator.TAG).i("onAdEvent: " + event);

            Ad mAd = event.getAd();

            switch (event.getType()) {
                case LOADED: {
                    Timber.tag(TAG).d("Disabled timeout");
                    // Removing the timeout first keeps an ad that did load from being reported as
                    // lagging later.
                    mHandler.removeCallbacks(mTimeoutRunnable);

                    // Returning here skips start(), so such an ad never plays; notifyCompleted()
                    // clears mAdRequest and detaches this listener.
                    if(mAd.getTitle().contains("YOC_Interstitial") ){
                        // YOC interstitials are not shown, so the ad is finished right away
                        notifyCompleted();
                        return;
                    }

                    // Read the click-through URL via the undocumented "getClickThruUrl" method
                    try
                    {
                        // getDeclaredMethod looks only at the runtime class's own methods; any
                        // failure is logged and leaves mClickUrl as it was, so a tap then opens
                        // nothing.
                        Method method = mAd.getClass().getDeclaredMethod("getClickThruUrl");
                        mClickUrl = (String) method.invoke(mAd);
                    }
                    catch ( Exception e )
                    {
                        Timber.tag(TAG).e(e, "Encountered exception");
                    }

                    // Stored before notifying so a later restoreInto() replays onAdReady.
                    mState = event.getType();
                    notifyLoaded();

                    if (adsManager != null) {
                        // Playback starts only here, since ImaAdStarter builds the loader with
                        // auto-play of ad breaks turned off.
                        adsManager.start();
                    }
                    setupPartnerIntegration();

                    break;
                }
                case TAPPED: {
                    mPartnerIntegrationView.gone("391");

                    // A browser is opened only when there is a container to supply the Context and
                    // a URL was read on LOADED.
                    if (mVideoContainer != null && mClickUrl != null) {
                        Uri uriLink = Uri.parse(mClickUrl);
                        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, uriLink);
                        mVideoContainer.getContext().startActivity(intentBrowser);
                    }
                    break;
                }
                case ALL_ADS_COMPLETED:
                    // Discards the break, then notifyAdCompleted() marks the state completed,
                    // hides the partner view and runs completion.
                    if(adsManager != null) {
                        adsManager.discardAdBreak();
                    }
                    notifyAdCompleted();
                    break;

                case CONTENT_PAUSE_REQUESTED:
                    if (adsManager != null) {
                        VideoProgressUpdate adProgress = adsManager.getAdProgress();
                        mAdDuration = adProgress.getDuration();
                    }
                    break;

                case STARTED:
                    //fresh start
                    mAdTimeStarted = System.currentTimeMillis();
                    // Disposing the previous ticker keeps one ticker per ad; a later STARTED
                    // resets both the start time and the ticker.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    mDisposable = startOneSecPeriodicSub();
                    break;

                case AD_PROGRESS:
                    break;

                default:
                    Timber.tag(TAG).i("Unknown event type: %s", event.getType());
            }
        }
    };

    private boolean isAudioDisplay(@Nullable Ad adObject){
        boolean isAudioDisplay = false;
        if(adObject != null ) {
             isAudioDisplay = (adObject.getContentType().compareTo("audio/mpeg") == 0);
        }

        return isAudioDisplay;
    }


    /**
     * Observable.interval emits on a background scheduler; observeOn moves each tick to the main
     * thread through UIThreadExecutor so the AdsManager and views are touched there. The caller
     * keeps the returned Disposable in mDisposable.
     */
    public Disposable startOneSecPeriodicSub()
    {
        Timber.tag(TAG).d("startOneSecPeriodicSub() called");

        return Observable.interval(ONE_SECOND, TimeUnit.SECONDS)
                         .observeOn(Schedulers.from(new UIThreadExecutor()))
                         .subscribeWith(getOneSecObserver());

    }

    /**
     * Lag is elapsed seconds since STARTED minus the ad position: started 12 s ago at position 6.5
     * s gives lag 5.5 > 5.0 and a cancel; position 7.5 s gives 4.5 and playback goes on. A lag of
     * exactly 5.0 does not cancel.
     */
    private DisposableObserver<Long> getOneSecObserver()
    {
        return new DisposableObserver<Long>()
        {
            private final String OBS_TAG = "ONE_SEC_OBS";

            @Override
            public void onNext(Long value)
            {
                Timber.tag(OBS_TAG).d("onNext() called with: value = [" + value + "]");
                float diff = (System.currentTimeMillis() - mAdTimeStarted) / 1000.0f;
                float lagInSec = 0;

                // Without a manager no position can be read, so the tick does nothing.
                if (adsManager != null) {


                    VideoProgressUpdate videoProgressUpdate =
                            adsManager.getAdProgress();

                    mAdCurrentTime = videoProgressUpdate.getCurrentTime();


                    lagInSec = diff - mAdCurrentTime;
                    boolean shouldCancel = lagInSec > TH_TO_CANCEL_AD_SEC;

                    Timber.tag(OBS_TAG).d("diff=" + diff + "\tmAdCurrentTime=" + mAdCurrentTime + "\tlagInSec=" + lagInSec + "\tshouldCancel=" + shouldCancel);

                    if (shouldCancel) {
                        Timber.tag(OBS_TAG).w("Seems like the pre-roll has a problem and the user is experiencing a lag=" + lagInSec);

                    } else {
                        Timber.tag(OBS_TAG).d("Seems like the ad is running as expected with lag=" + lagInSec);
                    }

                    //CANCEL!
                    if (shouldCancel) {
                        Timber.tag(OBS_TAG).d("Canceling the ad..");
                        if (mImaVideoPlayer != null) {
                            mImaVideoPlayer.stopAd();

                        }
                        if (mVideoContainer != null) {
                            mVideoContainer.setVisibility(View.GONE);
                        }
                        // Marking completed lets restoreInto() replay completion for a rebuilt
                        // view.
                        mState = AdEvent.AdEventType.ALL_ADS_COMPLETED;
                        if (adsManager != null) {
                            // Detaching first stops further SDK events from reaching this instance
                            // after the cancel.
                            adsManager.removeAdEventListener(mAdEventListener);
                            adsManager.removeAdErrorListener(mAdErrorListener);
                        }

                        // Goes through the single-shot decorator, so nothing reaches the client if
                        // an error was already reported.
                        mAdErrorListener.onAdError(new ImaAdIsLaggingErrorEvent());
                        // This path reports an error instead of completion and leaves mAdRequest
                        // set; clear() drops the player, containers, manager and loader, and
                        // disposing ends the ticker.
                        clear();
                        mDisposable.dispose();
                    }

                }
            }

            @Override
            public void onError(Throwable e)
            {
                // Ticker errors are only logged; under the Rx contract no more ticks follow.
                Timber.tag(OBS_TAG).e(e, "onError: ");

            }

            @Override
            public void onComplete()
            {
                Timber.tag(OBS_TAG).d("onComplete() called");
            }
        };
    }

    /**
     * The timeout is armed here, not in into(), so any delay between load() and into() counts
     * toward the 5 s.
     */
    ImaAdRequestCreator(ImaAdStarter imaAdStarter, AdsLoader adsLoader, String tagUrl,
            AdDisplayContainer adDisplayContainer) {
        Timber.tag(TAG).d("Creating new ImaAdRequestCreator");
        this.mImaAdStarter = imaAdStarter;
        mAdsLoader = adsLoader;
        mTagUrl = tagUrl;
        mAdDisplayContainer = adDisplayContainer;

        Timber.tag(TAG).d("Enabled timeout");
        mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_MILLI_SECONDS);
    }

    /**
     * Supplies mImaSdkFactory for creating the ads request and the companion slot.
     */
    @NonNull
    private final ImaAdStarter mImaAdStarter;

    /**
     * Each call wraps the listener in a new decorator with its own fired flag; call it before
     * into(), since into() and AdLoadingListener register whatever value is current.
     */
    public ImaAdRequestCreator onAdError(@NonNull AdErrorEvent.AdErrorListener listener)
    {
        mAdErrorListener = new SingleShotErrorListenerDecorator(listener);
        return this;
    }

    /**
     * Optional: notifyCompleted() skips a null listener.
     */
    public ImaAdRequestCreator onAdCompletion(@NonNull OnAdCompletionListener listener)
    {
        mOnAdCompletionListener = listener;
        return this;
    }

    /**
     * Optional: notifyLoaded() skips a null listener.
     */
    public ImaAdRequestCreator onAdPrepared(@NonNull OnAdReadyListener listener)
    {
        mOnAdReadyListener = listener;
        return this;
    }

    /**
     * Passed to the player in prepareAdDisplayContainer(), so these must be set before into() or
     * restoreInto() to show up.
     */
    public ImaAdRequestCreator withStationDetails(@NonNull String stationName, String stationLogoUrl)
    {
        mStationName = stationName;
        mLogoUrl = stationLogoUrl;

        return this;
    }

    /**
     * Cancels a pending timeout and ends the request as completed: mAdRequest cleared, completion
     * run, ticker stopped, listeners detached.
     */
    public void revokeTimeoutCompleted() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        notifyCompleted();

    }

    /**
     * Views are prepared before the request goes out, so the display container has a player and ad
     * container when ads load. The partner view lookup casts the container's parent to
     * FrameLayout.
     */
    public void into(@NonNull ViewGroup videoContainer)
    {
        Timber.tag(TAG).d("into() called with: videoPlayerContainer = [" + videoContainer + "]");
        mVideoContainer = videoContainer;
        prepareAdDisplayContainer(mVideoContainer, false);

        // Overwrites the static marker, replacing any request another instance had stored.
        mAdRequest = mImaAdStarter.mImaSdkFactory.createAdsRequest();
        mAdRequest.setAdTagUrl(mTagUrl);

        mAdsLoader.addAdErrorListener(mAdErrorListener);
        // The listener holds this creator only weakly, so the loader does not keep it alive.
        mAdsLoader.addAdsLoadedListener(new AdLoadingListener(this));
        mAdsLoader.requestAds(mAdRequest);

        mPartnerIntegrationView = (PartnerIntegrationView) ((FrameLayout) videoContainer.getParent()).findViewById(R.id.partnerIntegrationView);

        Timber.tag(TAG).d("mPartnerIntegrationView="+mPartnerIntegrationView);
    }

    /**
     * Restore the currently active ad request into the given parent.
     *
     * @param videoContainer
     * @throws IllegalArgumentException when the given parent for the video player is null
     */
    public void restoreInto(@NonNull ViewGroup videoContainer)
    {
        // Null means no request is active (into() never ran, or it completed or errored), so
        // nothing is restored.
        if (mAdRequest != null)
        {
            Timber.tag(TAG).i("restoreInto() - restoring ad");
            // Builds a fresh player in the new container with isRestore set.
            prepareAdDisplayContainer(videoContainer, true);

            if (mPartnerIntegrationView != null) {
                mPartnerIntegrationView.visible();
            }

            // A null state means the ad is still loading; only the views are rebuilt and events
            // arrive as usual.
            if (mState != null)
            {
                switch (mState)
                {
                    case LOADED:
                        Timber.tag(TAG).i("restoreInto() - restore LOADED");
                        //-> onAdPrepared
                        notifyLoaded();
                        break;
                    case CLICKED:
                    case ALL_ADS_COMPLETED:
                        Timber.tag(TAG).i("restoreInto() - restore ALL_ADS_COMPLETED");
                        //-> onAdCompleted
                        notifyCompleted();
                        break;
                    default:
                        Timber.tag(TAG).i("Unknown state of restore: %s", mState);
                }
            }
        }
    }

    private void notifyLoaded()
    {
        if (mOnAdReadyListener != null)
        {
            mOnAdReadyListener.onAdReady();
        }
    }

    /**
     * mAdRequest is cleared first so restoreInto() no longer replays this request; the dispose and
     * detach steps are guarded, so a repeat call is harmless to them.
     */
    private void notifyCompleted()
    {
        mAdRequest = null;

        if ( mOnAdCompletionListener != null )
        {
            mOnAdCompletionListener.onAdCompletion();
        }

        if ( mDisposable != null && !mDisposable.isDisposed())
        {
            mDisposable.dispose();
        }

        if ( adsManager != null )
        {
            adsManager.removeAdEventListener(mAdEventListener);
            adsManager.removeAdErrorListener(mAdErrorListener);
        }
    }

    /**
     * Makes sure that clients know that an error happened without that the AdsLoadedEvent will interfere
     */
    public void errorHappened()
    {
        // Clearing the marker makes a later restoreInto() do nothing for this request.
        mAdRequest = null;
    }

    /**
     * Prepare the containers for receiving the ads.
     *
     * @throws IllegalArgumentException when the given video container is null
     */
    private void prepareAdDisplayContainer(@Nullable ViewGroup videoContainer, boolean isRestore)
    {
        if ( videoContainer == null )
        {
            throw new IllegalArgumentException("Video Player UI container must be set");
        }
        else
        {
            Timber.tag(TAG).i("prepareAdDisplayContainer() - creating new AdDisplayContainer");
            mImaVideoPlayer = new ImaVideoAdPlayer(videoContainer.getContext());
            mImaVideoPlayer.build(isRestore);
            mImaVideoPlayer.setStationName(this.mStationName);
            mImaVideoPlayer.setStationAvatarUrl(mLogoUrl);
            // needs to add the mImaVideoPlayer so the [ima-sdk] could hook into it
            boolean found = false;
            // An earlier ImaVideoAdPlayer in the container is replaced by the new player; otherwise
            // the new player is added only when the container has fewer than two children. It is
            // handed to the display container either way.
            for (int i = 0; i < videoContainer.getChildCount(); i++)
                if(videoContainer.getChildAt(i) instanceof ImaVideoAdPlayer){
                videoContainer.removeViewAt(i);
                found = true;
                break;
            }
            // A container holding a content view and an old player (2 children) loses the old one
            // and gains the new one, staying at 2; a container with two other children gets no new
            // player, yet the new player is still handed to the display container.
            if (found || videoContainer.getChildCount() < 2) {
                videoContainer.addView(mImaVideoPlayer);
            }
            Timber.tag(TAG).d("videoPlayerContainer childCount: " + videoContainer.getChildCount());
            // The display container is null after clear(), and then the player is not handed over.
            if (mAdDisplayContainer != null) {
                mAdDisplayContainer.setAdContainer(videoContainer);
                mAdDisplayContainer.setPlayer(mImaVideoPlayer);
            }

        }

        // The companion container is looked up inside the video container itself.
        ViewGroup companionContainer = videoContainer.findViewById(R.id.container_campanionsAds);
        // Created once per instance and reused on restore; only its container and size are
        // refreshed.
        if (mCompanionAdSlot == null) {
            mCompanionAdSlot = mImaAdStarter.mImaSdkFactory.createCompanionAdSlot();
        }
        mCompanionAdSlot.setContainer(companionContainer);
        Resources r = videoContainer.getContext().getResources();
        int height = r.getInteger(R.integer.audio_display_height);
        int width = r.getInteger(R.integer.audio_display_width);
        mCompanionAdSlot.setSize(width, height);
        // A fresh single-slot list is handed over on every prepare.
        List<CompanionAdSlot> companionSlots = new ArrayList<>();
        companionSlots.add(mCompanionAdSlot);

        if (mAdDisplayContainer != null) {
            mAdDisplayContainer.setCompanionSlots(companionSlots);
        }

        Timber.tag(TAG).i("VideoPlayerContainer visibility: " + videoContainer.getVisibility());
        Timber.tag(TAG).i("VideoPlayer visibility: %s", DeveloperUtils.getVisibilityString(mImaVideoPlayer.getVisibility()));
    }

    /**
     * Unlike notifyCompleted(), this also records the completed state for restoreInto() and hides
     * the partner view.
     */
    protected void notifyAdCompleted() {
        mState = AdEvent.AdEventType.ALL_ADS_COMPLETED;
        mPartnerIntegrationView.gone("417");
        notifyCompleted();
    }

    private void setupPartnerIntegration()
    {
        // Called on LOADED, after the ad has been started.
        mPartnerIntegrationView.init();
    }

    /**
     * Drops view and SDK references; listeners, mState and mAdRequest are kept.
     */
    public void clear()
    {
        mImaVideoPlayer = null;
        mAdDisplayContainer = null;
        mVideoContainer = null;
        mCompanionAdSlot = null;
        adsManager = null;
        mAdsLoader = null;
    }

    /**
     * Each execute() makes a new Handler on the main looper and posts the task there.
     */
    private static class UIThreadExecutor implements Executor
    {
        public void execute(Runnable r)
        {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Static with a weak reference; if the creator is already collected, the loaded manager is
     * only logged.
     */
    private static class AdLoadingListener implements AdsLoader.AdsLoadedListener
    {
        private WeakReference<ImaAdRequestCreator> mImaAdRequesterWeak;

        public AdLoadingListener(ImaAdRequestCreator imaAdRequester)
        {
            mImaAdRequesterWeak = new WeakReference<>(imaAdRequester);
        }

        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adEvent)
        {

            // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
            // events for ad playback and errors.

            //We can get additional information here:
            Timber.tag(TAG).d("onAdsManagerLoaded() called with: adEvent = ["+adEvent+"]");
            // The current ad is read only for logging here.
            if ( adEvent.getAdsManager().getCurrentAd() != null )
            {
                Timber.tag(TAG).d("onAdsManagerLoaded() adId = [" + adEvent.getAdsManager().getCurrentAd().getAdId() + "]");
                Timber.tag(TAG).d("onAdsManagerLoaded() advertiserName = [" + adEvent.getAdsManager().getCurrentAd().getAdvertiserName() + "]");
                Timber.tag(TAG).d("onAdsManagerLoaded() creativeId = [" + adEvent.getAdsManager().getCurrentAd().getCreativeId() + "]");
                Timber.tag(TAG).d("onAdsManagerLoaded() creativeAdId = [" + adEvent.getAdsManager().getCurrentAd().getCreativeAdId() + "]");
                Timber.tag(TAG).d("onAdsManagerLoaded() title = [" + adEvent.getAdsManager().getCurrentAd().getTitle() + "]");

            }

            ImaAdRequestCreator ima = mImaAdRequesterWeak.get();
            if ( ima != null )
            {
                // The manager is stored and both listeners attached before init(), so events
                // raised during initialization reach them.
                ima.adsManager = adEvent.getAdsManager();

                // Attach event and error event listeners.
                ima.adsManager.addAdErrorListener(ima.mAdErrorListener);
                ima.adsManager.addAdEventListener(ima.mAdEventListener);


                ima.adsManager.init();


            }
            else
            {
                Timber.tag(TAG).d("onAdsManagerLoaded() ima = null");
            }
        }
    }

    /**
     * Keeps track of the first error that Ima gives. This is needed to prevent all listeners on the ads loader firing when
     * the events where just sent and requested ones (then they get fired two times).
     */
    private static class SingleShotErrorListenerDecorator implements AdErrorEvent.AdErrorListener
    {
        /**
         * Stays true for the decorator's lifetime; only a new onAdError() call on the creator
         * brings a new decorator.
         */
        private boolean hasFired;
        private final AdErrorEvent.AdErrorListener clientListener;

        public SingleShotErrorListenerDecorator(AdErrorEvent.AdErrorListener clientListener)
        {
            this.clientListener = clientListener;
        }

        @Override
        public void onAdError(AdErrorEvent adErrorEvent)
        {
            Timber.tag(TAG).d("onAdError() called with: adErrorEvent = %s\thasFired->%b", adErrorEvent, hasFired);

            if ( !hasFired )
            {
                hasFired = true;
                clientListener.onAdError(adErrorEvent);
            }
        }
    }

    public interface OnAdCompletionListener
    {
        void onAdCompletion();
    }

    public interface OnAdReadyListener
    {
        void onAdReady();
    }
}
