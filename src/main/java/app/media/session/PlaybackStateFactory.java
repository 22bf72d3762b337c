/*
 * Builds the media session's playback states. Normal states carry the allowed transport actions,
 * custom actions, and the current media id and duration in extras. Error states carry an error
 * code and message. Allowed actions combine a fixed base mask, play or stop and pause chosen by
 * the current state, skip flags chosen by the previous state, and per-item capabilities. Two
 * static builders are reused across calls and keep values set by earlier calls, while states for a
 * known queue item are built on fresh builders so their custom actions do not pile up.
 */
package app.media.session;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.util.Pair;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import media.session.CustomAction;

import de.calteto.android.domain.consts.MediaType;

import java.util.Objects;

import logging.Logger2;

import app.media.ExtendedQueueItem;

public abstract class PlaybackStateFactory {
    private static final String TAG = "c";
    private static final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
    private static final PlaybackStateCompat.Builder errorStateBuilder = new PlaybackStateCompat.Builder();

    private static long getItemCapabilities(ExtendedQueueItem item) {
        // No item adds nothing. A finite item adds a fixed capability mask, and an endless item
        // adds only the rating action.
        return item != null ? !item.isEndless() ? -1073741368L : PlaybackStateCompat.ACTION_SET_RATING : 0L;
    }

    private static long getSkipFlags(int previousState) {
        // Skip actions are offered only when the previous state is above STATE_STOPPED. For
        // example, a previous STATE_PAUSED (2) adds both skips, while STATE_NONE (0) adds none.
        return previousState > PlaybackStateCompat.STATE_STOPPED ? PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT : 0L;
    }

