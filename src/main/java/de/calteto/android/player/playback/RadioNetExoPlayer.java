/*
 * Wraps one ExoPlayer that plays a media URI described by a MediaDescriptionCompat, optionally
 * through an ad controller. The constructor builds the media source factory first; unless a
 * feature flag disables ads, that step also creates the ad controller, and only then is the player
 * built and attached to it. prepare picks audio attributes and builds a media item, which the ad
 * controller may wrap when the feature, device, billing and description checks allow ads, and
 * hands it to the player. A single PlaybackCallback receives player events and, through an inner
 * forwarder, ad events; release detaches it before releasing the player.
 */
package de.calteto.android.player.playback;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import ads.AdEventListener;
import ads2.ImaAdController;

import app.consent.ConsentController;
import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.util.FeatureFlags;
import app.media.metadata.MediaDescriptionUtils;
import app.setup.AppInitializer;
import app.util.AppInfo;

import de.calteto.android.domain.consts.InterruptReason;

import logging.Logger2;

import java.lang.ref.WeakReference;

public class RadioNetExoPlayer {

    private static final String TAG = "o";

    private final ExoPlayer player;

    /**
     * Supplies only the Google consent flag passed to the ad controller.
     */
    private final ConsentController config;
    /**
     * Supplies the ad testing, multi-size and on-device CMP flags for ad preparation, and the
     * debug-mode switch that decides whether the callback also gets analytics events.
     */
    private final PreferenceStore adConfig;

    /**
     * Applied in prepare to descriptions that MediaDescriptionUtils marks as stations.
     */
    private final AudioAttributes musicAttributes =
            new AudioAttributes
                    .Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .build();

