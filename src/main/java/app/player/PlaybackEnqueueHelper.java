/*
 * Static helpers that turn a list of episodes or stations into a playback queue through
 * PlaybackControls. A play call finds the chosen item by comparing each item's id with the media
 * identifier's slug and starts it. It then appends the items after it and finally the items before
 * it, so the queue runs from the chosen item to the end and wraps to the start. For episodes the
 * queue is first set to just the chosen episode with setQueueItems. A failed start calls the
 * MediaListener's onMediaStop, but enqueueing still goes on, and a null activity makes most
 * methods do nothing.
 */
package app.player;

import android.app.Activity;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listeners.MediaListener;
import app.util.CollectionUtils;

import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Identifiable;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.player.playback.PlaybackControls;

import media.session.PlaybackEventListener;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * EnqueueHelper with static methods for enqueueing a playback queue.
 */
public abstract class PlaybackEnqueueHelper {

    //region constants
    private static final String TAG = "g";

    //endregion

    //region helpers

    private static void enqueuePlayable(
            @Nullable Activity activity,
            @NonNull Playable playable
    ) {
        // Any Playable is enqueued as a station description, whatever its concrete type.
        if (activity != null) {
            PlaybackControls.addToQueue(activity,
                                        MediaBuilderCore.toStationDescription(playable)
                                                        .getDescription());
        }
    }

    //endregion

    //region public methods

    public static void enqueueEpisodesAfter(
            @Nullable Activity activity,
            @NonNull List<Episode> episodes,
            int index
    ) {
        // The size check keeps the tail non-empty: with 5 episodes and index 2, episodes 3 and 4
        // are added; with index 4 nothing is added.
        if (activity != null && episodes.size() > index + 1) {
            final List<Episode> episodesToEnqueue = episodes.subList(index + 1, episodes.size());
            for (int i = 0; i < episodesToEnqueue.size(); i++) {
                PlaybackControls.addToQueue(activity,
                                            MediaBuilderCore.toEpisodeDescription(
                                                    episodesToEnqueue.get(i), true)
                                                            .getDescription());
            }
        }
    }

    public static void enqueueEpisodesBefore(
            @Nullable Activity activity,
            @NonNull List<Episode> episodes,
            int fromIndex
    ) {
        if (activity != null) {
            // Math.min caps the end at the list size. With index 2, episodes 0 and 1 are added;
            // with index 0 the sublist is empty.
            final List<Episode> episodesToEnqueue = episodes.subList(0,
                                                                     Math.min(fromIndex,
                                                                              episodes.size()));
            for (int i = 0; i < episodesToEnqueue.size(); i++) {
                PlaybackControls.addToQueue(activity,
                                            MediaBuilderCore.toEpisodeDescription(
                                                    episodesToEnqueue.get(i), true)
                                                            .getDescription());
            }
        }
    }

    private static void enqueuePlayablesAfter(
            @Nullable Activity activity,
            @NonNull List<? extends Playable> playables,
            int index
    ) {
        if (activity != null) {
            // No size check is needed when index is the last position, since subList(size, size)
            // is empty: with 3 stations and index 2, nothing is added.
            final List<? extends Playable> playablesToEnqueue = playables.subList(index + 1,
                                                                                  playables.size
                                                                                          ());
            for (int i = 0; i < playablesToEnqueue.size(); i++) {
                enqueuePlayable(activity, playablesToEnqueue.get(i));
            }
        }
    }

    private static void enqueuePlayablesBefore(
            @Nullable Activity activity,
            @NonNull List<? extends Playable> playables,
            int fromIndex,
            int startIndex
    ) {
        if (activity != null) {
            final List<? extends Playable> playablesToEnqueue = playables.subList(0,
                                                                                  Math.min(
                                                                                          fromIndex,
                                                                                          playables
                                                                                                  .size
                                                                                                          ()));
            // startIndex skips the first entries of that prefix: with fromIndex 3 and startIndex
            // 1, items 1 and 2 are added. playPlayableFromList passes 0, so its whole prefix is
            // added.
            for (int i = startIndex; i < playablesToEnqueue.size(); i++) {
                enqueuePlayable(activity, playablesToEnqueue.get(i));
            }
        }
    }

    public static int indexOfItemWithId(@NonNull List<? extends Identifiable> items, String id) {
        // Returns the index of the first match, or -1 with a warning when no item's id equals id.
        int result = -1;
        for (int i = 0; i < items.size(); i++) {
            Identifiable item = items.get(i);
            if (item.getId().equals(id)) {
                result = i;
                break;
            }
        }

        if (result < 0) {
            Logger2.forTag(TAG)
                   .warning("Item with id [%s] not found in list [%s]", id, items);
        }

        return result;
    }

