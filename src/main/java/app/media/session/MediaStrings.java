/*
 * Turns integer codes and objects from the support media session library, ExoPlayer and Google
 * Cast into readable strings. Each method is static and independent, with no shared state and no
 * required call order. The object converters return the literal "null" for a null argument, except
 * metadataToString, which leaves that to StringHelperData. The code-name converters fall back to a
 * text that embeds the raw number for any value they do not list. The only internal chain is
 * tracksToString handing each track group to the private trackGroupToString.
 */
package app.media.session;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.MediaQueue;

import de.calteto.android.data.utils.StringHelperData;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Declared abstract with only static members, so it is never instantiated directly and holds no
 * fields.
 */
public abstract class MediaStrings {
    /** Returns a string for a status code. */
    public static String statusCodeName(int statusCode) {
        // Exactly one branch sets codeName and the number is then appended in parentheses, so 7
        // gives "NETWORK_ERROR(7)" and an unlisted value such as 12 gives
        // "UNKNOWN_ERROR_CODE(12)".
        String codeName;
        switch (statusCode) {
            case 0:
                codeName = "SUCCESS";
                break;
            case 1:
                codeName = "SERVICE_MISSING";
                break;
            case 2:
                codeName = "SERVICE_VERSION_UPDATE_REQUIRED";
                break;
            case 3:
                codeName = "SERVICE_DISABLED";
                break;
            case 4:
                codeName = "SIGN_IN_REQUIRED";
                break;
            case 5:
                codeName = "INVALID_ACCOUNT";
                break;
            case 6:
                codeName = "RESOLUTION_REQUIRED";
                break;
            case 7:
                codeName = "NETWORK_ERROR";
                break;
            case 8:
                codeName = "INTERNAL_ERROR";
                break;
            case 9:
                codeName = "SERVICE_INVALID";
                break;
            case 10:
                codeName = "DEVELOPER_ERROR";
                break;
            case 11:
                codeName = "LICENSE_CHECK_FAILED";
                break;
            case 13:
                codeName = "CANCELED";
                break;
            case 14:
                codeName = "TIMEOUT";
                break;
            case 15:
                codeName = "INTERRUPTED";
                break;
            case 16:
                codeName = "API_UNAVAILABLE";
                break;
            case 17:
                codeName = "SIGN_IN_FAILED";
                break;
            case 18:
                codeName = "SERVICE_UPDATING";
                break;
            case 19:
                codeName = "SERVICE_MISSING_PERMISSION";
                break;
            case 20:
                codeName = "RESTRICTED_PROFILE";
                break;
            case 21:
                codeName = "API_VERSION_UPDATE_REQUIRED";
                break;
            case 22:
                codeName = "RESOLUTION_ACTIVITY_NOT_FOUND";
                break;
            case 23:
                codeName = "API_DISABLED";
                break;
            case 24:
                codeName = "API_DISABLED_FOR_CONNECTION";
                break;
            case 99:
                codeName = "UNFINISHED";
                break;
            case 1500:
                codeName = "DRIVE_EXTERNAL_STORAGE_REQUIRED";
                break;
            // -1 has its own name, kept apart from the default text that every other unlisted code
            // receives.
            case -1:
                codeName = "UNKNOWN";
                break;
            default:
                codeName = "UNKNOWN_ERROR_CODE";
        }

        return codeName + "(" + statusCode + ")";
    }

