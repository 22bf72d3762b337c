/*
 * Keeps the player's current item, queue, queue title and playback state, publishes them through
 * LiveData holders and persists them to the database on the executor. Media session callbacks
 * arrive through setQueueUpdate, setPlaybackStateUpdate and setMetadataUpdate.
 * setPlaybackStateUpdate resolves the active item from the published queue, compares the state
 * against the last accepted one to build a set of change kinds, and, once queue data exists, runs
 * per-state bookkeeping such as marking first play or completion. A state whose item is not yet in
 * the queue is parked and replayed when a changed queue arrives. While an episode plays, a
 * one-second ticker advances and saves its position. At construction the saved state and queue are
 * loaded in the background, filling only values that live updates have not already set.
 */
package de.calteto.android.data.repositories;

import static app.util.CollectionUtils.isNullOrEmpty;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.entities.PlayerStateEntity;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.mappers.PlayerStateMapper;
import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.data.utils.StringHelperData;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;

import app.data.PlaybackController;

import app.media.metadata.MediaDescriptionUtils;
import app.media.metadata.MediaMetadataUtils;
import app.media.metadata.PlaybackStateUtils;

import app.util.TimeUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

public class PlayerRepository extends Repository implements PlaybackController {
    private static final String TAG = PlayerRepository.class.getSimpleName();

    /**
     * Last duration written per episode slug, in milliseconds, so that saveEpisodeDuration skips
     * the database write when the same duration arrives again.
     */
    private final Map<String, Long> mEpisodeDurationCache = new HashMap<>();
    /**
     * Latest playback state. initPlayerState fills it from the executor with postValue, and the
     * update paths write it directly.
     */
    private final MutableLiveData mPlaybackStateUpdates = new MutableLiveData();
    /**
     * Holds a Pair of media identifier and position in ms; the ticker and playbackPositionChanged
     * read it back as the last known position.
     */
    private final MutableLiveData mPositionUpdates = new MutableLiveData();
    /**
     * Pair of station identifier and now-playing text, posted only after the text has been written
     * to the database.
     */
    private final MutableLiveData mInStreamMetadataUpdates = new MutableLiveData();
    private final MutableLiveData mDurationUpdates = new MutableLiveData();
    /**
     * Published queue list; its presence gates processDatastoreChanges, and both getQueueItem
     * variants search it.
     */
    private final MutableLiveData mQueueUpdates = new MutableLiveData();

    private final EpisodeMapper mEpisodeMapper;
    private final PlayableMapper mPlayableMapper;
    private final PlayerStateMapper mPlayerStateMapper;
    private final DatabaseDataSource mDatabaseDataSource;

    /**
     * Active queue item; getActiveIdentifier reads its description, so it has to be set before
     * that call.
     */
    private MediaSessionCompat.QueueItem mCurrentItem;
    /**
     * State parked by processLocalChanges when its active queue id is not in the queue;
     * setQueueUpdate clears it and replays it.
     */
    private PlaybackStateCompat pendingStateUpdate;
    /**
     * Starts as STATE_NONE with unknown position and speed 1, giving playbackItemChanged and
     * playbackStateChanged a baseline; only setPlaybackStateUpdate replaces it, and only once a
     * queue is known.
     */
    private PlaybackStateCompat mLastKnownPlaybackState =
            new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                    .build();
    private String mQueueTitle;

    /**
     * Slug of the last item seen playing, so processPlaying runs first-play bookkeeping once per
     * item instead of on every PLAYING update.
     */
    private String mLastKnownId;

    /**
     * Counts down from Long.MAX_VALUE with one-second ticks, and onFinish restarts it.
     * savePlaybackState starts it only while an episode is playing and cancels it otherwise.
     */
    private final CountDownTimer mSecondTicker = new CountDownTimer(Long.MAX_VALUE, TimeUnit.SECONDS.toMillis(1)) {
        @Override
        public void onTick(long millisUntilFinished) {
            // advance the stored episode position by one second, scaled by the playback speed
            Pair<MediaIdentifier, Long> pair = (Pair<MediaIdentifier, Long>) mPositionUpdates.getValue();
            // Advances only when the last published position belongs to the active item, so a
            // stale position from a previous item is never carried onto the new one. Example:
            // 10000 ms at speed 1.5 becomes 10000 + 1000 * 1.5 = 11500 ms.
            if (pair != null &&
                Objects.equals(pair.first, getActiveIdentifier())) {
                savePosition(getActiveIdentifier(),
                             (long) (pair.second +
                             TimeUnit.SECONDS.toMillis(1) * mLastKnownPlaybackState.getPlaybackSpeed()));
            }
        }

        @Override
        public void onFinish() {
            // Restarting keeps the ticks coming once the very long countdown ends.
            start();
        }
    };

