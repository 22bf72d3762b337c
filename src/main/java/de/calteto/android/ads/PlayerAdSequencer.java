/*
 * Decides whether a station starts right away or after a Google IMA video preroll, and starts
 * playback by sending a command intent to the music service. A play request looks the station up
 * through the provider. The observer's onNext either plays directly or loads an IMA ad. The ad's
 * prepared, completion and error callbacks stop current audio, show or hide the video container,
 * and finally start the station through playPostAd. The static current-SDK field marks a preroll
 * in progress and is shared by all instances, while the LiveData receives loading, playing and
 * complete events. A preroll needs an activity and containers supplied through bind first.
 */
package de.calteto.android.ads;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import de.calteto.android.R;
import de.calteto.android.ads.ima.ImaAdRequestCreator;
import de.calteto.android.ads.ima.ImaAdStarter;
import de.calteto.android.service.playback.MusicService;
import de.calteto.android.tracking.PrerollAdsTracker;
import de.calteto.player.ads.AdKind;
import de.calteto.player.ads.AdSdk;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.player.service.playback.interfaces.AudioPlayerCommandExecuter;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.NetworkConnectivityManager;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.VastUtils;
import de.calteto.player.util.ViewUtils;
import de.calteto.player.util.WeakRefUtil;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class PlayerAdSequencer {
    private static final String TAG = "PlayerAdSequencer";

    private final StationProvider mStationProvider;
    private final AdGate mAdGate;
    private final Context mContext;
    private final PrerollAdsTracker mPreRollTrackingManager;
    private final MutableLiveData<AdEvent> mLiveDataAdEvent;
    /**
     * Holds the latest station lookup; it is passed to RxUtils.safeUnsubscribe before each new
     * lookup so an earlier request's callbacks stop firing.
     */
    Subscription mStationSubscription;
    /**
     * Static, so every instance and isAdPlaying see the same value: GOOGLE_IMA from the moment a
     * preroll starts loading until playPostAd sets it back to NONE.
     */
    private static AdSdk mCurrentAdSdk = AdSdk.NONE;
    /**
     * Starts out holding null, so get() in callbacks returns null rather than throwing before bind
     * is called.
     */
    private WeakReference<Activity> mWeakRefActivity = new WeakReference<>(null);
    private ViewGroup mVideoAdContainer;
    private ViewGroup mAudioDisplayBannerAdContainer;

    /**
     * The IMA request in flight, cleared after completion or error and dropped in
     * onActivityDestroy.
     */
    private ImaAdRequestCreator mImaStarter;

    public PlayerAdSequencer(
            Context context,
            StationProvider stationProvider,
            AdGate adGate,
            PrerollAdsTracker preRollTrackingManager,
            MutableLiveData<AdEvent> liveDataAdEvent) {

        mContext = context;
        mStationProvider = stationProvider;
        mAdGate = adGate;

        mPreRollTrackingManager = preRollTrackingManager;
        mLiveDataAdEvent = liveDataAdEvent;
    }

    /**
     * A podcastEpisodeNumber of -1 for a podcast station makes play skip the preroll and start
     * playback directly.
     */
    public void playRequestEvent(long stationId, long podcastEpisodeNumber) {

        Timber.tag(TAG).i("Received playRequestEvent for stationId: " + stationId);

        // play station with preroll
        play(stationId, podcastEpisodeNumber);
    }

    public void bind(Activity activity, ViewGroup videoAdContainer, ViewGroup audioDisplayAdContainer) {

        if (mWeakRefActivity == null) {
            mWeakRefActivity = new WeakReference<>(null);
        }

        Timber.tag(TAG).i("Binding videoContainer: %s and audioDisplayContainer: %s", videoAdContainer, audioDisplayAdContainer);

        mWeakRefActivity = new WeakReference<>(activity);
        mVideoAdContainer = videoAdContainer;
        mAudioDisplayBannerAdContainer = audioDisplayAdContainer;

        Timber.tag(TAG).i("mCurrentSdk = %s", mCurrentAdSdk.toString());
        // On rebinding, for example after the activity is recreated, an idle state empties the
        // banner container, and a running IMA preroll is restored into the new video container.
        // Any other SDK value throws.
        switch (mCurrentAdSdk) {
            case NONE:
                // remove all views such as display banners
                mAudioDisplayBannerAdContainer.removeAllViews();
                break;
            case GOOGLE_IMA:
                ImaAdRequestCreator previousImaStarter = ImaAdStarter.with().restore();
                if (previousImaStarter != null) {
                    previousImaStarter.restoreInto(mVideoAdContainer);
                }
                break;
            default:
                throw new IllegalStateException("Unsupported Ad SDK");
        }
    }

    /**
     * The containers are nulled only while the weak reference still holds an activity, and the
     * reference itself is kept. The activity argument is used only for logging.
     */
    public void unbind(Activity activity) {

        // clear all references
        if (WeakRefUtil.isWeakRefIsValid(mWeakRefActivity)) {
            Timber.tag(TAG).i("Unbinding Ad Container for Activity: %s", activity);

            mVideoAdContainer = null;
            mAudioDisplayBannerAdContainer = null;
        }

        mPreRollTrackingManager.unbind();
    }

    private void play(final long stationId, long podcastEpisodeNumber) {

        Timber.tag(TAG).d("play");

        RxUtils.safeUnsubscribe(mStationSubscription);

        mStationSubscription = mStationProvider.getStationById(stationId, new Observer<Station>() {
            @Override
            public void onCompleted() {
                Timber.tag(TAG).v("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup falls back to asking the bound activity to play without a
                // preroll. With no activity, or one that isn't an AudioPlayerCommandExecuter,
                // nothing plays.
                Activity activity = mWeakRefActivity.get();

                if (activity != null && activity instanceof AudioPlayerCommandExecuter) {
                    ((AudioPlayerCommandExecuter) activity).play(stationId, podcastEpisodeNumber, false);
                }
            }

            @Override
            public void onNext(Station station) {

                Timber.tag(TAG).d("onNext() called with: station = [" + station + "]");
                String adUrl = "";

                // Offline devices skip the preroll, since an ad request could not succeed.
                if (!NetworkConnectivityManager.isConnected()) {
                    playStation(station.getId(), podcastEpisodeNumber, station.isPodcast());
                    return;
                }

                if (mWeakRefActivity.get() != null) {
                    ViewUtils.hideKeyboard(mWeakRefActivity.get());
                }

                // if podcast and no episode submitted or station stream urls are invalid - no preroll shall be played
                if ((station.isPodcast() && podcastEpisodeNumber == -1) || station.isStreamUrlsInValid()) {
                    playStation(station.getId(), podcastEpisodeNumber, station.isPodcast());
                    return;
                }

                // description URL of the station page
                String reportURLPrefix = VastUtils.generateDescriptionUrl(station.getSubdomain(), mContext.getString(R.string.api_baseUrl));

                // generate preroll URL
                adUrl = mContext.getString(R.string.preroll_ad_url_template_new,
                        mContext.getString(R.string.preroll_tag),
                        reportURLPrefix,
                        reportURLPrefix
                );

                // append custom parameters
                adUrl += VastUtils.generateCustomParameters(station);

                // use ad provider
                Timber.tag(TAG).d("adUrl: %s", adUrl);
                // Only GOOGLE_IMA and NONE are handled, so any other value returned by the gate
                // starts nothing.
                switch (mAdGate.selectAdSdk()) {
                    case GOOGLE_IMA:
                        playWithGoogleImaPreroll(adUrl, station, podcastEpisodeNumber);
                        break;
                    case NONE:
                        playStation(station.getId(), podcastEpisodeNumber, station.isPodcast());
                        break;
                }
            }
        });
    }

    /**
     * Sends a CMD_PLAY command with the station id, episode and podcast flag as extras. From
     * Android O on, a background start must use startForegroundService, and the service then has
     * to call startForeground.
     */
    private void playStation(long stationId, long episodeNumber, boolean isPodcast) {

        Intent playIntent = new Intent(mContext, MusicService.class);
        playIntent.setAction("de.calteto.android.ACTION_CMD");
        playIntent.putExtra("CMD_NAME", "CMD_PLAY");
        playIntent.putExtra("stationId", stationId);
        playIntent.putExtra("episodeNumber", episodeNumber);
        playIntent.putExtra("isPodcast", isPodcast);

        if (DeviceUtils.isOreoOrAbove()) {
            mContext.startForegroundService(playIntent);
        } else {
            mContext.startService(playIntent);
        }
    }

    /**
     * Stops current audio through the bound activity. If no such activity is bound, the stream
     * keeps running under the ad.
     */
    private void stopStation() {
        Activity activity = mWeakRefActivity.get();
        if (activity instanceof AudioPlayerCommandExecuter) {
            ((AudioPlayerCommandExecuter) activity).stop();
        }
    }

    private void playWithGoogleImaPreroll(String url, Station station, long podcastEpisodeNumber) {

        // Runs only when no preroll is in progress and an activity is alive. Otherwise the method
        // returns without starting the station.
        if (mCurrentAdSdk == AdSdk.NONE && mWeakRefActivity.get() != null) {
            // Set before loading, so a second request arriving while this ad loads fails the check
            // above.
            mCurrentAdSdk = AdSdk.GOOGLE_IMA;
            notifyAdLoading(AdSdk.GOOGLE_IMA);

            mPreRollTrackingManager.trackPrerollAdRequest();

            mImaStarter = ImaAdStarter.with()
                    .load(mWeakRefActivity.get(), url);
            mImaStarter
                    .onAdPrepared(() -> {
                        Timber.tag(TAG).i("IMA Ad Ready");

                        mPreRollTrackingManager.trackPrerollAdShown();

                        stopStation();

                        prepareWindowForVideo();

                        notifyAdPlaying(AdSdk.GOOGLE_IMA, AdKind.VIDEO, station.getName(), station.getLogoLarge());
                    })
                    .onAdCompletion(() -> {
                        Timber.tag(TAG).i("IMA Ad Completed");

                        restoreWindowAfterVideo();

                        playPostAd(station, podcastEpisodeNumber, AdSdk.GOOGLE_IMA, AdKind.VIDEO);
                    })
                    .onAdError(event -> {
                        if (event != null) {
                            Timber.tag(TAG).e(event.getError(), "IMA Ad Error");
                        }

                        restoreWindowAfterVideo();

                        playPostAd(station, podcastEpisodeNumber, AdSdk.GOOGLE_IMA, AdKind.VIDEO);

                        // playPostAd has already cleared mImaStarter but left the field set, so
                        // this still reaches it unless onActivityDestroy nulled it.
                        if (mImaStarter != null) {
                            mImaStarter.errorHappened();
                        }
                    })
                    .withStationDetails(station.getName(), station.getLogoMedium())
                    .into(mVideoAdContainer);
        }
    }

    private void prepareWindowForVideo() {
        if (mVideoAdContainer != null) {
            mVideoAdContainer.setVisibility(View.VISIBLE);
        }
    }

    private void restoreWindowAfterVideo() {
        if (mVideoAdContainer != null) {
            // INVISIBLE rather than GONE keeps the container's layout space; removeAllViews drops
            // the ad player views.
            mVideoAdContainer.setVisibility(View.INVISIBLE);
            mVideoAdContainer.removeAllViews();
        }
    }

    private void notifyAdLoading(AdSdk adSdk) {
        Timber.tag(TAG).v("notifyAdLoading() %s", adSdk);
        mLiveDataAdEvent.setValue(new AdLoadingEvent(adSdk));
    }

    private void notifyAdPlaying(AdSdk adSdk, AdKind adKind, String stationName, String stationLogoUrl) {
        Timber.tag(TAG).v("notifyAdPlaying() " + adSdk + " " + adKind);
        mLiveDataAdEvent.setValue(new AdPlayingEvent(adSdk, adKind, stationName, stationLogoUrl));
    }

    /**
     * Publishes the complete event and then null, so observers attaching later do not receive a
     * stale completion. LiveData.setValue must run on the main thread.
     */
    private void notifyAdComplete(AdSdk adSdk, AdKind adKind, long stationId, boolean isPodcast) {
        Timber.tag(TAG).v("notifyAdComplete() " + adSdk + " " + adKind);
        mLiveDataAdEvent.setValue(new AdCompleteEvent(adSdk, adKind, stationId, isPodcast));
        mLiveDataAdEvent.setValue(null);

        ImaAdStarter.clear();
    }

    /**
     * Order matters: the station is started first, then the SDK is reset to NONE and IMA is
     * cleared. The complete event goes out last, so observers already see isAdPlaying() return
     * false.
     */
    private void playPostAd(Station station, long episodeNumber, AdSdk adSdk, AdKind adKind) {

        Timber.tag(TAG).d("playPostAd() called with: station = [" + station + "], podcastEpisode = [" + episodeNumber + "], adSdk = [" + adSdk + "], adKind = [" + adKind + "]");
        playStation(station.getId(), episodeNumber, station.isPodcast());
        mCurrentAdSdk = AdSdk.NONE;

        if (mImaStarter != null) {
            mImaStarter.clear();
        }

        notifyAdComplete(adSdk, adKind, station.getId(), station.isPodcast());
    }

    /**
     * Static, so it can be queried without an instance; it reflects the shared current-SDK field.
     */
    public static boolean isAdPlaying() {
        Timber.tag(TAG).d("isAdPlaying: %s", (mCurrentAdSdk != AdSdk.NONE));
        return mCurrentAdSdk != AdSdk.NONE;
    }

    /**
     * Clean up all ad resources
     */
    public void onActivityDestroy() {
        // Nulling the field means a later error callback skips errorHappened. mCurrentAdSdk is not
        // reset here.
        if (mImaStarter != null) {
            mImaStarter.clear();
        }
        mImaStarter = null;
    }

}