    /** Returns a string that represents a playback state error code. */
    public static String playerErrorCodeName(int playerErrorCode) {
        // Every branch, known or not, appends the raw code in square brackets; 3 yields
        // "ERROR_CODE_AUTHENTICATION_EXPIRED[3]" and 42 yields "Unknown[42]".
        switch (playerErrorCode) {
            case 0:
                return "ERROR_CODE_UNKNOWN_ERROR[" + playerErrorCode + "]";
            case 1:
                return "ERROR_CODE_APP_ERROR[" + playerErrorCode + "]";
            case 2:
                return "ERROR_CODE_NOT_SUPPORTED[" + playerErrorCode + "]";
            case 3:
                return "ERROR_CODE_AUTHENTICATION_EXPIRED[" + playerErrorCode + "]";
            case 4:
                return "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED[" + playerErrorCode + "]";
            case 5:
                return "ERROR_CODE_CONCURRENT_STREAM_LIMIT[" + playerErrorCode + "]";
            case 6:
                return "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED[" + playerErrorCode + "]";
            case 7:
                return "ERROR_CODE_NOT_AVAILABLE_IN_REGION[" + playerErrorCode + "]";
            case 8:
                return "ERROR_CODE_CONTENT_ALREADY_PLAYING[" + playerErrorCode + "]";
            case 9:
                return "ERROR_CODE_SKIP_LIMIT_REACHED[" + playerErrorCode + "]";
            case 10:
                return "ERROR_CODE_ACTION_ABORTED[" + playerErrorCode + "]";
            case 11:
                return "ERROR_CODE_END_OF_QUEUE[" + playerErrorCode + "]";
            default:
                return "Unknown[" + playerErrorCode + "]";
        }
    }

    /**
     * Known modes return the bare name without the number, and only the fallback embeds the value,
     * e.g. 5 gives "Unknown repeat mode [5]".
     */
    public static String repeatModeName(int repeatMode) {
        switch (repeatMode) {
            case -1:
                return "REPEAT_MODE_INVALID";
            case 0:
                return "REPEAT_MODE_NONE";
            case 1:
                return "REPEAT_MODE_ONE";
            case 2:
                return "REPEAT_MODE_ALL";
            case 3:
                return "REPEAT_MODE_GROUP";
            default:
                return "Unknown repeat mode [" + repeatMode + "]";
        }
    }

    /**
     * Same layout as repeatModeName: -1 through 2 return bare names, and any other value, e.g. 7,
     * returns "Unknown shuffle mode [7]".
     */
    public static String shuffleModeName(int shuffleMode) {
        switch (shuffleMode) {
            case -1:
                return "SHUFFLE_MODE_INVALID";
            case 0:
                return "SHUFFLE_MODE_NONE";
            case 1:
                return "SHUFFLE_MODE_ALL";
            case 2:
                return "SHUFFLE_MODE_GROUP";
            default:
                return "Unknown shuffle mode [" + shuffleMode + "]";
        }
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }

        // Entries are written as [key -> value] with no separator between them, in whatever order
        // keySet() yields; an empty bundle gives "Bundle{}".
        StringBuilder sb = new StringBuilder();
        sb.append("Bundle{");
        for (String key : bundle.keySet()) {
            sb.append('[');
            sb.append(key);
            sb.append(" -> ");
            // Values are appended through their own toString, so a nested Bundle prints in
            // Bundle's default form rather than going back through this method.
            sb.append(bundle.get(key));
            sb.append(']');
        }