    public PlayerRepository(PlayerStateMapper playerStateMapper, DatabaseDataSource databaseDataSource, EpisodeMapper episodeMapper,
                            PlayableMapper playableMapper) {
        Logger2.tag(TAG).verbose("PlayerRepository:init");
        mEpisodeMapper = episodeMapper;
        mPlayableMapper = playableMapper;
        mDatabaseDataSource = databaseDataSource;
        mPlayerStateMapper = playerStateMapper;

        // Loading runs on the executor so the constructor does not wait on the database; live
        // updates that arrive first win, because initPlayerState only fills empty values.
        getExecutor().execute(this::initPlayerState);
    }

    /**
     * Returns null when the state is null or when neither the queue nor the database resolves the
     * item.
     */
    private MediaSessionCompat.QueueItem findCurrentMedia(List<MediaSessionCompat.QueueItem> queue, PlaybackStateCompat playbackState) {
        MediaSessionCompat.QueueItem newToSet = null;

        if (playbackState != null) {
            // look up the active item in the queue first, then in the database
            newToSet = findItemInQueue(playbackState.getActiveQueueItemId(), queue);
            if (newToSet == null) {
                newToSet = findItemInDatabase(playbackState);
            }
        }
        return newToSet;
    }

    /**
     * Rebuilds a queue item from the stored station or episode named by the state's identifier,
     * keeping the state's active queue id so that later lookups by id match. Returns null when the
     * state carries no identifier or the row maps to null.
     */
    private MediaSessionCompat.QueueItem findItemInDatabase(PlaybackStateCompat playbackState) {
        MediaIdentifier activeItem = PlaybackStateUtils.getMediaIdentifier(playbackState);

        if (activeItem == null) {
            return null;
        }

        if (activeItem.getType() == MediaType.STATION) {
            Playable station = mPlayableMapper.map(mDatabaseDataSource.fetchPlayableImmediate(activeItem.getSlug(), PlayableType.STATION));
            return station != null ? new MediaSessionCompat.QueueItem(MediaBuilderCore.toStationDescription(station, true).getDescription(), playbackState
                    .getActiveQueueItemId()) : null;
        } else {
            Episode episode = mEpisodeMapper.map(mDatabaseDataSource.fetchEpisodeImmediate(activeItem.getSlug()));
            return episode != null ? new MediaSessionCompat.QueueItem(MediaBuilderCore.toEpisodeDescription(episode, true).getDescription(), playbackState
                    .getActiveQueueItemId()) : null;
        }
    }

    /**
     * Linear scan by queue id in which the first match wins; a null queue or no match yields null.
     */
    private MediaSessionCompat.QueueItem findItemInQueue(long id, List<MediaSessionCompat.QueueItem> queue) {
        if (queue == null) return null;

        for (MediaSessionCompat.QueueItem item : queue) {
            if (item.getQueueId() == id) {
                return item;
            }
        }

        return null;
    }

    private MediaIdentifier getActiveIdentifier() {
        return getIdentifier(mCurrentItem.getDescription());
    }

    private static MediaIdentifier getIdentifier(MediaDescriptionCompat description) {
        return MediaDescriptionUtils.getMediaIdentifier(description);
    }

