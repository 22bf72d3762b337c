/*
 * Turns the current queue item, plus any ICY stream metadata from ExoPlayer, into media session
 * metadata. toMediaMetadata picks the path. Endless items take the ICY path, which reports
 * duration -1 and uses the ICY title as artist and subtitle. Finite items take their duration from
 * the description extras. Both paths parse the ICY entries first and then fill one of two static
 * builders that are reused across calls, so each key a build may set is either set or explicitly
 * cleared every time, keeping values from a previous item out.
 */
package app.media.session;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.core.util.Pair;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.util.Objects;

import logging.Logger2;

import app.media.ExtendedQueueItem;

public abstract class MediaMetadataFactory {
    private static final String TAG = "b";
    /**
     * Shared by all endless-item builds. Values persist between builds, so keys written in only
     * some branches must be cleared in the others, as the ARTIST key is.
     */
    private static final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
    /**
     * Shared by all finite-item builds, with the same carry-over of earlier values.
     */
    private static final MediaMetadataCompat.Builder metadataBuilderWithDuration = new MediaMetadataCompat.Builder();

    private static Pair<IcyHeaders, IcyInfo> parseIcyMetadata(Metadata icyMetadata) {
        // No metadata gives a pair of nulls, so callers only need to test the pair's elements.
        if (icyMetadata == null) {
            return new Pair<>(null, null);
        }
        IcyHeaders headers = null;
        IcyInfo icyInfo = null;
        // Scans every entry. When several headers or info entries appear, the last one of each
        // kind wins; other entry types are only logged.
        for (int i = 0; i < icyMetadata.length(); i++) {
            if (icyMetadata.get(i) instanceof IcyHeaders) {
                headers = (IcyHeaders) icyMetadata.get(i);
                Logger2.tag(TAG).debug("Found IcyHeaders: [%s]", headers);
            } else if (icyMetadata.get(i) instanceof IcyInfo) {
                icyInfo = (IcyInfo) icyMetadata.get(i);
                Logger2.tag(TAG).debug("Found IcyInfo: [%s]", icyInfo);
            } else {
                Logger2.tag(TAG).debug("Found Metadata Entry: [%s]", icyMetadata.get(i));
            }
        }
        return new Pair<>(headers, icyInfo);
    }
    
