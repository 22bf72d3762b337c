/*
 * Adapts session callbacks from the playback session base class to a playback media service that
 * is held only by a weak reference. Each override that calls super lets the superclass run first.
 * It then fetches the service, casts it to the type the action needs, and does nothing if the
 * service has been collected. Queue contents and queue titles are mirrored into the session, and
 * stop requests stop playback. Skip, unknown-id and search requests are handed to the service, and
 * the play gatekeeper starts playback and reports whether it could.
 */
package de.calteto.android.player.playback;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.instrument.Analytics;
import app.media.ExtendedQueueItem;

import de.calteto.android.domain.consts.MediaIdentifier;

import logging.Logger2;

import media.browse.BrowseService;
import media.session.MediaSessionService;
import media.session.PlaybackMediaService;

import network.NetworkMonitor2;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The callback to post process MediaSession methods.
 */
public final class MediaSessionCallback extends PlaybackSessionCallback {

    private static final String TAG = "q";

    /**
     * Holds the media service given to the constructor weakly, so this callback does not keep it
     * alive; every method re-reads it and skips its work once it is gone.
     */
    private final WeakReference playerRef;

    /**
     * Hands every dependency to the superclass and keeps only the media service for itself.
     */
    public MediaSessionCallback(PlaybackMediaService mediaService,
                                PlayerViewController playerController,
                                PreferenceStore preferenceStore,
                                boolean manageAudioFocus,
                                RadioNetExoPlayer player,
                                NetworkMonitor2 monitor) {
        super(mediaService,
                playerController,
                preferenceStore,
                manageAudioFocus,
                player,
                monitor);

        this.playerRef = new WeakReference<>(mediaService);
    }

    @Override
    protected void updateFavorite(ExtendedQueueItem queueItem, boolean newFavorite) {
        // The same referenced service is cast here to a browse service, so favorites are written
        // through it and analytics receive it as their first argument.
        final BrowseService browseService = (BrowseService) this.playerRef.get();
        if (null != browseService) {
            final MediaIdentifier identifier = queueItem.getMediaIdentifier();

            browseService.setFavorite(identifier, newFavorite);
            Analytics.trackFavoriteChange(browseService, identifier.toPlayable(), newFavorite);
        }
    }

    /**
     * Copies the new queue straight into the session's queue; nothing happens if the service is
     * gone.
     */
    @Override
    public void onQueueChanged(List queueItems) {
        final PlaybackMediaService playbackMediaService = (PlaybackMediaService)this.playerRef.get();
        if (null != playbackMediaService) {
            playbackMediaService.setSessionQueue(queueItems);
        }
    }

    @Override
    public void onPrepareFromMediaId(String mediaId, Bundle extras) {
        super.onPrepareFromMediaId(mediaId, extras);

        // A queue is set up only when the extras carry a non-empty title under the queue-title
        // key; null extras or an empty title leave the queue alone.
        if (null != extras) {
            final String title =
                    extras.getString("de.calteto.android.QUEUE_TITLE");

            if (!TextUtils.isEmpty(title)) {
                setupQueue(title);
            }
        }
    }


    @Override
    public void onStop() {
        // The superclass handles stop first, then the service stops its own playback.
        super.onStop();

        final PlaybackMediaService playbackMediaService =
                (PlaybackMediaService) this.playerRef.get();
        if (null != playbackMediaService) {
            playbackMediaService.stopPlayback(true);
        }
    }

    /**
     * Delegates to the service, which fetches its default items for the given direction, including
     * NONE.
     */
    @Override
    protected void skip(SkipDirection skipDirection) {
        Logger2
                .tag(TAG)
                .d("onEmptyPlayRequested called");

        MediaSessionService mediaSessionService =
                (MediaSessionService) this.playerRef.get();

        if (null != mediaSessionService) {
            mediaSessionService.fetchDefaultItems(skipDirection);
        }
    }

    /**
     * Used for identifiers the superclass cannot resolve itself; the service takes over the
     * request.
     */
    @Override
    protected void playFromUnknownId(MediaIdentifier mediaIdentifier) {
        Logger2
                .tag(TAG)
                .d("onMediaPlayRequested with: mediaIdentifier = [%s]", mediaIdentifier);

        MediaSessionService mediaSessionService =
                (MediaSessionService) this.playerRef.get();

        if (null != mediaSessionService) {
            mediaSessionService.onMediaPlayRequested(mediaIdentifier);
        }
    }

    /**
     * The raw query goes to the service unchanged.
     */
    @Override
    protected void playFromSearchQuery(String query) {
        Logger2
                .tag(TAG)
                .d("onMediaSearchRequested with: query = [%s]", query);

        MediaSessionService mediaSessionService =
                (MediaSessionService) this.playerRef.get();

        if (null != mediaSessionService) {
            mediaSessionService.playSearch(query);
        }
    }

    /**
     * Returns true only when the service still exists and playback was started through it.
     */
    @Override
    public boolean canPlay(MediaDescriptionCompat description) {
        Logger2.tag(TAG).v("onPlayGatekeeper called with: media = [%s]", description);

        return forwardToPlayer(description);
    }

    @Override
    public void setupQueue(String title) {
        // Superclass setup runs before the title is pushed to the session, so the session sees the
        // title after the queue is prepared.
        super.setupQueue(title);

        final PlaybackMediaService playbackMediaService = (PlaybackMediaService) this.playerRef.get();
        if (null != playbackMediaService) {
            playbackMediaService.setSessionQueueTitle(title);
        }
    }

    /**
     * Starts playback with the description, then registers the noisy receiver, in that order. It
     * returns false without side effects when the service has been collected.
     */
    private boolean forwardToPlayer(MediaDescriptionCompat description) {
        boolean playbackStarted = false;

        PlaybackMediaService playbackMediaService = (PlaybackMediaService) this.playerRef.get();
        if (null != playbackMediaService) {
            playbackMediaService.startPlayback(description);
            playbackMediaService.registerNoisyReceiver();
            playbackStarted = true;
        }

        return playbackStarted;
    }

}