    private void initPlayerState() {
        PlayerStateEntity entity = mDatabaseDataSource.fetchPlayerState();
        if (entity == null) {
            return;
        }

        PlaybackStateCompat playbackState = mPlayerStateMapper.map(entity);
        List<MediaSessionCompat.QueueItem> queue = mPlayerStateMapper.mapQueue(entity);
        String title = entity.getQueueTitle();
        Logger2.tag(TAG).verbose("initPlayerState result: [%s], [%s]", playbackState, queue);
        // set queue item and playback state, if we have them.
        MediaSessionCompat.QueueItem foundPlayable = findCurrentMedia(queue, playbackState);

        // A restored item becomes current only if no live update set one in the meantime.
        // safeQueue then makes sure an empty queue holds that item so it can be found later.
        if (foundPlayable != null &&
                mCurrentItem == null) {
            setCurrentItem(foundPlayable);
            queue = safeQueue(queue, foundPlayable);
        }

        // postValue is used because this runs off the main thread; a state already published by a
        // live update is left alone.
        if (playbackState != null &&
                mPlaybackStateUpdates.getValue() == null) {
            mPlaybackStateUpdates.postValue(playbackState);
        }

        if (!isNullOrEmpty(queue) &&
                mQueueUpdates.getValue() == null) {
            mQueueUpdates.postValue(queue);
        }

        // A title set by setQueueTitleUpdate before loading finished is kept.
        if (title != null &&
                mQueueTitle == null) {
            mQueueTitle = title;
        }
    }

    /**
     * The item counts as changed when the active queue id differs from the one in the last state
     * accepted by setPlaybackStateUpdate.
     */
    private boolean playbackItemChanged(PlaybackStateCompat playbackState) {
        return mLastKnownPlaybackState.getActiveQueueItemId() != playbackState.getActiveQueueItemId();
    }

    /**
     * Buffering never counts as a position change. Otherwise it is a change when no position has
     * been published yet or the published one differs: published 5000, incoming 5000 gives false,
     * and incoming 6000 gives true.
     */
    private boolean playbackPositionChanged(PlaybackStateCompat playbackState) {
        return playbackState.getState() != PlaybackStateCompat.STATE_BUFFERING &&
                (mPositionUpdates.getValue() == null ||
                        !Objects.equals(((Pair<MediaIdentifier, Long>) mPositionUpdates.getValue()).second, playbackState.getPosition()));
    }

    /**
     * ERROR always counts as a change, so repeated errors are reported each time.
     */
    private boolean playbackStateChanged(PlaybackStateCompat playbackState) {
        return playbackState.getState() == PlaybackStateCompat.STATE_ERROR ||
                mLastKnownPlaybackState.getState() != playbackState.getState();
    }

    /**
     * Reached only when processLocalChanges reported at least one change and the queue is known.
     */
    @SuppressLint("SwitchIntDef")
    private void processDatastoreChanges(PlaybackStateCompat playbackState) {
        Logger2.tag(TAG).verbose("processDatastoreChanges called with: playbackState = [%s]", playbackState);
        // mark play item as started
        switch(playbackState.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                processPlaying();
                break;
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                break;
            case PlaybackStateCompat.STATE_ERROR:
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_FAST_FORWARDING:
            case PlaybackStateCompat.STATE_REWINDING:
            case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
            case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
            case PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM:
            case PlaybackStateCompat.STATE_CONNECTING:
                // NOP
                break;
            // app-specific state codes
            case 101:
                processDone();
                break;
            case 102:
                break;
            default:
                Logger2.tag(TAG).error( "Unknown PlaybackState update [%s]", playbackState);
                break;
        }
    }

    private void processDone() {
        // Stations are never marked done; only an active episode is.
        if (mCurrentItem != null &&
                getActiveIdentifier().getType() == MediaType.EPISODE) {
            saveEpisodeDone(getActiveIdentifier().getSlug(), true);
        }
    }

    private void processDurationUpdate(MediaIdentifier identifier, long duration) {
        Logger2.tag(TAG).debug("processDurationUpdate called with: durationMillis [%d]", duration);
        // Ignored unless the metadata is for the active item, that item is an episode and the
        // duration is positive, which also drops a zero or negative unknown duration.
        if (mCurrentItem != null &&
                getActiveIdentifier().equals(identifier) &&
                identifier.getType() == MediaType.EPISODE && duration > 0) {
            mDurationUpdates.setValue(new Pair<>(identifier, duration));
            saveEpisodeDuration(identifier.getSlug(), duration);
        }
    }