    private static MediaMetadataCompat toMediaMetadataWithDuration(Metadata icyMetadata, ExtendedQueueItem item){
        Pair<IcyHeaders, IcyInfo> icyPair = parseIcyMetadata(icyMetadata);
        // Throws NullPointerException when the description has no extras, since the duration is
        // read from them.
        Bundle descriptionExtras = (Bundle)Objects.requireNonNull(item.getDescription().getExtras());
        metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.getMediaIdentifier().toFullUniqueId());
        metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE, (String) item.getDescription().getTitle());
        // Example: title Show and subtitle Part 1 give the display title Show:\nPart 1.
        metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.getDescription().getTitle()+":\n"+item.getDescription().getSubtitle());
        metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, (String) item.getDescription().getSubtitle());
        MediaDescriptionCompat description = item.getDescription();
        metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, (String) description.getDescription());
        // Bundle.getLong returns 0 when the duration key is absent, so such an item reports a zero
        // duration.
        metadataBuilderWithDuration.putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION, descriptionExtras.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION));
        IcyInfo icyInfo = (IcyInfo)icyPair.second;
        // An ICY title replaces the subtitle set above even for a finite item, and a null ICY
        // title is stored as null.
        if (icyInfo != null) {
            metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, icyInfo.title);
        }
        // Bitmaps are taken from the item only when an icon URI exists, else art keys are cleared. The bitmap itself may still be null.
        if (item.getDescription().getIconUri() != null) {
            metadataBuilderWithDuration.putBitmap(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ART, item.getDescription().getIconBitmap());
            metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ART_URI, item.getDescription().getIconUri().toString());
            metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, item.getDescription().getIconUri().toString());
            metadataBuilderWithDuration.putBitmap(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART, item.getDescription().getIconBitmap());
            metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, item.getDescription().getIconUri().toString());
        } else {
            metadataBuilderWithDuration.putBitmap(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ART, null);
            metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ART_URI, null);
            metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, null);
            metadataBuilderWithDuration.putBitmap(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
            metadataBuilderWithDuration.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, null);
        }
        MediaMetadataCompat metadata = metadataBuilderWithDuration.build();
        Logger2.tag(TAG).verbose("Exiting toMediaMetadata() with: [%s]", MediaStrings.metadataToString(metadata));
        return metadata;
    }

    public static MediaMetadataCompat toMediaMetadata(Metadata icyMetadata, ExtendedQueueItem item) {
        // Endless items go to the ICY path, which reports duration -1; all other items use the
        // duration from their extras.
        if (item.isEndless()) {
            return toMediaMetadataWithIcy(icyMetadata, item);
        } else {
            return toMediaMetadataWithDuration(icyMetadata, item);
        }
    }

    public static MediaMetadataCompat toMediaMetadata(ExtendedQueueItem item) {
        // Without ICY data, both paths keep the item's own subtitle, and the ICY path clears the
        // artist.
        return toMediaMetadata(null, item);
    }

    private static MediaMetadataCompat toMediaMetadataWithIcy(Metadata icyMetadata, ExtendedQueueItem item) {
        Pair<IcyHeaders, IcyInfo> icyPair = parseIcyMetadata(icyMetadata);
        metadataBuilder.putString("android.media.metadata.MEDIA_ID", item.getMediaIdentifier().toFullUniqueId());
        metadataBuilder.putString("android.media.metadata.TITLE", (String) item.getDescription().getTitle());
        metadataBuilder.putString("android.media.metadata.DISPLAY_TITLE", item.getDescription().getTitle()+":\n"+item.getDescription().getSubtitle());
        metadataBuilder.putString("android.media.metadata.DISPLAY_SUBTITLE", (String) item.getDescription().getSubtitle());
        metadataBuilder.putString("android.media.metadata.DISPLAY_DESCRIPTION", (String) item.getDescription().getDescription());
        // Endless streams always report -1 as their duration.
        metadataBuilder.putLong("android.media.metadata.DURATION", -1L);
        IcyInfo icyInfo = (IcyInfo) icyPair.second;
        if (icyInfo != null) {
            // Null or blank ICY titles collapse to an empty string so the display title gets no
            // empty second line. Example: item title Radio with ICY title Song A gives
            // Radio:\nSong A, while a blank ICY title gives just Radio.
            String title = (icyInfo.title == null || icyInfo.title.isBlank()) ? "" : icyInfo.title;
            metadataBuilder.putString("android.media.metadata.DISPLAY_TITLE", item.getDescription().getTitle()+(!title.isBlank() ? (":\n"+title) : ""));
            metadataBuilder.putString("android.media.metadata.DISPLAY_SUBTITLE", title);
            // Also writes the ICY title into the item's own description extras, so the item
            // carries the latest stream title after this call; this throws if the description has
            // no extras.
            item.getDescription().getExtras().putString("android.media.metadata.DISPLAY_SUBTITLE", title);
            metadataBuilder.putString("android.media.metadata.ARTIST", title);
        } else {
            // Clears the artist so a previous item's stream title does not stay on the shared
            // builder.
            metadataBuilder.putString("android.media.metadata.ARTIST", null);
        }
        // Icon URIs and bitmaps are checked separately here, so an item can get an art URI without
        // a bitmap, or a bitmap without a URI.
        if (item.getDescription().getIconUri() != null) {
            metadataBuilder.putString("android.media.metadata.ART_URI", item.getDescription().getIconUri().toString());
            metadataBuilder.putString("android.media.metadata.ALBUM_ART_URI", item.getDescription().getIconUri().toString());
            metadataBuilder.putString("android.media.metadata.DISPLAY_ICON_URI", item.getDescription().getIconUri().toString());
        } else {
            metadataBuilder.putString("android.media.metadata.ART_URI", null);
            metadataBuilder.putString("android.media.metadata.ALBUM_ART_URI", null);
            metadataBuilder.putString("android.media.metadata.DISPLAY_ICON_URI", null);
        }
        if (item.getDescription().getIconBitmap() != null) {
            metadataBuilder.putBitmap("android.media.metadata.ART", item.getDescription().getIconBitmap());
            metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", item.getDescription().getIconBitmap());
        } else {
            metadataBuilder.putBitmap("android.media.metadata.ART", null);
            metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", null);
        }
        MediaMetadataCompat metadata = metadataBuilder.build();
        Logger2.tag(TAG).verbose("Exiting toMediaMetadata() with: [%s]", MediaStrings.metadataToString(metadata));
        return metadata;
    }
}