    // 101 and 102 are app-defined states outside of PlaybackStateCompat's range
    private static long getTransportActionFlags(int playbackState) {
        // Idle, stopped, paused, error and state 101 offer play, and the active states offer stop
        // and pause; any other value, including 102, throws.
        switch (playbackState) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_ERROR:
            case 101:
                return PlaybackStateCompat.ACTION_PLAY;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
            case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
            case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
            case PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM:
            case PlaybackStateCompat.STATE_FAST_FORWARDING:
            case PlaybackStateCompat.STATE_REWINDING:
                return PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE;
            default:
                throw new IllegalArgumentException(String.format("Illegal state [%s], cannot provide action", MediaStrings.sessionStateName(playbackState)));
        }
    }

    private static long buildActions(int playbackState, int previousPlaybackState, ExtendedQueueItem item) {
        // State 102 must be handled before getTransportActionFlags, which throws for it. It gets
        // play alone, with no base, skip or item actions.
        if (playbackState == 102) {
            return PlaybackStateCompat.ACTION_PLAY;
        }
        else {
            // Example: a finite item playing after a pause yields base | stop | pause | both skips
            // | the finite-item mask.
            return getBaseActions()
                    | getTransportActionFlags(playbackState)
                    | getSkipFlags(previousPlaybackState)
                    | getItemCapabilities(item);
        }
    }

    private static long getBaseActions() {
        return 89088L;
    }
    
    public static long getDefaultActions() {
        // Gives the base mask plus play, for use where no state or item is known.
        return getBaseActions()
                | PlaybackStateCompat.ACTION_PLAY;
    }

    private static Pair<Integer, String> toErrorInfo(Throwable cause) {
        // HTTP response-code failures get an unknown-error code with no message. Anything else
        // becomes an app error carrying the cause's toString, or Unspecified error when the cause
        // is null.
        if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
            return new Pair<>(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, null);
        }
        return new Pair<>(PlaybackStateCompat.ERROR_CODE_APP_ERROR, cause == null ? "Unspecified error" : cause.toString());
    }

    public static PlaybackStateCompat buildErrorState(long queuePosition, float playbackSpeed, int lastState, ExtendedQueueItem currentQueueItem, int errorCode) {
        Logger2.tag(TAG).verbose("toPlaybackErrorState() with: item = [%s], errorCode = {%s}", currentQueueItem, errorCode);
        errorStateBuilder.setState(PlaybackStateCompat.STATE_ERROR, queuePosition, playbackSpeed);
        // The item is passed as null, so error states never carry item capabilities, only the base
        // mask, play, and skip flags from the last state.
        errorStateBuilder.setActions(buildActions(PlaybackStateCompat.STATE_ERROR, lastState, null));
        errorStateBuilder.setActiveQueueItemId(currentQueueItem == null ? MediaSessionCompat.QueueItem.UNKNOWN_ID : currentQueueItem.getQueueId());
        // The message is null, so only the code describes the error.
        errorStateBuilder.setErrorMessage(errorCode, null);
        Bundle extras = new Bundle();
        // Extras are replaced on each call, and the media id is null when no item is active.
        extras.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentQueueItem == null ? null : currentQueueItem.getMediaIdentifier().toFullUniqueId());
        errorStateBuilder.setExtras(extras);
        return errorStateBuilder.build();
    }

    public static PlaybackStateCompat buildErrorStateWithCause(long queuePosition, float playbackSpeed, int lastState, ExtendedQueueItem currentQueueItem, Throwable cause) {
        Logger2.tag(TAG).warn(cause, "toPlaybackErrorState() with: item = [%s]", currentQueueItem);
        errorStateBuilder.setState(PlaybackStateCompat.STATE_ERROR, queuePosition, playbackSpeed);
        errorStateBuilder.setActions(buildActions(PlaybackStateCompat.STATE_ERROR, lastState, null));
        errorStateBuilder.setActiveQueueItemId(currentQueueItem == null ? MediaSessionCompat.QueueItem.UNKNOWN_ID : currentQueueItem.getQueueId());
        Pair<Integer, String> errorInfo = toErrorInfo(cause);
        PlaybackStateCompat.Builder builder = errorStateBuilder;
        // toErrorInfo always boxes a code, so this check does not fail for its results.
        Objects.requireNonNull(errorInfo.first);
        builder.setErrorMessage(((Integer) errorInfo.first).intValue(), ((CharSequence) errorInfo.second));
        Bundle extras = new Bundle();
        extras.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentQueueItem == null ? null : currentQueueItem.getMediaIdentifier().toFullUniqueId());
        errorStateBuilder.setExtras(extras);
        return errorStateBuilder.build();
    }

    public static PlaybackStateCompat buildSimpleErrorState(long queuePosition, int errorCode, String errorMessage) {
        // Speed is fixed at 1.0 and only the base actions are set. The active queue item id and
        // extras are not set here, so they keep whatever an earlier error build left on the shared
        // builder.
        errorStateBuilder.setState(PlaybackStateCompat.STATE_ERROR, queuePosition, 1.0f);
        errorStateBuilder.setActions(getBaseActions());
        errorStateBuilder.setErrorMessage(errorCode, errorMessage);
        return errorStateBuilder.build();
    }

    public static PlaybackStateCompat buildPlaybackState(Resources res, int playbackState, long queuePosition, float playbackSpeed, int lastState, ExtendedQueueItem currentQueueItem) {
        Bundle extras = new Bundle();
        extras.putString("android.media.metadata.MEDIA_ID", currentQueueItem == null ? null : currentQueueItem.getMediaIdentifier().toFullUniqueId());
        // Duration is -1 when there is no item or the item has no extras, and 0 when the extras
        // lack the key, since Bundle.getLong defaults to 0.
        long duration = currentQueueItem != null && currentQueueItem.getDescription().getExtras() != null ? currentQueueItem.getDescription().getExtras().getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION) : -1L;
        extras.putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        if (currentQueueItem == null) {
            // Without an item, the shared builder is used; it never receives custom actions, so
            // nothing accumulates there.
            stateBuilder.setState(playbackState, queuePosition, playbackSpeed);
            stateBuilder.setActiveQueueItemId(MediaSessionCompat.QueueItem.UNKNOWN_ID);
            stateBuilder.setActions(buildActions(playbackState, lastState, null));
            stateBuilder.setExtras(extras);
            return stateBuilder.build();
        }
        if (currentQueueItem.getMediaIdentifier().getType() == MediaType.STATION) {
            // Stations offer one custom action that toggles the favorite flag read from the
            // extras; this path requires the extras to exist.
            if (currentQueueItem.getDescription().getExtras().getBoolean("favorite")) {
                // A fresh builder is used because custom actions added to a shared builder would
                // accumulate across calls.
                PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
                builder.addCustomAction(CustomAction.UNFAVORITE.toCustomAction(res));
                builder.setState(playbackState, queuePosition, playbackSpeed);
                builder.setActiveQueueItemId(currentQueueItem.getQueueId());
                builder.setActions(buildActions(playbackState, lastState, currentQueueItem));
                builder.setExtras(extras);
                return builder.build();
            }
            else {
                PlaybackStateCompat.Builder builder2 = new PlaybackStateCompat.Builder();
                builder2.addCustomAction(CustomAction.FAVORITE.toCustomAction(res));
                builder2.setState(playbackState, queuePosition, playbackSpeed);
                builder2.setActiveQueueItemId(currentQueueItem.getQueueId());
                builder2.setActions(buildActions(playbackState, lastState, currentQueueItem));
                builder2.setExtras(extras);
                return builder2.build();
            }
        }
        // Non-station items get skip-backward and skip-forward custom actions, in that order.
        PlaybackStateCompat.Builder builder3 = new PlaybackStateCompat.Builder();
        builder3.addCustomAction(CustomAction.SKIP_BACKWARD.toCustomAction(res));
        builder3.addCustomAction(CustomAction.SKIP_FORWARD.toCustomAction(res));
        builder3.setState(playbackState, queuePosition, playbackSpeed);
        builder3.setActiveQueueItemId(currentQueueItem.getQueueId());
        builder3.setActions(buildActions(playbackState, lastState, currentQueueItem));
        builder3.setExtras(extras);
        return builder3.build();
    }
}