    private void processFirstPlaying(MediaIdentifier identifier) {
        if (identifier != null) {
            // The start time is recorded for any media type, and the episode's done flag is
            // cleared so that replaying a finished episode shows it as in progress again.
            saveStartedTime(identifier, TimeUtils.currentTimeMillis());

            if (identifier.getType() == MediaType.EPISODE) {
                saveEpisodeDone(identifier.getSlug(), false);
            }
        }
    }

    /**
     * Returns the set of change kinds. When the queue id is unknown it returns an empty set and
     * parks the state for replay.
     */
    private Set<PlaybackUpdateType> processLocalChanges(PlaybackStateCompat playbackState) {
        MediaSessionCompat.QueueItem item = getQueueItem(playbackState.getActiveQueueItemId());

        if (item == null) {
            Logger2.tag(TAG).warn("Potentially invalid update, no MediaData found for item [%s] in queue %s",
                       playbackState.getActiveQueueItemId(), mQueueUpdates.getValue());
            pendingStateUpdate = playbackState;
            return Collections.emptySet();
        }

        Set<PlaybackUpdateType> updateTypes = EnumSet.noneOf(PlaybackUpdateType.class);
        boolean itemChanged = playbackItemChanged(playbackState);
        boolean stateChanged = playbackStateChanged(playbackState);

        if (itemChanged || stateChanged) {
            if (itemChanged) {
                updateTypes.add(PlaybackUpdateType.ITEM);
                setCurrentItem(item);
                // On an item change the position is saved under the new identifier, so its
                // starting position is published; the position check below may save it a second
                // time.
                savePositionState(playbackState);
            }

            // Saved whenever the item or the state changed, which also starts or stops the ticker
            // and writes to disk.
            savePlaybackState(playbackState);

            if (stateChanged) {
                updateTypes.add(PlaybackUpdateType.STATE);
            }
        }

        // Checked independently of item and state, so a position change alone still yields
        // POSITION.
        if (playbackPositionChanged(playbackState)) {
            savePositionState(playbackState);
            updateTypes.add(PlaybackUpdateType.POSITION);
        }

        return updateTypes;
    }

    private void processNowPlayingUpdate(MediaIdentifier identifier, String metadata) {
        Logger2.tag(TAG).debug("processNowPlayingUpdate called with: metadata [%s]", metadata);
        // Acts only on non-empty text for the active item when it is a station. The database write
        // and the post then run in that order on the executor.
        if (mCurrentItem != null &&
                getActiveIdentifier().equals(identifier) &&
                identifier.getType() == MediaType.STATION && !TextUtils.isEmpty(metadata)) {
            getExecutor().execute(() -> {
                mDatabaseDataSource.updateNowPlaying(identifier, metadata);
                mInStreamMetadataUpdates.postValue(new Pair<>(identifier, metadata));
            });
        }
    }

    private void processPlaying() {
        MediaIdentifier identifier = getActiveIdentifier();

        // Bookkeeping runs only when the slug differs from the last one seen playing, so pausing
        // and resuming the same item does not reset its done flag.
        if (mLastKnownId == null || !mLastKnownId.equals(identifier.getSlug())) {
            mLastKnownId = identifier.getSlug();
            processFirstPlaying(identifier);
        }
    }

    /**
     * A list equal to the published one counts as unchanged, so setQueueUpdate neither republishes
     * nor saves it.
     */
    private boolean queueChanged(List<MediaSessionCompat.QueueItem> queue) {
        return !queue.equals(mQueueUpdates.getValue());
    }

    /**
     * A null queue becomes a new list, and an empty one receives the current item. A non-empty
     * queue comes back unchanged even if it lacks the item.
     */
    private List<MediaSessionCompat.QueueItem> safeQueue(List<MediaSessionCompat.QueueItem> queue, MediaSessionCompat.QueueItem currentItem) {
        if (queue == null) {
            queue = new ArrayList<>();
        }

        if (queue.isEmpty()) {
            queue.add(currentItem);
        }

        return queue;
    }

    private void savePlaybackState(PlaybackStateCompat playbackState) {
        mPlaybackStateUpdates.postValue(playbackState);

        // The ticker runs only for a playing episode, since stations have no position to advance.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING &&
                PlaybackStateUtils.getMediaIdentifier(playbackState).getType() == MediaType.EPISODE) {
            mSecondTicker.start();
        } else {
            mSecondTicker.cancel();
        }