    /**
     * Applied in prepare to every description that is not a station.
     */
    private final AudioAttributes speechAttributes =
            new AudioAttributes
                    .Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_SPEECH)
                    .build();

    /**
     * Assigned only inside createMediaSourceFactory during construction, and stays null when ads
     * are disabled by feature flag.
     */
    private ImaAdController adsPlayer;
    /**
     * May be null; every place that uses it checks first.
     */
    private PlaybackCallback callback;

    /**
     * The URI last passed to prepare; it drives the duplicate-prepare check and is the URI every
     * built media item points at.
     */
    private Uri mediaUri;

    public RadioNetExoPlayer(Context context,
                             DataSource.Factory stationDataSourceFactory,
                             ConsentController configuration,
                             PreferenceStore adConfiguration,
                             PlayerViewController pw) {
        super();

        Logger2.tag(TAG).d("RadioNetExoPlayer:init");

        this.config = configuration;
        this.adConfig = adConfiguration;

        // This must run before attachPlayerToAds, because it is what assigns adsPlayer when ads
        // are enabled.
        MediaSource.Factory mediaSourceFactory =
                createMediaSourceFactory(context,
                        stationDataSourceFactory,
                        pw);

        this.player =
                new ExoPlayer
                        .Builder(context, mediaSourceFactory)
                        .build();

        attachPlayerToAds();
    }

    /**
     * Relies on the same feature flag as createMediaSourceFactory, so adsPlayer is non-null
     * whenever this branch runs.
     */
    private void attachPlayerToAds() {
        if (!FeatureFlags.isAdsDisabled()) {
            adsPlayer.setPlayer(this.player);
        }
    }

    /**
     * All six checks must pass: ads enabled, not automotive, billing not connected, extras
     * present, a station, and ads allowed. A station with null extras, for example, plays without
     * ads.
     */
    private boolean shouldUseAds(MediaDescriptionCompat descriptionCompat) {
        return !FeatureFlags.isAdsDisabled() &&
                !AppInfo.isAutomotive() &&
                !AppInitializer.isBillingConnected() &&
                descriptionCompat.getExtras() != null &&
                MediaDescriptionUtils.isStation(descriptionCompat) &&
                MediaDescriptionUtils.isAdAllowed(descriptionCompat);
    }

    private MediaItem buildMediaItem(MediaDescriptionCompat descriptionCompat) {
        MediaItem.Builder mediaItemBuilder =
                new MediaItem
                        .Builder()
                        .setUri(this.mediaUri);

        // A URI such as one ending in "?format=m3u8" is tagged as HLS; any other URI leaves the
        // MIME type for the factory to infer.
        if (this.mediaUri.toString().contains("format=m3u8")) {
            mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_M3U8);
        }

        final MediaItem mediaItem = mediaItemBuilder.build();

        // The ad controller receives the plain item together with the ad and consent flags, and
        // its result replaces the item.
        return shouldUseAds(descriptionCompat) ? this.adsPlayer.prepareForAds(descriptionCompat,
                mediaItem,
                this.adConfig.isAdTesting(),
                this.adConfig.isAdMultiSize(),
                this.adConfig.isCmpEnabledOnDevice(),
                this.config.isGoogleConsentGiven()) : mediaItem;
    }

    /**
     * Relays ad controller events to whichever callback is set when each event arrives, and drops
     * them while none is set.
     */
    private final class AdEventForwarder implements AdEventListener {

        @Override
        public void onAdOpened() {
            Logger2
                    .tag(TAG)
                    .i("onAdStarted");

            if (RadioNetExoPlayer.this.callback != null) {
                RadioNetExoPlayer.this.callback.onAdStarted();
            }
        }

        @Override
        public void onAdClosed() {
            Logger2
                    .tag(TAG)
                    .i("onAdStopped");

            if (RadioNetExoPlayer.this.callback != null) {
                RadioNetExoPlayer.this.callback.onAdStopped();
            }
        }

        @Override
        public void onAdFailed() {
            Logger2
                    .tag(TAG)
                    .i("onAdLoaded");

            if (RadioNetExoPlayer.this.callback != null) {
                RadioNetExoPlayer.this.callback.onAdLoaded();
            }
        }

        /**
         * Only logs; no callback method is invoked for this event.
         */
        @Override
        public void onAdLeftApp() {
            Logger2.tag(TAG)
                    .d("onAdPrepared called");


        }

        @Override
        public void onAdClicked() {
            if (RadioNetExoPlayer.this.callback != null) {
                RadioNetExoPlayer.this.callback.onAdClicked();
            }
        }
    }

    private MediaSource.Factory createMediaSourceFactory(Context context,
                                                         DataSource.Factory stationDataSourceFactory,
                                                         PlayerViewController pw) {
        MediaSource.Factory factory;
        // With ads disabled, the station data source feeds a default factory directly; otherwise
        // the ad controller builds the factory from the same data source.
        if (FeatureFlags.isAdsDisabled()) {
            factory =
                    new DefaultMediaSourceFactory(stationDataSourceFactory);
        } else {
            this.adsPlayer = new ImaAdController(new WeakReference<>(context),
                    stationDataSourceFactory,
                    new AdEventForwarder(),
                    pw);

            factory =
                    this.adsPlayer.createMediaSourceFactory(stationDataSourceFactory);
        }

        return factory;
    }

    private void setPlaybackParameters(float speed, float pitch) {
        // Non-positive speed or pitch is ignored and the current parameters stay unchanged; for
        // example, speed 0 does nothing.
        if (speed > 0.0 && pitch > 0.0) {
            PlaybackParameters params =
                    new PlaybackParameters(speed, pitch);
            this.player.setPlaybackParameters(params);
        }
    }

    /**
     * ExoPlayer reports the content's duration here even while an ad is playing.
     */
    public long getContentDuration() {
        return this.player.getContentDuration();
    }

    public float getPlaybackSpeed() {
        return this.player.getPlaybackParameters().speed;
    }

    /**
     * ExoPlayer reports the content position here even while an ad is playing.
     */
    public long getContentPosition() {
        return this.player.getContentPosition();
    }

    public boolean isPlaying() {
        final int state = this.player.getPlaybackState();

        // Only buffering or ready counts, so idle and ended report false; a ready player with
        // play-when-ready off (paused) also reports false.
        final boolean playbackState =
                state == Player.STATE_BUFFERING ||
                        state == Player.STATE_READY;

        return playbackState && this.player.getPlayWhenReady();
    }

    public void pause() {
        Logger2
                .tag(TAG)
                .d("pause called");

        this.player.pause();
    }

    public void play() {
        Logger2
                .tag(TAG)
                .d("play called");

        this.player.play();
    }

    public void prepare(Uri mediaUri, MediaDescriptionCompat descriptionCompat) {
        Logger2
                .tag(TAG)
                .d("prepare called with: mediaUri = [%s], media = [%s]",
                        mediaUri,
                        descriptionCompat);

        // Re-preparing the URI that is already buffering or ready is skipped, so a repeated
        // request for the playing stream does not restart it. After stop the state is idle, so the
        // same URI prepares again.
        if ((this.player.getPlaybackState() == Player.STATE_BUFFERING ||
                this.player.getPlaybackState() == Player.STATE_READY) &&
                mediaUri.equals(this.mediaUri)) {
            return;
        }

        this.mediaUri = mediaUri;
        // The true flag lets ExoPlayer manage audio focus with these attributes.
        this.player.setAudioAttributes(MediaDescriptionUtils.isStation(descriptionCompat) ?
                        this.musicAttributes :
                        this.speechAttributes,
                true);

        MediaItem item = buildMediaItem(descriptionCompat);

        // An IllegalStateException from the player is reported to the callback as a
        // PlaybackException and swallowed when no callback is set.
        try {
            this.player.setMediaItem(item);

            Logger2
                    .tag(TAG)
                    .v("mPlayer.prepare(%s)", item);

            this.player.prepare();
        } catch (IllegalStateException e) {
            if (null != this.callback) {
                PlaybackException pe =
                        new PlaybackException("Player in illegal state while preparing mediaUri: [%s]",
                                e,
                                4005);

                this.callback.onPlayerError(pe);
            }
        }
    }

    /**
     * Detaches the callback from both listener lists before releasing the player.
     */
    public void release() {
        if (null != this.player) {
            if (null != this.callback) {
                this.player.removeListener(this.callback);
                this.player.removeAnalyticsListener(this.callback);
            }
            this.player.release();
        }
    }

    public void seekTo(long positionMs) {
        Logger2
                .tag(TAG)
                .d("seekTo with: position = [%d]", positionMs);

        // Negative positions are clamped, so seekTo(-500) seeks to 0.
        if (positionMs < 0) {
            positionMs = 0;
        }

        this.player.seekTo(positionMs);
    }

    public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {
        this.player.setSkipSilenceEnabled(skipSilenceEnabled);
    }

    public void setPitch(float pitch) {
        final PlaybackParameters params = this.player.getPlaybackParameters();
        setPlaybackParameters(pitch, params.pitch);
    }

    /**
     * The callback is always added as a player listener, but it is added as an analytics listener
     * only in debug mode.
     */
    public void setCallback(PlaybackCallback callback) {
        Logger2
                .tag(TAG)
                .d("setUnifiedPlayerCallback called");

        this.callback = callback;

        if (null != callback) {
            this.player.addListener(callback);

            if (this.adConfig.isDebugMode()) {
                this.player.addAnalyticsListener(this.callback);
            }
        }
    }

    public void stop() {
        Logger2
                .tag(TAG)
                .d("stop called");

        if (null != this.player) {
            this.player.stop();
        }
    }

    /**
     * Has no effect when ads are disabled, since no ad controller exists then.
     */
    public void interrupt(InterruptReason reason) {
        if (null != adsPlayer) {
            this.adsPlayer.destroyAds(reason);
        }
    }
}