        sb.append('}');
        return sb.toString();
    }

    /**
     * Defers entirely to StringHelperData.toString, so both the null case and the output format
     * are decided there.
     */
    public static String metadataToString(MediaMetadataCompat mediaMetadata) {
        return StringHelperData.toString(mediaMetadata);
    }

    public static String playbackInfoToString(MediaControllerCompat.PlaybackInfo playbackInfo) {
        if (playbackInfo == null) {
            return "null";
        }

        // Reads five getters of the PlaybackInfo into one line; the labels are fixed text, and the
        // audio attributes object contributes its own toString.
        return "MediaControllerCompat{"
                + "mVolumeType='" + playbackInfo.getPlaybackType()
                + "', mVolumeControl='" + playbackInfo.getVolumeControl()
                + "', mMaxVolume" + playbackInfo.getMaxVolume()
                + "', mCurrentVolume" + playbackInfo.getCurrentVolume()
                + "', mAudioAttrs" + playbackInfo.getAudioAttributes()
                + "'}";
    }

    public static String mediaItemToString(MediaItem mediaItem) {
        if (mediaItem == null) {
            return "null";
        }

        // Only mediaId and mediaMetadata are included; every other MediaItem field is left out of
        // the text.
        return "MediaItem{" + "\"mediaId\":" + mediaItem.mediaId +
                "\"mediaMetadata\":" + mediaItem.mediaMetadata +
                '}';
    }

    public static String playbackParametersToString(PlaybackParameters playbackParameters) {
        if (playbackParameters == null) {
            return "null";
        }

        // Speed and pitch are read straight from the public fields, so speed 1.5 with pitch 1
        // gives "PlaybackParameters{speed='1.5', pitch='1.0'}".
        return "PlaybackParameters{"
                + "speed='" + playbackParameters.speed + '\''
                + ", pitch='" + playbackParameters.pitch + '\''
                + '}';
    }

    public static String mediaInfoToString(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return "null";
        }

        // Lists ten MediaInfo getters in a fixed order; nested values such as the custom data, the
        // metadata and the track list appear through their own toString.
        return "MediaInfo{" + "\"contentId\":" + mediaInfo.getContentId() +
                "\"contentType\":" + mediaInfo.getContentType() +
                "\"contentUrl\":" + mediaInfo.getContentUrl() +
                "\"entity\":" + mediaInfo.getEntity() +
                "\"customData\":" + mediaInfo.getCustomData() +
                "\"metadata\":" + mediaInfo.getMetadata() +
                "\"startAbsoluteTime\":" + mediaInfo.getStartAbsoluteTime() +
                "\"streamDuration\":" + mediaInfo.getStreamDuration() +
                "\"streamType\":" + mediaInfo.getStreamType() +
                "\"mediaTracks\":" + mediaInfo.getMediaTracks() +
                '}';
    }

    public static String castMetadataToString(MediaMetadata metadata) {
        if (metadata == null) {
            return "null";
        }

        // Reads only the title, the subtitle and the image list; any of them that yields null is
        // printed as the text null by string concatenation.
        return "Cast MediaMetadata{"
                + "TITLE='" + metadata.getString(MediaMetadata.KEY_TITLE)
                + "', SUBTITLE='" + metadata.getString(MediaMetadata.KEY_SUBTITLE)
                + "', IMAGES='" + metadata.getImages()
                + '\''
                + '}';
    }

    public static String mediaQueueToString(MediaQueue mediaQueue) {
        if (mediaQueue == null) {
            return "null";
        }

        // Arrays.toString turns the array of item IDs into a bracketed, comma-separated list such
        // as "[3, 4]", shown after the count from getItemCount.
        return "MediaQueue{" + "\"itemCount\":" + mediaQueue.getItemCount()
                + ", \"itemIds\":" + Arrays.toString(mediaQueue.getItemIds())
                + "}";
    }

    public static String idleReasonName(int idleReason) {
        // Cases use the MediaStatus constants, so the mapping follows the Cast library's values;
        // an unmatched value leaves the switch and reaches the return below, e.g. 9 gives
        // "UNKNOWN->9".
        switch (idleReason) {
            case MediaStatus.IDLE_REASON_NONE:
                return "IDLE_REASON_NONE";
            case MediaStatus.IDLE_REASON_FINISHED:
                return "IDLE_REASON_FINISHED";
            case MediaStatus.IDLE_REASON_CANCELED:
                return "IDLE_REASON_CANCELED";
            case MediaStatus.IDLE_REASON_INTERRUPTED:
                return "IDLE_REASON_INTERRUPTED";
            case MediaStatus.IDLE_REASON_ERROR:
                return "IDLE_REASON_ERROR";
        }
        return "UNKNOWN->" + idleReason;
    }

    public static String playerStateName(int playerState) {
        // Built like idleReasonName: an unmatched state falls through to the final return, so 8
        // gives "UNKNOWN->8".
        switch (playerState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                return "PLAYER_STATE_IDLE";
            case MediaStatus.PLAYER_STATE_PLAYING:
                return "PLAYER_STATE_PLAYING";
            case MediaStatus.PLAYER_STATE_PAUSED:
                return "PLAYER_STATE_PAUSED";
            case MediaStatus.PLAYER_STATE_BUFFERING:
                return "PLAYER_STATE_BUFFERING";
            case MediaStatus.PLAYER_STATE_LOADING:
                return "PLAYER_STATE_LOADING";
        }
        return "UNKNOWN->" + playerState;
    }

    public static String discontinuityReasonName(int reason) {
        // Matching uses ExoPlayer's Player constants, and each named reason carries an explanatory
        // sentence in parentheses after the constant name.
        switch (reason) {
            case Player.DISCONTINUITY_REASON_AUTO_TRANSITION:
                return "DISCONTINUITY_REASON_AUTO_TRANSITION (Automatic playback transition from one period in the timeline to the next without explicit interaction by this player. The period index may be the same as it was before the discontinuity in case the current period is repeated. This reason also indicates an automatic transition from the content period to an inserted ad period or vice versa.)";
            case Player.DISCONTINUITY_REASON_SEEK:
                return "DISCONTINUITY_REASON_SEEK (Seek within the current period or to another period)";
            case Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT:
                return "DISCONTINUITY_REASON_SEEK_ADJUSTMENT (Seek adjustment due to being unable to seek to the requested position or because the seek was permitted to be inexact)";
            case Player.DISCONTINUITY_REASON_SKIP:
                return "DISCONTINUITY_REASON_SKIP (Discontinuity introduced by a skipped period (for instance a skipped ad))";
            case Player.DISCONTINUITY_REASON_REMOVE:
                return "DISCONTINUITY_REASON_REMOVE (Discontinuity caused by the removal of the current period from the Timeline)";
            case Player.DISCONTINUITY_REASON_INTERNAL:
                return "DISCONTINUITY_REASON_INTERNAL (Discontinuity introduced internally by the source)";
            default:
                return "Unknown Discontinuity reason (" + reason + ")";
        }
    }

    public static String sessionStateName(int playbackState) {
        // Matches literal numbers rather than library constants; 102 is listed before 101, which
        // has no effect because each case is an exact value.
        switch (playbackState) {
            case 0:
                return "STATE_NONE";
            case 1:
                return "STATE_STOPPED";
            case 2:
                return "STATE_PAUSED";
            case 3:
                return "STATE_PLAYING";
            case 4:
                return "FAST_FORWARDING";
            case 5:
                return "STATE_REWINDING";
            case 6:
                return "STATE_BUFFERING";
            case 7:
                return "STATE_ERROR";
            case 8:
                return "STATE_CONNECTING";
            case 9:
                return "STATE_SKIPPING_TO_PREVIOUS";
            case 10:
                return "STATE_SKIPPING_TO_NEXT";
            case 11:
                return "STATE_SKIPPING_TO_QUEUE_ITEM";
            case 102:
                return "STATE_BLOCKED";
            case 101:
                return "STATE_DONE";
            default:
                return "Unknown state " + playbackState;
        }
    }

    public static String timelineChangeReasonName(int reason) {
        // Only the two reasons with Player constants get a description; any other value, e.g. 5,
        // returns "Unknown Timeline Change reason (5)".
        switch (reason) {
            case Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED:
                return "Timeline changed as a result of a change of the playlist items or the order of the items";
            case Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE:
                return "Timeline changed as a result of a dynamic update introduced by the played media";
            default:
                return "Unknown Timeline Change reason (" + reason + ")";
        }
    }

    private static String trackGroupToString(Tracks.Group group) {
        if (group == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("TrackGroup{[");
        // Appends each track's Format in index order from 0 to length - 1, back to back with no
        // separator, so a group of length 0 gives "TrackGroup{[]}".
        int length = group.length;
        for (int i = 0; i < length; i++) {
            Format format = group.getTrackFormat(i);
            sb.append(format);
        }

        sb.append("]}");
        return sb.toString();
    }

    public static String tracksToString(Tracks tracks) {
        if (tracks == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("TrackGroupArray{[");

        // Walks getGroups() in list order through trackGroupToString, so two groups print as
        // TrackGroupArray{[TrackGroup{[...]}TrackGroup{[...]}]}, and Tracks with no groups gives
        // "TrackGroupArray{[]}".
        Iterator<Tracks.Group> iterator = tracks.getGroups().iterator();
        while (iterator.hasNext()) {
            sb.append(trackGroupToString(iterator.next()));
        }
        sb.append("]}");
        return sb.toString();
    }
}