        savePlaybackStateToDisk(playbackState);
    }

    /**
     * When the mapper returns null, nothing is written.
     */
    private void savePlaybackStateToDisk(PlaybackStateCompat playbackState) {
        getExecutor().execute(() -> {
            PlayerStateEntity entity = mPlayerStateMapper.map(playbackState);
            if (entity != null) {
                mDatabaseDataSource.savePlayerState(entity);
            }
        });
    }

    private void savePosition(MediaIdentifier identifier, long position) {
        // only save the updates for episodes, since they have actual start and stop positions.
        if (identifier != null &&
                identifier.getType() == MediaType.EPISODE) {

            mPositionUpdates.setValue(new Pair<>(identifier, position));
            saveEpisodePosition(identifier.getSlug(), position);
        }
    }

    private void savePositionState(PlaybackStateCompat playbackState) {
        savePosition(PlaybackStateUtils.getMediaIdentifier(playbackState), playbackState.getPosition());
    }

    /**
     * Null or empty queues are not persisted, so a previously saved queue stays on disk.
     */
    private void saveQueue(List<MediaSessionCompat.QueueItem> queue) {
        if (isNullOrEmpty(queue)) {
            return;
        }

        getExecutor().execute(() -> {
            mDatabaseDataSource.saveQueue(mPlayerStateMapper.mapQueue(queue));
        });
    }

    private void saveQueueTitle(String title) {
        // An empty or null title is not persisted, so the previously saved title stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        getExecutor().execute(() -> {
            mDatabaseDataSource.saveQueueTitle(title);
        });
    }

    private void setCurrentItem(MediaSessionCompat.QueueItem item) {
        Logger2.tag(TAG).debug("CurrentMedia set from [%s] to [%s]", mCurrentItem, item);
        mCurrentItem = item;
    }

    /*** Playback Controller */
    @Override
    public MediaSessionCompat.QueueItem getActiveItem() {
        return mCurrentItem;
    }

    @Override
    public LiveData getDurationUpdates() {
        return mDurationUpdates;
    }

    @Override
    public LiveData getInStreamMetadataUpdates() {
        return mInStreamMetadataUpdates;
    }

    @Override
    public LiveData getPlaybackStateUpdates() {
        return mPlaybackStateUpdates;
    }

    @Override
    public LiveData getPositionUpdates() {
        return mPositionUpdates;
    }

    /**
     * Matches by media identifier rather than by queue id. With no queue or no match it logs an
     * error and returns null.
     */
    @Override
    public MediaSessionCompat.QueueItem getQueueItem(MediaIdentifier identifier) {
        List<MediaSessionCompat.QueueItem> items = (List) mQueueUpdates.getValue();
        if (!isNullOrEmpty(items)) {
            for (MediaSessionCompat.QueueItem item : items) {
                MediaIdentifier identifierForItem = getIdentifier(item.getDescription());

                if (Objects.equals(identifierForItem, identifier)) {
                    return item;
                }
            }
        }

        Logger2.tag(TAG).error("Requested ID [%s] not found in Queue [%s]. Did you forget to update the queue?", identifier, items);
        return null;
    }

    @Override
    public String getQueueTitle() {
        return mQueueTitle;
    }

    @Override
    public LiveData getQueueUpdates() {
        return mQueueUpdates;
    }

    public void saveEpisodeDone(String episodeId, boolean done) {
        Logger2.tag(TAG).verbose("saveEpisodeDone called with: id = [%s]", episodeId);
        // Each of these public save helpers hands a single database write to the executor.
        getExecutor().execute(() -> mDatabaseDataSource.saveEpisodeDone(episodeId, done));
    }

    public void saveEpisodeDuration(String episodeId, long duration) {
        // Empty slugs and non-positive durations are skipped. The cache is updated before the
        // write is queued, and storage takes whole seconds, truncating: 125999 ms is stored as
        // 125.
        if (TextUtils.isEmpty(episodeId) || duration <= 0) return;
        Long existing = mEpisodeDurationCache.get(episodeId);
        if (existing != null && existing == duration) return;

        mEpisodeDurationCache.put(episodeId, duration);
        getExecutor().execute(
                () -> mDatabaseDataSource.saveEpisodeDuration(episodeId, (int) TimeUnit.MILLISECONDS.toSeconds(duration)));
    }

    public void saveEpisodePosition(String id, long position) {
        Logger2.tag(TAG).verbose("saveEpisodePosition with: id = [%s], position = [%d]", id, position);
        getExecutor().execute(() -> mDatabaseDataSource.saveEpisodeProgress(id, position));
    }

    public void saveStartedTime(MediaIdentifier identifier, long timestamp) {
        Logger2.tag(TAG).verbose("saveStartedTime called with: identifier = [%s], timestamp = [%s]", identifier, timestamp);
        getExecutor().execute(() -> mDatabaseDataSource.saveStartedTime(identifier, timestamp));
    }

    @Override
    public void setMetadataUpdate(MediaMetadataCompat metadata) {
        Logger2.tag(TAG).verbose("setMetadataUpdate with: metadata = [%s]", StringHelperData.toString(metadata));
        // Both processors check the identifier against the active item themselves, so metadata for
        // an item the player has already left is dropped.
        MediaIdentifier identifier = MediaMetadataUtils.getMediaIdentifier(metadata);

        // If we have already navigated to a different item, ignore this update!

        processDurationUpdate(identifier,
                              metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));

        processNowPlayingUpdate(identifier,
                                metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
    }

    /**
     * The last known state advances only when changes were found and a queue is known; without a
     * queue, the same differences are reported again on the next update.
     */
    @Override
    public Set<PlaybackUpdateType> setPlaybackStateUpdate(PlaybackStateCompat playbackState) {
        Logger2.tag(TAG).verbose("setPlaybackStateUpdate with: playbackState = [%s]", playbackState);

        Set<PlaybackUpdateType>  types = processLocalChanges(playbackState);

        if (!types.isEmpty()) {
            // datastore changes are only processed once queue data is available
            if (!isNullOrEmpty((Collection) mQueueUpdates.getValue())) {
                processDatastoreChanges(playbackState);
                mLastKnownPlaybackState = playbackState;
            }
        }

        return types;
    }

    /**
     * Publishes a stopped state directly without changing the last known state, the ticker or the
     * disk. LiveData.setValue requires the main thread.
     */
    @Override
    public void setPremiumStateHandled() {
        // reset the Playback State To Stopped
        mPlaybackStateUpdates
                .setValue(
                        new PlaybackStateCompat.Builder()
                                .setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                                .build());
    }

    @Override
    public void setQueueTitleUpdate(String title) {
        // The title is kept in memory even when empty, but saveQueueTitle does not persist an
        // empty one.
        mQueueTitle = title;
        saveQueueTitle(title);
    }

    @Override
    public void setQueueUpdate(List<MediaSessionCompat.QueueItem> queue) {
        Logger2.tag(TAG).verbose("setQueueUpdate with: queue = [%s]", queue);
        // When the queue changes, it is published before any parked state is replayed, so that
        // replay can find its item. The parked field is cleared first, so a replay that still
        // fails simply parks the state again.
        if (queueChanged(queue)) {
            mQueueUpdates.setValue(queue);
            if (pendingStateUpdate != null) {
                Logger2.debug("pending state update set");
                PlaybackStateCompat pending = pendingStateUpdate;
                pendingStateUpdate = null;
                setPlaybackStateUpdate(pending);
            }

            saveQueue(queue);
        }
    }

    /**
     * Queue-id lookup used by processLocalChanges to resolve a state's active item; it logs an
     * error and returns null when the id is absent.
     */
    private MediaSessionCompat.QueueItem getQueueItem(long queueId) {
        List<MediaSessionCompat.QueueItem> items = (List) mQueueUpdates.getValue();
        if (!isNullOrEmpty(items)) {
            for (MediaSessionCompat.QueueItem item : items) {
                if (item.getQueueId() == queueId) {
                    return item;
                }
            }
        }

        Logger2.tag(TAG).error("Requested Id [%d] not found in Queue [%s]. Did you forget to update the queue?", queueId, items);
        return null;
    }
}