    public static void playEpisodeFromList(
            @Nullable Activity activity,
            @NonNull List<Episode> episodes,
            @NonNull MediaIdentifier mediaIdentifier,
            String queueTitle,
            MediaListener mediaListener,
            PlaybackEventListener playbackEventListener
    ) {
        if (!CollectionUtils.isNullOrEmpty(episodes) && activity != null) {
            // An unknown slug ends the call before anything is queued or played.
            final int index = indexOfItemWithId(episodes, mediaIdentifier.getSlug());
            if (index < 0) {
                return;
            }
            final Episode episode = episodes.get(index);
            // The queue is set to this episode alone before playback starts; the other episodes
            // are appended only after the play call.
            queueEpisode(activity, episode, queueTitle);
            final boolean couldPlay = PlaybackControls.play(activity,
                                                            MediaBuilderCore.toEpisodeDescription(
                                                                    episode, true)
                                                                            .getDescription(),
                                                            playbackEventListener);
            if (!couldPlay) {
                mediaListener.onMediaStop();
            }
            // Appending after and then before gives a wrapped order: for e0 to e4 with e2 chosen,
            // the queue becomes e2, e3, e4, e0, e1.
            enqueueEpisodesAfter(activity, episodes, index);
            enqueueEpisodesBefore(activity, episodes, index);
        }
    }

    public static void playPlayable(
            @Nullable Activity activity,
            @NonNull List<? extends Playable> stations,
            @Nullable MediaIdentifier mediaIdentifier,
            String queueTitle,
            MediaListener mediaListener,
            PlaybackEventListener playbackEventListener
    ) {
        // Same as playPlayableFromList with playImmediately set to true.
        playPlayableFromList(activity, stations, mediaIdentifier, queueTitle, true, mediaListener,
                             playbackEventListener);
    }

    public static void playPlayableFromList(
            @Nullable Activity activity,
            @NonNull List<? extends Playable> stations,
            @Nullable MediaIdentifier mediaIdentifier,
            String queueTitle,
            boolean playImmediately,
            MediaListener mediaListener,
            PlaybackEventListener playbackEventListener
    ) {
        // Nothing happens for an empty list, a null activity or a null media identifier.
        if (!CollectionUtils.isNullOrEmpty(stations) && activity != null && mediaIdentifier
                != null) {
            final int index = indexOfItemWithId(stations, mediaIdentifier.getSlug());
            if (index < 0) {
                return;
            }
            // Unlike episodes, stations get no setQueueItems call here. The chosen station goes to
            // playStation with the queue title and the playImmediately flag, and the rest are
            // appended in the same wrapped order.
            final boolean couldPlay = PlaybackControls.playStation(activity, queueTitle,
                                                                   stations.get(index),
                                                                   playImmediately,
                                                                   playbackEventListener);
            if (!couldPlay) {
                mediaListener.onMediaStop();
            }
            enqueuePlayablesAfter(activity, stations, index);
            enqueuePlayablesBefore(activity, stations, index, 0);


        }
    }


    public static void queueEpisode(
            @Nullable Activity activity,
            @NonNull Episode episode,
            String queueTitle
    ) {
        if (activity != null) {
            final List<MediaDescriptionCompat> descriptions = new ArrayList<>();
            // The description is always built with the flag true; queueEpisodeDescription lets the
            // caller choose it.
            descriptions.add(MediaBuilderCore.toEpisodeDescription(episode, true)
                                            .getDescription());
            PlaybackControls.setQueueItems(activity, queueTitle, descriptions);
        }
    }

    public static void queueEpisodeDescription(
            @Nullable Activity activity,
            @NonNull Episode episode,
            String queueTitle,
            boolean withDescription
    ) {
        if (activity != null) {
            final List<MediaDescriptionCompat> descriptions = new ArrayList<>();
            descriptions.add(MediaBuilderCore.toEpisodeDescription(episode, withDescription)
                                            .getDescription());
            PlaybackControls.setQueueItems(activity, queueTitle, descriptions);
        }
    }

    public static void queueDescriptions(
            @Nullable Activity activity,
            String queueTitle,
            @NonNull List<MediaDescriptionCompat> descriptions
    ) {
        // Unlike the other methods, no activity check is made; the activity goes to setQueueItems
        // as given.
        PlaybackControls.setQueueItems(activity, queueTitle, descriptions);
    }
    //endregion
}
