/*
 * Converts between the app's media models and the media-session compat types: Episode objects,
 * station Playable objects and MediaData become MediaMetadataCompat through the thirteen-argument
 * toMedia, and fromMedia turns a MediaDescriptionCompat back into MediaData. Custom fields travel
 * both as metadata keys and in the description's extras bundle, and fromMedia reads its custom
 * fields only from the extras, so those two methods must agree on keys and types. toData and
 * fromData apply the same conversions item by item to session queues, keeping each queue id.
 */
package de.calteto.android.data.media;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.CollectionUtils;

import logging.Logger2;

@SuppressWarnings("WeakerAccess")
public final class MediaBuilderCore {
    private static final String TAG = MediaBuilderCore.class.getSimpleName();

    /**
     * Throws so the class cannot be created even through reflection; every member is static.
     */
    private MediaBuilderCore() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static MediaData fromMedia(MediaDescriptionCompat description) {
        // Both the extras and the media id are required; a description built without them fails
        // here with NullPointerException rather than yielding partial data.
        Bundle extras = Objects.requireNonNull(description.getExtras());
        String uniqueId = Objects.requireNonNull(description.getMediaId());
        // Downloaded is true only when the stored status equals STATUS_DOWNLOADED. Duration is
        // read from the extras in milliseconds and returned in whole seconds: 90000 becomes 90,
        // while 0 or a missing key (getLong gives 0) becomes -1.
        return new MediaData(
                MediaIdentifier.fromUniqueId(uniqueId),
                description.getMediaUri() == null ? null : description.getMediaUri().toString(),
                (String)description.getTitle(),
                (String)description.getSubtitle(),
                (String)description.getDescription(),
                extras.getString("siblingId"),
                description.getIconUri(),
                extras.getString("adParams"),
                extras.getLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS) == MediaDescriptionCompat.STATUS_DOWNLOADED,
                extras.getBoolean("enabled"),
                extras.getBoolean("favorite"),
                extras.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) <= 0 ? -1 :
                        (int)TimeUnit.MILLISECONDS.toSeconds(extras.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)),
                extras.getBoolean("adAllowed")
        );
    }

    /**
     * Builds a new list in the same order, converting each item's description with fromMedia and
     * keeping its queue id; an empty queue gives an empty list.
     */
    public static List<QueueData> toData(List<MediaSessionCompat.QueueItem> queue) {
        List<QueueData> queueData = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : queue) {
            queueData.add(new QueueData(fromMedia(item.getDescription()), item.getQueueId()));
        }
        return queueData;
    }

    /**
     * Reverse of toData: each QueueData is turned back into a description through
     * toMedia(MediaData) and wrapped with its own queue id, so a round trip keeps ids and order.
     */
    public static List<MediaSessionCompat.QueueItem> fromData(List<QueueData> queueData) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        for (QueueData data : queueData) {
            queue.add(new MediaSessionCompat.QueueItem(
                        MediaBuilderCore.toMedia(data.getMediaData()),
                        data.getQueueId()));
        }

        return queue;
    }

    /**
     * The parent title becomes the title and the episode title the subtitle; favorite is always
     * false and no sibling id is set. An empty icon URL yields no artwork keys.
     */
    public static MediaMetadataCompat toEpisodeDescription(Episode episode, boolean adAllowed) {
        return toMedia(
                episode.getMediaIdentifier(),
                episode.getUrl(),
                episode.getParentTitle(),
                episode.getTitle(),
                episode.getDescription(),
                null,
                TextUtils.isEmpty(episode.getIconUrl()) ? null : Uri.parse(episode.getIconUrl()),
                episode.getAdParams(),
                episode.isFullyDownloaded(),
                episode.isEnabled(),
                false,
                episode.getDuration(),
                adAllowed);
    }

    /**
     * This method converts stations only
     */
    public static MediaMetadataCompat toStationDescription(Playable playable, boolean adAllowed) {
        // Non-station playables are rejected with IllegalArgumentException before any conversion.
        if (playable.getType() != PlayableType.STATION) {
            throw new IllegalArgumentException("Wrong playable type. This method converts stations only");
        }

        // Only the first stream's URL is used, or null when there are no streams; the playable
        // info fills both subtitle and description, and duration 0 is passed, which toMedia stores
        // as 0 ms in the metadata and -1 in the extras.
        return toMedia(playable.getMediaIdentifier(),
                CollectionUtils.isNullOrEmpty(playable.getStreams()) ? null : playable.getStreams().get(0).getUrl(),
                playable.getTitle(),
                playable.getPlayableInfo(),
                playable.getPlayableInfo(),
                null,
                TextUtils.isEmpty(playable.getIconUrl()) ? null : Uri.parse(playable.getIconUrl()),
                playable.getAdParams(),
                false,
                playable.isEnabled(),
                playable.isFavorite(),
                0,
                adAllowed
        );
    }

    /**
     * Convenience overload that always allows ads.
     */
    public static MediaMetadataCompat toStationDescription(Playable playable) {
        return toStationDescription(playable, true);
    }


    /**
     * Writes each field into a metadata builder, builds it, then copies the custom fields into the
     * extras of the description taken from the built metadata; callers use either the metadata or
     * that description, and fromMedia depends on those extras.
     */
    public static MediaMetadataCompat toMedia(MediaIdentifier mediaIdentifier, String mediaUrl, String title, String subtitle,
                                              String description, String siblingId, Uri mediaIcon, String adParams, boolean fullyDownloaded,
                                              boolean enabled, boolean favorite, int durationSeconds, boolean adAllowed) {
        Logger2.forTag(TAG).info("toMedia for id = [%s] with sibling = [%s]", mediaIdentifier.toFullUniqueId(), siblingId);
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaIdentifier.toFullUniqueId());
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUrl);

        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description);

        // Seconds become milliseconds: 90 gives 90000, any negative value gives -1, and 0 stays 0.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationSeconds < 0 ? -1 : TimeUnit.SECONDS.toMillis(durationSeconds));

        builder.putString("siblingId", siblingId);
        builder.putString("adParams", adParams);
        // Flags are stored here as the strings "true" or "false"; the extras below carry the same
        // flags as booleans, the form fromMedia reads. "endless" is true only for identifiers of
        // station type.
        builder.putString("endless", String.valueOf(mediaIdentifier.getType() == MediaType.STATION));
        builder.putString("enabled", String.valueOf(enabled));
        builder.putString("adAllowed", String.valueOf(adAllowed));

        builder.putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, fullyDownloaded ? MediaDescriptionCompat.STATUS_DOWNLOADED :
                MediaDescriptionCompat.STATUS_NOT_DOWNLOADED);

        // Artwork keys are set only when an icon is given, and all three receive the same URI
        // string.
        if (mediaIcon != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, mediaIcon.toString());
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mediaIcon.toString());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mediaIcon.toString());
        }

        MediaMetadataCompat metadata = builder.build();

        // Put additional info in the bundle
        MediaDescriptionCompat descriptionCompat = metadata.getDescription();
        // The extras bundle is changed in place; when the description has none, the custom fields
        // are not added and fromMedia would later reject that description for missing extras.
        if (descriptionCompat.getExtras() != null) {
            descriptionCompat.getExtras().putBoolean("adAllowed", adAllowed);
            descriptionCompat.getExtras().putString("adParams", adParams);
            descriptionCompat.getExtras().putBoolean("favorite", favorite);
            descriptionCompat.getExtras().putBoolean("endless", mediaIdentifier.getType() == MediaType.STATION);
            descriptionCompat.getExtras().putBoolean("enabled", enabled);
            // Unlike the metadata key above, 0 seconds is stored as -1 here, so fromMedia returns
            // -1 for it.
            descriptionCompat.getExtras().putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationSeconds <= 0 ? -1 : TimeUnit.SECONDS.toMillis(durationSeconds));
            descriptionCompat.getExtras().putString("siblingId", siblingId);
            descriptionCompat.getExtras().putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, fullyDownloaded ? MediaDescriptionCompat.STATUS_DOWNLOADED :
                    MediaDescriptionCompat.STATUS_NOT_DOWNLOADED);
        }

        return metadata;
    }

    /**
     * Runs MediaData through the full conversion and returns only the description, the form that
     * session queue items carry and that fromMedia reads back.
     */
    public static MediaDescriptionCompat toMedia(MediaData data) {
        return toMedia(data.getMediaId(),
                data.getMediaUrl(),
                data.getTitle(),
                data.getSubtitle(),
                data.getDescription(),
                data.getSiblingId(),
                data.getIconUri(),
                data.getAdParams(),
                data.isDownloaded(),
                data.isEnabled(),
                data.isFavorite(),
                data.getDurationSeconds(),
                data.isAdAllowed()
        ).getDescription();
    }
}
