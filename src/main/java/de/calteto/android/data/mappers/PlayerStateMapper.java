/*
 * Converts media-session playback state and queue to and from the stored PlayerStateEntity. The
 * queue is kept as a JSON string: items become QueueData through MediaBuilderCore and are written
 * with a Gson set up with the Uri adapters. Reading reverses this and drops malformed entries.
 * Playback state is copied field by field, with the media id carried in the state's extras under
 * the metadata media-id key in both directions.
 */
package de.calteto.android.data.mappers;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.calteto.android.data.entities.PlayerStateEntity;
import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.data.media.QueueData;
import de.calteto.android.domain.consts.MediaIdentifier;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public final class PlayerStateMapper {

    private static final String TAG = "PlayerStateMapper";

    /**
     * The adapters write each Uri as its string form and rebuild it with Uri.parse when reading.
     */
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriSerializer())
            .registerTypeAdapter(Uri.class, new UriDeserializer())
            .create();

    public String mapQueue(List<MediaSessionCompat.QueueItem> entity) {
        // The anonymous TypeToken subclass keeps the generic List<QueueData> type, which a plain
        // class literal would lose to erasure.
        String result = mGson.toJson(MediaBuilderCore.toData(entity), new TypeToken<List<QueueData>>() {}.getType());
        Logger2.tag(TAG).debug("Serialize queue with: source = [%s], result = [%s]", entity, result);
        return result;
    }

    /**
     * Returns null, not an empty list, when there is no entity or its queue string is null or
     * empty.
     */
    public List<MediaSessionCompat.QueueItem> mapQueue(PlayerStateEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQueue())) {
            return null;
        }

        String queue = entity.getQueue();
        List<QueueData> result = mGson.fromJson(queue, new TypeToken<List<QueueData>>() {}.getType());
        Logger2.tag(TAG).debug("Deserialize queue with: result = [%s], source = [%s]", result, queue);

        List<QueueData> validatedListOfQueueItems = new ArrayList<>();
        // Entries that are null, lack media data or lack a media id are logged and dropped, so
        // only usable items reach MediaBuilderCore.fromData.
        for (QueueData q : result) {
            if (q == null || q.getMediaData() == null || q.getMediaData().getMediaId() == null) {
                Logger2.tag(TAG).error("mapQueue error, cannot parse: [%s] from source [%s]", q, queue);
            } else {
                validatedListOfQueueItems.add(q);
            }
        }

        return MediaBuilderCore.fromData(validatedListOfQueueItems);
    }

    /**
     * Returns null when the state or its extras are null. Otherwise the media id is read from the
     * extras under the metadata media-id key, the same key map(PlayerStateEntity) writes back.
     */
    public PlayerStateEntity map(PlaybackStateCompat entity) {
        if (entity != null
                && entity.getExtras() != null) {
            PlayerStateEntity stateEntity = new PlayerStateEntity();
            stateEntity.setState(entity.getState());
            stateEntity.setActiveQueueItemId(entity.getActiveQueueItemId());
            stateEntity.setPosition(entity.getPosition());
            stateEntity.setMediaId(entity.getExtras().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
            stateEntity.setPlaybackSpeed(entity.getPlaybackSpeed());

            return stateEntity;
        }

        return null;
    }

    public PlaybackStateCompat map(PlayerStateEntity stateEntity) {
        if (stateEntity == null) {
            return null;
        }

        String mediaId = stateEntity.getMediaId();
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }

        // The parsed identifier is discarded; the call only validates the stored id. If it throws
        // IllegalArgumentException, null is returned instead of a playback state.
        try {
            MediaIdentifier.fromUniqueId(mediaId);
        } catch (IllegalArgumentException e) {
            return null;
        }

        Bundle extras = new Bundle();
        extras.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);

        return new PlaybackStateCompat.Builder()
                .setState(stateEntity.getState(), stateEntity.getPosition(), stateEntity.getPlaybackSpeed())
                .setActiveQueueItemId(stateEntity.getActiveQueueItemId())
                .setExtras(extras)
                .build();
    }
}
