/*
 * Connects media-session commands to a switching player and a queue, and publishes playback state
 * and current-item metadata through two LiveData fields that observers read. Session callbacks
 * first resolve the queue's current item. When it has no stream URI, they fetch its stream data
 * through the repository; otherwise they go through doPlay, which prepares the player, applies
 * per-item speed and skip-silence, and resumes at the item's stored position. Pause, seek and skip
 * store that position on the item itself, and playback state is not posted while the repository
 * reports an ad running. Player events return through the inner listener, which maps player states
 * to session states, refreshes duration and metadata, and starts autoplay when an item ends.
 */
package de.calteto.android.player.playback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.data.Resource;
import app.media.metadata.MediaDescriptionUtils;
import logging.Logger2;
import network.NetworkMonitor2;
import app.media.ExtendedQueueItem;
import media.session.CustomAction;
import app.setup.AppInitializer;
import app.media.session.MediaMetadataFactory;
import app.media.session.MediaStrings;
import app.media.session.PlaybackStateFactory;
import app.instrument.Analytics;
import app.instrument.PerformanceTracer;
import app.util.DebugStrings;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;

import de.calteto.android.domain.consts.InterruptReason;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.StreamData;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Callback used to interact with the media session.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class PlaybackSessionCallback extends MediaSessionCompat.Callback
        implements QueueManager.QueueListener
{

    private static final String               TAG                        = PlaybackSessionCallback.class.getSimpleName();
    // Used by onSkipToPrevious: once a non-endless item is past 5000 ms, "previous" restarts it at
    // 0 instead of moving back in the queue. For example, at 7000 ms it seeks to 0, while at 3000
    // ms it skips to the previous item.
    private static final long                 PREVIOUS_RESTART_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(5);

    // Created in the constructor with this callback as its listener; it holds the current item and
    // its index, which nearly every method reads.
    private final        QueueManager         queue;
    // Last posted session state. setFavorite, changePlaybackSpeed and storeItemPosition read it
    // back to re-post the same state code with new data. The first two require it to be non-null;
    // storeItemPosition skips the re-post while it is null.
    private final          MutableLiveData<PlaybackStateCompat>     playbackState              = new MutableLiveData<>();
    // Metadata of the current item. doPlay sets it with setValue, while the player listener
    // updates it with postValue.
    private final          MutableLiveData<MediaMetadataCompat>     itemState            = new MutableLiveData<>();
    // The Context is held weakly so this callback does not keep it reachable. The same reference
    // is handed to SwitchingPlayer and used for resources and analytics.
    private final          WeakReference<Context>                        contextRef;
    private final          PlayerViewController                 repository;
    private final          PreferenceStore                     settings;
    private final          SwitchingPlayer                   player;
    private final          NetworkMonitor2                 networkMonitor;

    // Construction order matters: the player and queue must both exist before the event listener
    // is attached, because the listener's methods read the queue and the player.
    PlaybackSessionCallback(@NonNull final Context context,
                                   @NonNull final PlayerViewController repository,
                                   @NonNull final PreferenceStore settings,
                                   final boolean isCastSupported,
                                   @NonNull final RadioNetExoPlayer localPlayer,
                                   @NonNull final NetworkMonitor2 networkMonitor)
    {
        super();

        this.contextRef = new WeakReference<>(context);
        this.repository = repository;
        this.settings = settings;
        this.player = new SwitchingPlayer(contextRef, settings, isCastSupported, localPlayer);
        this.networkMonitor = networkMonitor;

        // The queue reports changes back through this object's QueueListener methods.
        this.queue = new QueueManager(this);

        this.player.setEventListener(new PlayerEventListener());
    }

    // The reason, which may be null, is passed straight to the player.
    public void interruptPlayback(@Nullable InterruptReason reason)
    {
        this.player.handleInterrupt(reason);
    }

    /**
     * Skips the current track to the {@code next} or {@code previous} one, depending on the given parameter.
     * This will automatically trigger the playback of that track on success.
     * <p>
     * If the queue cannot skip and has no current item, a subclass handles what will happen otherwise.
     *
     * @param next whether to skip to the next or previous track
     *
     * @see #skip(SkipDirection)
     */
    private void skipTrack(boolean next)
    {
        // If the queue moves, the new current item is posted as skipping and then played through
        // onPlay, which fetches its stream if needed. If the queue cannot move but still has a
        // current item, nothing happens; the subclass skip is used only when there is no current
        // item.
        if (next ? queue.skipToNext() : queue.skipToPrevious())
        {
            postCurrentPlaybackState(next ? PlaybackStateCompat.STATE_SKIPPING_TO_NEXT : PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, false);
            onPlay();
        }
        else if (queue.getCurrentItem() == null)
        {
            skip(next ? SkipDirection.NEXT : SkipDirection.PREVIOUS);
        }
    }

    // Items without a URI go through fetchStreamAndPlay with play set, which calls back here once
    // stream data is stored. Items with a URI start a play trace and are played and tracked only
    // if the subclass's canPlay accepts them; otherwise nothing is played or posted here.
    private void playQueueItem(ExtendedQueueItem mediaItem)
    {
        Logger2.tag(TAG).debug("playFromQueueItem with: queueItem = [%s]", mediaItem);

        if (mediaItem.getUri() == null)
        {
            fetchStreamAndPlay(mediaItem, true);
            return;
        }

        MediaDescriptionCompat description = mediaItem.getDescription();
        // requireNonNull throws if the description carries no media ID.
        PerformanceTracer.INSTANCE.startPlayTrace(Objects.requireNonNull(description.getMediaId()), PerformanceTracer.PlaySource.CONTROLLER);

        if (canPlay(description))
        {
            doPlay(mediaItem);

            Analytics.trackPlay(contextRef.get(),
                                MediaDescriptionUtils.getMediaIdentifier(description),
                                description.getMediaUri());
        }
    }

    // Error state for player-side failures: it keeps the player's current position and carries the
    // throwable cause.
    private void postExternalErrorState(@Nullable ExtendedQueueItem item, @Nullable Throwable cause)
    {
        Logger2.debug("postExternalErrorState called with item = {%s}", item == null ? "null" : item.getMediaIdentifier());
        PlaybackStateCompat state = PlaybackStateFactory.buildErrorStateWithCause(player.getCurrentPosition(), player.getPlaybackSpeed(), queue.getQueueSize(), item, cause);
        playbackState.setValue(state);
    }

    // Error state for lookups that fail in this class, such as a missing stream or an unknown
    // queue ID. The position is unknown and no cause is attached.
    private void postInternalErrorState(@Nullable ExtendedQueueItem item)
    {
        Logger2.debug("postInternalErrorState called with item = {%s}", item == null ? "null" : item.getMediaIdentifier());
        PlaybackStateCompat state = PlaybackStateFactory.buildErrorStateWithCause(PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, player.getPlaybackSpeed(), queue.getQueueSize(), item, null);
        playbackState.setValue(state);
    }

    // Posts nothing while an ad is running, so the ad listener's states are not overwritten.
    // updatePosition selects the item's stored position over the live player position. For
    // example, after onSeekTo(30000) stores 30000, the state reports 30000 even if the player has
    // not reached it yet.
    private void postPlaybackState(int newState, ExtendedQueueItem mediaItem, boolean updatePosition)
    {
        if (!repository.isPlayerAdRunning())
        {
            long position;
            if (updatePosition && mediaItem != null)
            {
                position = mediaItem.getPlaybackPosition();
            }
            else
            {
                position = player.getCurrentPosition();
            }

            Logger2.debug("postPlaybackState called with: state = [%s], itemId = [%s], position = [%d]",
                        MediaStrings.sessionStateName(newState),
                        mediaItem == null ? "null" : mediaItem.getMediaIdentifier(),
                        position);
            // Resources come from the weakly held context, and the queue size and current speed
            // are included in every state built here.
            PlaybackStateCompat state = PlaybackStateFactory.buildPlaybackState(contextRef.get().getResources(), newState, position, player.getPlaybackSpeed(), queue.getQueueSize(), mediaItem);
            playbackState.setValue(state);
        }
    }

    private void postCurrentPlaybackState(int newState, boolean updatePosition)
    {
        ExtendedQueueItem item = queue.getCurrentItem();
        postPlaybackState(newState, item, updatePosition);
    }

    // Posted when a stream is premium-only and billing is not connected; it uses the
    // premium-account-required error code with an unknown position.
    private void postPrimeRequiredState(ExtendedQueueItem item)
    {
        Logger2.warn("postPrimeRequiredState called with item = {%s}", item == null ? "null" : item.getMediaIdentifier());
        PlaybackStateCompat state = PlaybackStateFactory.buildErrorState(PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, player.getPlaybackSpeed(), queue.getQueueSize(), item, PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED);
        playbackState.setValue(state);
    }

    // Seeks only when the player and the stored position differ by more than 1000 ms. With 60000
    // stored and the player at 60400 there is no seek; with the player at 0 it seeks to 60000.
    // Then a play trace starts and playback begins.
    private void resumePlay(@NonNull ExtendedQueueItem item)
    {
        long itemPos = item.getPlaybackPosition();

        long playerPos = player.getCurrentPosition();
        long diff = Math.abs(playerPos - itemPos);

        if (diff > TimeUnit.SECONDS.toMillis(1))
        {
            player.seekTo(itemPos);
        }

        Logger2.tag(TAG).debug("Resuming play for id [%s]", item.getMediaIdentifier());

        PerformanceTracer.INSTANCE.startPlayTrace(item.getMediaIdentifier().toFullUniqueId(), PerformanceTracer.PlaySource.PLAYER);
        player.play();
    }

    // Stores the position only while playing; a paused item already had its position stored by
    // onPause.
    private void storePositionIfPlaying()
    {
        if (player.isPlaying())
        {
            storeItemPosition(queue.getCurrentItem(), player.getCurrentPosition());
        }
    }

    /**
     * Sets a favorite status for the current item.
     */
    private void setFavorite(boolean isFavorite)
    {
        // The "favorite" flag is written into the description's extras in place, so states built
        // later from this item carry it. The subclass then persists the change, and the current
        // state code is re-posted. Missing extras or the absence of any posted state throws.
        ExtendedQueueItem item = queue.getCurrentItem();
        if (item != null)
        {
            MediaDescriptionCompat description = item.getDescription();
            Objects.requireNonNull(description.getExtras()).putBoolean("favorite", isFavorite);
            updateFavorite(item, isFavorite);
            postPlaybackState(Objects.requireNonNull(playbackState.getValue()).getState(), item, false);
        }
    }

    /**
     * Applies the playback speed value to the player.
     *
     * @param newSpeed the new speed
     */
    private void changePlaybackSpeed(float newSpeed)
    {
        // Zero or negative speeds are rejected. With no current item, or an endless one, the
        // request is ignored. Otherwise the state is re-posted so the session reports the new
        // speed.
        if (newSpeed <= 0.0f)
        {
            Logger2.tag(TAG).warn("setPlaybackSpeed: invalid value [%s]", newSpeed);
            return;
        }

        ExtendedQueueItem item = queue.getCurrentItem();
        if (item != null && !item.isEndless())
        {
            player.setPlaybackSpeed(newSpeed);
            postPlaybackState(Objects.requireNonNull(playbackState.getValue()).getState(), item, false);
        }
    }

    /**
     * Activates or deactivates the "skip silence" setting for the current item in the player.
     */
    private void changeSkipSilence(boolean isSkip)
    {
        // As with speed, the request is ignored when there is no current item or the item is
        // endless.
        ExtendedQueueItem item = queue.getCurrentItem();
        if (item != null && !item.isEndless())
        {
            player.setSkipSilence(isSkip);
        }
    }

    @Override
    public final void onAddQueueItem(MediaDescriptionCompat description)
    {
        Logger2.tag(TAG).debug("onAddQueueItem with: description = [%s]", description);
        // Appends the description to the queue; the index overload below inserts at a given
        // position instead.
        queue.addQueueItem(description);
    }

    @Override
    public final void onAddQueueItem(MediaDescriptionCompat description, int index)
    {
        Logger2.tag(TAG).debug("onAddQueueItem with: description = [%s], index = [%d]", description, index);
        queue.addQueueItemAt(description, index);
    }

    @Override
    public final void onCustomAction(@NonNull String action, Bundle extras)
    {
        Logger2.tag(TAG).debug("onCustomAction called with: action = [%s], extras = [%s]", action, extras);

        // Action names that CustomAction cannot map come back as null and are dropped here.
        CustomAction customAction = CustomAction.fromAction(action, extras);
        if (customAction == null)
        {
            Logger2.tag(TAG).warn("Unknown custom action to media session [%s] will be ignored", action);
            return;
        }

        handleCustomAction(customAction, extras);
    }

    @Override
    public final void onFastForward()
    {
        Logger2.tag(TAG).debug("onFastForward called");
        // Moves forward by the configured skip seconds; for example, 30 s at 100000 ms seeks to
        // 130000. Rewind clamps at 0, while this sum is passed on as is.
        int skipTimeInSeconds = settings.getSkipSeconds();
        onSeekTo(player.getCurrentPosition() + TimeUnit.SECONDS.toMillis(skipTimeInSeconds));
    }

    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonEvent)
    {
        Logger2.tag(TAG).debug("onMediaButtonEvent called with: mediaButtonEvent = [%s], Bundle = [%s]",
                           mediaButtonEvent,
                           mediaButtonEvent != null ? MediaStrings.bundleToString(mediaButtonEvent.getExtras()) : "null");
        // After logging, the base class handles the key event and dispatches it to callbacks such
        // as onPlay or onPause.
        return super.onMediaButtonEvent(mediaButtonEvent);
    }


    @Override
    public final void onPause()
    {
        Logger2.tag(TAG).debug("onPause called");

        ExtendedQueueItem item = queue.getCurrentItem();
        // With no current item, the player is stopped and STOPPED is posted.
        if (item == null)
        {
            Logger2.tag(TAG).warn("onPause called while current item [null]");
            player.stop();
            postCurrentPlaybackState(PlaybackStateCompat.STATE_STOPPED, false);
            return;
        }

        // Endless items are stopped and posted as paused. Other items are paused, and their
        // position is stored, which re-posts the current state code with that position.
        if (item.isEndless())
        {
            player.stop();
            postCurrentPlaybackState(PlaybackStateCompat.STATE_PAUSED, false);
        }
        else
        {
            player.pause();
            storeItemPosition(item, player.getCurrentPosition());
        }

        MediaDescriptionCompat description = item.getDescription();
        // Tracked after either branch, using the player's position as read after the pause or
        // stop.
        Analytics.trackPause(contextRef.get(),
                             MediaDescriptionUtils.getMediaIdentifier(description),
                             description.getMediaUri(),
                             networkMonitor.isNetworkConnected(),
                             MediaDescriptionUtils.getDurationSeconds(description),
                             player.getCurrentPosition());
    }

    @Override
    public final void onPlay()
    {
        Logger2.tag(TAG).debug("onPlay called");
        ExtendedQueueItem item = queue.getCurrentItem();

        // An empty current item hands the decision to the subclass with direction NONE.
        if (item == null)
        {
            skip(SkipDirection.NONE);
            return;
        }

        playQueueItem(item);
    }

    @Override
    public final void onPlayFromMediaId(String itemId, Bundle extras)
    {
        Logger2.tag(TAG).debug("onPlayFromMediaId with: mediaId = [%s], extras = [%s]", itemId, DebugStrings.bundleToString(extras));

        // A media ID already in the queue goes through onSkipToQueueItem, which may resume the
        // item or do nothing if it is already playing; an unknown ID goes to the subclass.
        MediaIdentifier mid = MediaIdentifier.fromUnknownId(itemId);
        ExtendedQueueItem queueItem = queue.findItem(mid);
        if (queueItem == null)
        {
            playFromUnknownId(mid);
        }
        else
        {
            onSkipToQueueItem(queueItem.getQueueId());
        }
    }

    @Override
    public final void onPlayFromSearch(String query, Bundle extras)
    {
        Logger2.tag(TAG).debug("onPlayFromSearch with: query = [%s], extras = [%s]", query, DebugStrings.bundleToString(extras));
        // Null or empty queries are ignored.
        if (TextUtils.isEmpty(query))
        {
            return;
        }

        playFromSearchQuery(query);
    }

    @Override
    public final void onPlayFromUri(Uri uri, Bundle extras)
    {
        Logger2.tag(TAG).warn("onPlayFromUri NOT IMPLEMENTED with: uri = [%s], extras = [%s]", uri, extras);
    }

    // Fetches the stream data without starting playback: on success the item stores it, and
    // otherwise an error or premium state is posted. With no current item, nothing happens.
    @Override
    public final void onPrepare()
    {
        Logger2.tag(TAG).debug("onPrepare called");
        ExtendedQueueItem item = queue.getCurrentItem();

        if (item == null)
        {
            return;
        }
        fetchStreamAndPlay(item, false);
    }

    @Override
    public final void onPrepareFromSearch(String query, Bundle extras)
    {
        Logger2.tag(TAG).debug("onPrepareFromSearch NOT IMPLEMENTED called with: query = [%s], extras = [%s]", query, extras);
    }

    @Override
    public final void onPrepareFromUri(Uri uri, Bundle extras)
    {
        Logger2.tag(TAG).debug("onPrepareFromUri NOT IMPLEMENTED with: uri = [%s], extras = [%s]", uri, extras);
    }

    @Override
    public final void onRemoveQueueItem(MediaDescriptionCompat description)
    {
        Logger2.tag(TAG).debug("onRemoveQueueItem with: description = [%s]", description);
    }

    @Override
    public final void onRewind()
    {
        Logger2.tag(TAG).debug("onRewind called");
        int skipTimeInSeconds = settings.getSkipSeconds();
        // Clamped at 0; a skip of 10 s at 4000 ms seeks to 0.
        onSeekTo(Math.max(0, player.getCurrentPosition() - TimeUnit.SECONDS.toMillis(skipTimeInSeconds)));
    }

    @Override
    public final void onSeekTo(long pos)
    {
        Logger2.tag(TAG).debug("onSeekTo called with: position = [%d]", pos);
        // The requested position is also stored on the item and re-posted, so the session reports
        // the target before the player reports it.
        player.seekTo(pos);
        storeItemPosition(queue.getCurrentItem(), pos);
    }

    @Override
    public void onSetRepeatMode(int repeatMode)
    {
        Logger2.tag(TAG).warn("onSetRepeatMode NOT IMPLEMENTED with: repeatMode = [%s]", MediaStrings.repeatModeName(repeatMode));
    }

    @Override
    public void onSetShuffleMode(int shuffleMode)
    {
        Logger2.tag(TAG).warn("onSetShuffleMode NOT IMPLEMENTED with: shuffleMode = [%s]", MediaStrings.shuffleModeName(shuffleMode));
    }

    @Override
    public final void onSkipToNext()
    {
        Logger2.tag(TAG).debug("onSkipToNext called");
        // Storing the position before leaving lets the item resume from there when it is selected
        // again.
        storePositionIfPlaying();
        skipTrack(true);
    }

    @Override
    public final void onSkipToPrevious()
    {
        Logger2.tag(TAG).debug("onSkipToPrevious called");
        storePositionIfPlaying();

        ExtendedQueueItem currentItem = queue.getCurrentItem();
        // Endless items never restart here; they always move through the queue.
        if (currentItem != null &&
              !currentItem.isEndless() &&
              player.getCurrentPosition() > PREVIOUS_RESTART_THRESHOLD_MS)
        {
            onSeekTo(0);
            return;
        }

        skipTrack(false);
    }

    @Override
    public final void onSkipToQueueItem(long queueId)
    {
        Logger2.tag(TAG).debug("onSkipToQueueItem called with: queueId = [%d]", queueId);

        // Requesting the current item while it plays does nothing.
        ExtendedQueueItem item = queue.getCurrentItem();
        if (item != null &&
              item.getQueueId() == queueId &&
              player.isPlaying())
        {
            Logger2.tag(TAG).debug("onSkipToQueueItem: do nothing, item [%s] is already playing", item.getMediaIdentifier());
            return;
        }

        // The current non-endless item that already has a stream URI is replayed through
        // playQueueItem, so resumePlay continues from its stored position, for example after a
        // pause. Any other request stores the position and switches items.
        if (item != null &&
              !item.isEndless() &&
              item.getQueueId() == queueId &&
              item.getStreamData() != null &&
              item.getStreamData().getUri() != null)
        {
            Logger2.tag(TAG).debug("onSkipToQueueItem: resuming non-endless stream [%s] at queue index [%d]", item.getMediaIdentifier(), queue.getCurrentQueueIndex());
            playQueueItem(item);
            return;
        }

        storePositionIfPlaying();
        skipToQueueId(queueId);
    }

    // Not final, so subclasses may override it. STOPPED is posted before the player stops, and
    // both error paths call this before posting their error state, so the error state replaces
    // STOPPED.
    @Override
    public void onStop()
    {
        Logger2.tag(TAG).debug("onStop called");
        postCurrentPlaybackState(PlaybackStateCompat.STATE_STOPPED, false);
        player.stop();
    }

    /**
     * Skips the current track to the given {@code queueId} and fetches its associated {@link
     * StreamData} before playing it, if it is not known yet.
     *
     * @param queueId the ID of an item in the {@link QueueManager}
     */
    private void skipToQueueId(long queueId)
    {
        // A -1 result means the ID is not in the queue, which leads to an internal error with no
        // item. Otherwise the new current item is fetched first if it lacks stream data or a URI,
        // and played directly if it has both.
        if (queue.setCurrentIndexById(queueId) != -1)
        {
            Logger2.tag(TAG).debug("doSkipToQueueItem: skipping to queueId [%d]", queueId);
            postCurrentPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM, false);

            ExtendedQueueItem newItem = queue.getCurrentItem();
            // After a successful index change a current item must exist; if it does not, this
            // throws.
            Objects.requireNonNull(newItem);
            StreamData streamData = (newItem.getStreamData());

            if (streamData == null || streamData.getUri() == null)
            {
                fetchStreamAndPlay(newItem, true);
            }
            else
            {
                playQueueItem(newItem);
            }
        }
        else
        {
            Logger2.tag(TAG).error("doSkipToQueueItem: Requested ID [%d] not found in queue", queueId);
            postInternalErrorState(null);
        }
    }

    // The position is written onto the item, and the current state code is re-posted with
    // updatePosition set so the stored value is reported. Nothing is re-posted before any state
    // exists.
    private void storeItemPosition(@Nullable ExtendedQueueItem item, long position)
    {
        if (item == null)
        {
            Logger2.tag(TAG).warn("There is no item, position will not be stored");
            return;
        }

        Logger2.tag(TAG).debug("Storing item [%s] at position [%d]", item.getMediaIdentifier(), position);

        item.setPlaybackPosition(position);

        PlaybackStateCompat currentState = playbackState.getValue();
        if (currentState != null)
        {
            postCurrentPlaybackState(currentState.getState(), true);
        }
    }

    private void applySpeedFor(ExtendedQueueItem item)
    {
        // The speed is reset here, so an endless item does not inherit a speed left over from a
        // previous item.
        if (item.isEndless())
        {
            // Endless streams always play at the default speed
            player.setPlaybackSpeed(1.0f);
        }
        else
        {
            // One-shot observation: the observer removes itself after the first value.
            // observeForever must run on the main thread, and the speed may be applied only after
            // playback has already started.
            LiveData<Float> speedLiveData = repository.getPlaybackSpeed(item.getMediaIdentifier());
            speedLiveData.observeForever(new Observer<Float>()
            {
                @Override
                public void onChanged(@Nullable Float speed)
                {
                    // An episode whose podcast has no stored speed plays at 1.0
                    player.setPlaybackSpeed(speed != null ? speed : 1.0f);
                    speedLiveData.removeObserver(this);
                }
            });
        }
    }

    private void applySkipSilenceFor(ExtendedQueueItem item)
    {
        if (item.isEndless())
        {
            // Skip silence is always off for endless streams
            player.setSkipSilence(false);
        }
        else
        {
            // Applies the stored preference at each item start; changeSkipSilence changes it for
            // the current item until the next doPlay.
            player.setSkipSilence(settings.isPlaybackSkipSilence());
        }
    }

    // The order of steps is required. The player is first prepared with the URI, which callers
    // ensured is present. Then metadata is published and skip-silence and speed are applied. Last,
    // resumePlay seeks to the stored position and starts playback.
    private void doPlay(@NonNull ExtendedQueueItem item)
    {
        Logger2.tag(TAG).verbose("doPlay allowed, now starting: [%s]", item);
        player.prepare(Objects.requireNonNull(item.getUri()), item.getDescription());
        itemState.setValue(MediaMetadataFactory.toMediaMetadata(item));

        applySkipSilenceFor(item);
        applySpeedFor(item);

        resumePlay(item);
    }

    private void handleCustomAction(@NonNull CustomAction customAction, @Nullable Bundle extras)
    {
        switch (customAction)
        {
            case SKIP_FORWARD:
                onFastForward();
                break;
            case SKIP_BACKWARD:
                onRewind();
                break;
            case SET_PLAYBACK_SPEED:
                // The speed is read from "speedMultiplier", defaulting to 1.0, and skip-silence
                // from "skipSilence", defaulting to false. Null extras make both actions no-ops.
                if (extras != null)
                {
                    float newSpeed = extras.getFloat("speedMultiplier", 1.0f);
                    changePlaybackSpeed(newSpeed);
                }
                break;
            case SET_SKIP_SILENCE:
                if (extras != null)
                {
                    boolean newValue = extras.getBoolean("skipSilence", false);
                    changeSkipSilence(newValue);
                }
                break;
            case DOWNLOAD:
                break;
            case REMOVE_DOWNLOAD:
                break;
            case FAVORITE:
                setFavorite(true);
                break;
            case UNFAVORITE:
                setFavorite(false);
                break;
            default:
                Logger2.tag(TAG).warn("Unhandled CustomAction [%s]", customAction);
        }
    }

    /**
     * Update the favorite flag of a station
     */
    protected abstract void updateFavorite(@NonNull ExtendedQueueItem item, boolean isFavorite);

    /**
     * Skip either to next or previous station, depending on {@code SkipDirection skipDirection}.
     *
     * @param skipDirection either {@link SkipDirection#NEXT} or {@link SkipDirection#PREVIOUS} or {@link SkipDirection#NONE}
     */
    protected abstract void skip(SkipDirection skipDirection);

    /**
     * Plays a station unknown to the queue from an unknown ID.
     *
     * @param mediaId the ID of the requested item
     */
    protected abstract void playFromUnknownId(MediaIdentifier mediaId);

    /**
     * Plays a station that was searched for.
     *
     * @param mediaQuery the search query
     */
    protected abstract void playFromSearchQuery(String mediaQuery);

    // Gate consulted by playQueueItem before every play. When it returns false, playQueueItem
    // plays nothing and posts no state.
    protected abstract boolean canPlay(MediaDescriptionCompat description);

    /**
     * Load the {@link StreamData} for {@code item} and play it, if possible.
     *
     * @param item the queue item to play
     *
     * @see #canPlay(MediaDescriptionCompat)
     */
    private void fetchStreamAndPlay(@NonNull ExtendedQueueItem item, boolean play)
    {
        // The observer handles only the first emission and then removes itself. NOT_FOUND stops
        // the player and posts an internal error. Any other status must carry data, which throws
        // if missing. Premium-only streams without billing post the premium state; otherwise the
        // stream data is stored on the item and, if play is set, the item is played.
        LiveData<Resource<StreamData>> playlistLiveData = repository.fetchPlaylistById(item.getMediaIdentifier());

        playlistLiveData.observeForever(new Observer<Resource<StreamData>>()
        {
            @Override
            public void onChanged(Resource<StreamData> resource)
            {
                Logger2.tag(TAG).debug("fetchPlaylistById onChanged() with: resource = [%s]", resource);
                if (resource.getStatus() == Resource.Status.NOT_FOUND)
                {
                    Logger2.tag(TAG).error("Unable to retrieve URI for media id [%s]", item.getMediaIdentifier());
                    onStop();
                    postInternalErrorState(item);
                }
                else
                {
                    StreamData playlistItem = Objects.requireNonNull(resource.getData());
                    // The billing connection state is what decides premium access here.
                    boolean isPrime = AppInitializer.isBillingConnected();
                    Logger2.info("isPrimeOnly = %s, hasPrime = %s", playlistItem.isPrimeOnly(), isPrime);

                    if (playlistItem.isPrimeOnly() && !isPrime)
                    {
                        postPrimeRequiredState(item);
                    }
                    else
                    {
                        item.setStreamData(playlistItem);
                        if (play)
                        {
                            playQueueItem(item);
                        }
                    }
                }

                // Removed after handling, so later emissions from the same LiveData are ignored.
                playlistLiveData.removeObserver(this);
            }
        });
    }

    public void releasePlayer()
    {
        player.release();
    }

    // Pauses the player and empties the queue; it does not fill the queue.
    protected void setupQueue(@NonNull String parentId)
    {
        Logger2.tag(TAG).debug("onSetupQueue called with queueTitle = [%s]", parentId);
        player.pause();
        this.queue.clearQueue();
    }

    // The value type is MediaMetadataCompat, as set by doPlay and the player listener.
    public LiveData getItemStateData()
    {
        return itemState;
    }

    // The value type is PlaybackStateCompat; it is null until the first state is posted.
    public LiveData getPlaybackStateData()
    {
        return playbackState;
    }

    public boolean isPlaying()
    {
        return player.isPlaying();
    }

    // Translates player callbacks into session states and metadata; many of the overrides only
    // log.
    private class PlayerEventListener implements PlaybackCallback
    {
        private void onBuffering()
        {
            postCurrentPlaybackState(PlaybackStateCompat.STATE_BUFFERING, false);
        }

        /**
         * When playWhenReady is true, it stops the play traces started in playQueueItem or
         * resumePlay, refreshes the duration, and posts PLAYING; otherwise it posts PAUSED.
         */
        private void onReady(boolean playWhenReady)
        {
            if (playWhenReady)
            {
                PerformanceTracer.INSTANCE.stopPlayTraces();
                updateDuration();
                postCurrentPlaybackState(PlaybackStateCompat.STATE_PLAYING, false);
            }
            else
            {
                postCurrentPlaybackState(PlaybackStateCompat.STATE_PAUSED, false);
            }
        }

        private void onEnded(boolean playWhenReady)
        {
            // An end reached without playWhenReady is ignored.
            if (!playWhenReady)
            {
                return;
            }

            ExtendedQueueItem item = queue.getCurrentItem();
            if (item != null)
            {
                // reset item position
                item.setPlaybackPosition(0);

                // custom state: the item has ended
                postCurrentPlaybackState(101, false);

                // Autoplay goes through onSkipToNext, the same path a user skip takes.
                if (settings.isAutoplayAllowed())
                {
                    onSkipToNext();
                }
            }
        }

        /**
         * For a non-endless item, the player's duration replaces the item's when it is positive
         * and different. For example, a listed 3600000 against a player value of 3598123 updates
         * the item, notifies the queue listener, and re-posts the metadata.
         */
        private void updateDuration()
        {
            ExtendedQueueItem item = queue.getCurrentItem();
            if (item != null && !item.isEndless())
            {
                long realDuration = player.getDuration();
                if (realDuration > 0 && item.getDuration() != realDuration)
                {
                    item.updateDuration(realDuration);
                    PlaybackSessionCallback.this.onQueueChanged(queue.getQueueItems());

                    // update the metadata as well to show the new duration
                    itemState.postValue(MediaMetadataFactory.toMediaMetadata(item));
                }
            }
        }

        @Override
        public void onAdStarted()
        {
            repository.setPlayerAdState(PlayerViewController.PlayerState.STARTED);
        }

        /**
         * Acts only if an ad was running. The ad state is cleared first, because postPlaybackState
         * posts nothing while an ad runs; then PLAYING or PAUSED is posted from the player.
         */
        @Override
        public void onAdStopped()
        {
            if (repository.isPlayerAdRunning())
            {
                repository.setPlayerAdState(PlayerViewController.PlayerState.NONE);
                if (player.isPlaying()) postCurrentPlaybackState(PlaybackStateCompat.STATE_PLAYING, false);
                else postCurrentPlaybackState(PlaybackStateCompat.STATE_PAUSED, false);

            }
        }

        @Override
        public void onAdLoaded()
        {
            // The custom state is posted before the ad state is set, while isPlayerAdRunning() has
            // just returned false.
            if (!repository.isPlayerAdRunning())
            {
                // custom state: an ad has been loaded
                postCurrentPlaybackState(102, false);
                repository.setPlayerAdState(PlayerViewController.PlayerState.LOADED);
            }
        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes)
        {
            Logger2.tag(TAG).debug("onAudioAttributesChanged called with: audioAttributes = [%s]", audioAttributes);
        }

        @Override
        public void onAudioUnderrun(@NonNull AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs)
        {
            Logger2.tag(TAG).verbose("onAudioUnderrun(): [%s], [%d], [%d], [%d]",
                                       eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason)
        {
            Logger2.tag(TAG).debug("onMediaItemTransition called with: mediaItem = [%s], reason = [%s]",
                                       MediaStrings.mediaItemToString(mediaItem),
                                       reason);
        }

        @Override
        public void onMediaItemTransition(@NonNull AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int reason)
        {
            Logger2.tag(TAG).debug("onMediaItemTransition called with: eventTime = [%s], mediaItem = [%s], reason = [%s]",
                             eventTime,
                             MediaStrings.mediaItemToString(mediaItem),
                             reason);
        }

        @Override
        public void onMetadata(@NonNull Metadata metadata)
        {
            Logger2.tag(TAG).debug("onMetadata with: metadata = [%s]", metadata);
            ExtendedQueueItem item = queue.getCurrentItem();
            if (item != null)
            {
                // In-stream metadata is merged with the current item and posted with postValue, so
                // it can be called off the main thread.
                itemState.postValue(MediaMetadataFactory.toMediaMetadata(metadata, item));
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason)
        {
            Logger2.tag(TAG).debug("onPlayWhenReadyChanged called with: playWhenReady = [%s], reason = [%d]", playWhenReady, reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
        {
            Logger2.tag(TAG).debug("onPlaybackParametersChanged called with: playbackParameters = [%s]",
                                       MediaStrings.playbackParametersToString(playbackParameters));
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error)
        {
            // onStop posts STOPPED and stops the player; the error state posted next replaces it
            // and carries the exception's cause.
            Logger2.tag(TAG).exception(error, "onPlayerError: [%s]", error.toString());
            onStop();
            postExternalErrorState(queue.getCurrentItem(), error.getCause());
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
        {
            Logger2.tag(TAG).debug("onPlayerStateChanged called with: playWhenReady = [%s], playerState = [%d]", playWhenReady, playbackState);
            // Buffering, ready and ended states each map to a helper; IDLE is ignored, and unknown
            // values are only logged.
            switch (playbackState)
            {
                case Player.STATE_BUFFERING:
                    onBuffering();
                    break;
                case Player.STATE_READY:
                    onReady(playWhenReady);
                    break;
                case Player.STATE_ENDED:
                    onEnded(playWhenReady);
                    break;
                case Player.STATE_IDLE:
                    // nothing to do
                    break;
                default:
                    Logger2.tag(TAG).info("unknown playerState = [%d]", playbackState);
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason)
        {
            Logger2.tag(TAG).debug("onPositionDiscontinuity with: oldPosition = [%s], newPosition = [%s], reason = [%s]",
                                       oldPosition, newPosition,
                                       MediaStrings.discontinuityReasonName(reason));
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason)
        {
            Logger2.tag(TAG).debug("onTimelineChanged with: timeline = [%s], reason = [%s]", timeline, MediaStrings.timelineChangeReasonName(reason));
        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracksInfo)
        {
            Logger2.tag(TAG).debug("onTracksChanged with: tracksInfo = [%s]", MediaStrings.tracksToString(tracksInfo));
        }

        @Override
        public void onAdClicked()
        {

        }
    }
}
