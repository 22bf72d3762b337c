/*
 * Keeps one process-wide map from media tree nodes to built media items, so that repeated requests
 * for the same node return the same item object. Static nodes get browsable items with localized
 * titles and resource icon URIs. Stations and episodes get playable items built from their fields,
 * while other playables and drawable nodes get browsable items. Lookups depend on the equality of
 * the node keys. The get, getOrCreate and staticNodeItem paths keep the first item stored for a
 * key, while playable items are rebuilt unless the caller's sibling id matches the cached one.
 * Sibling groups are found by scanning every cached item.
 */
package app.media.session;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import media.browse.DynamicNode;
import media.browse.StaticNode;

import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.Stream;

import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

import app.media.MediaMetaItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import res.DrawableRes;
import res.StringRes;

import app.util.CollectionUtils;

public abstract class MediaItemCache {
    private static final String LOG_TAG = "a";
    /**
     * Keys are DynamicNode or StaticNode instances and values are MediaMetaItem. The map is raw,
     * so every read casts, and nothing here ever removes an entry.
     */
    private static final Map CACHE = new ConcurrentHashMap<>();

    public static MediaMetaItem get(MediaIdentifier mediaIdentifier) {
        // Wraps the identifier in a fresh DynamicNode, so a hit needs that node to equal the one
        // used when the item was stored; returns null when nothing is cached.
        return (MediaMetaItem) CACHE.get(new DynamicNode(mediaIdentifier));
    }

    private static String drawableUri(Resources resources, String contentAuthority, int resId) {
        return String.format("android.resource://%s/drawable/%s", contentAuthority, resources.getResourceEntryName(resId));
    }
    
    public static Set getSiblings(MediaMetaItem mediaMetaItem) {
        String siblingsId = mediaMetaItem.getMetadata().getString("siblingId");
        // A null or empty siblingId means the item has no group, so an immutable empty set is
        // returned without scanning.
        if (TextUtils.isEmpty(siblingsId)) {
            return Collections.emptySet();
        }
        Set set = new HashSet();
        // Linear scan of every cached value. The result includes the given item itself when it is
        // cached, plus items of any node type that share the siblingId.
        Iterator it = CACHE.values().iterator();
        while (it.hasNext()) {
            MediaMetaItem item = (MediaMetaItem) it.next();
            if (siblingsId.equals(item.getMetadata().getString("siblingId"))) {
                set.add(item);
            }
        }
        return set;
    }

    private static boolean isSiblingOf(MediaMetaItem mediaMetaItem, String siblingsId) {
        // A null siblingsId never matches, which forces toMediaItem to rebuild the item.
        return siblingsId != null && siblingsId.equals(mediaMetaItem.getMetadata().getString("siblingId"));
    }
    
    private static MediaMetadataCompat createStaticNodeMetadata(StaticNode staticNode, Context context, String contentAuthority, String region) {
        String title;
        Uri iconUri;
        Resources resources = context.getResources();
        // Each case picks a localized title and one of five drawable icons; the top-list titles
        // are formatted with the count 10 and the region.
        switch (staticNode) {
            case STATION_LOCAL:
                title = resources.getString(StringRes.stationLocal);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.station));
                break;
            case STATION_TOP:
                title = resources.getString(StringRes.stationTop, 10, region);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.station));
                break;
            case STATION:
                title = resources.getString(StringRes.stations);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.station));
                break;
            case PODCAST_LOCAL:
                title = resources.getString(StringRes.podcastLocal);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.podcast));
                break;
            case PODCAST_TREND:
                title = resources.getString(StringRes.podcastTrend);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.podcast));
                break;
            case PODCAST_TOP:
                title = resources.getString(StringRes.podcastTop, 10, region);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.podcast));
                break;
            case PODCAST:
                title = resources.getString(StringRes.podcasts);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.podcast));
                break;
            case RECENTS:
                title = resources.getString(StringRes.recents);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.recents));
                break;
            case FAVORITE_STATIONS:
                title = resources.getString(StringRes.favoriteStations);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.favorites));
                break;
            case FAVORITE_PODCASTS:
                title = resources.getString(StringRes.favoritePodcasts);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.favorites));
                break;
            case FAVORITE_EPISODES_NEW:
                title = resources.getString(StringRes.favoriteEpisodesNew);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.favorites));
                break;
            case FAVORITE_EPISODES_RECENT:
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.favorites));
                title = "Recently heard episodes";
                break;
            case FAVORITES:
                title = resources.getString(StringRes.favorites);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.favorites));
                break;
            case DOWNLOADS:
                title = resources.getString(StringRes.downloads);
                iconUri = Uri.parse(drawableUri(resources, contentAuthority, DrawableRes.downloads));
                break;
            default:
                // Any constant not listed fails here rather than producing an item with no title
                // or icon.
                throw new IllegalArgumentException("Unknown StaticNode [" + staticNode + "]");
        }
        // The node id is stored as the media id of the returned metadata.
        return buildMetadata(staticNode.getNodeId(), title, iconUri);
    }

    public static MediaMetaItem createDrawableItem(Context context, String contentAuthority, DynamicNode mediaTreeNode, String title, int drawableResId) {
        String drawableUri = drawableUri(context.getResources(), contentAuthority, drawableResId);
        // The metadata is built on every call but is only used when the node is not yet cached.
        return getOrCreate(mediaTreeNode, buildMetadata(mediaTreeNode.getNodeId(), title, Uri.parse(drawableUri)));
    }

    public static MediaMetaItem getOrCreate(DynamicNode mediaTreeNode, MediaMetadataCompat metadata) {
        // An existing item is returned unchanged, so a new title or icon passed for an already
        // cached node is ignored.
        MediaMetaItem item = (MediaMetaItem) CACHE.get(mediaTreeNode);
        if (item == null) {
            // Items created on this path are always browsable, never playable.
            item = new MediaMetaItem(metadata, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
            CACHE.put(mediaTreeNode, item);
        }
        return item;
    }
    
    /**
     * A cached item is reused only when its siblingId matches a non-null siblingsId. Otherwise,
     * the item is rebuilt as playable and replaces the cached one.
     */
    private static MediaMetaItem toMediaItem(DynamicNode mediaTreeNode, MediaIdentifier mediaIdentifier, String streamUrl, String srcTitle, String title, String description, String siblingsId, Uri iconUri, String adParams, boolean fullyDownloaded, boolean isEnabled, boolean isFavorite, int duration) {
        MediaMetaItem mediaMetaItem = (MediaMetaItem) CACHE.get(mediaTreeNode);
        if (mediaMetaItem != null) {
            if (isSiblingOf(mediaMetaItem, siblingsId)) {
                return mediaMetaItem;
            }
        }
        // Rebuilds the item as playable from the passed fields. The cached entry is replaced
        // below, so holders of the earlier object keep the old metadata.
        mediaMetaItem = new MediaMetaItem(MediaBuilderCore.toMedia(mediaIdentifier, streamUrl, srcTitle, title, description, siblingsId, iconUri, adParams, fullyDownloaded, isEnabled, isFavorite, duration, false), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
        Logger2.tag(LOG_TAG).debug("toMediaItem put [%s] -> [%s]", mediaIdentifier, siblingsId);
        CACHE.put(mediaTreeNode, mediaMetaItem);
        return mediaMetaItem;
    }

    private static MediaMetadataCompat buildMetadata(String mediaId, String srcTitle, Uri drawable) {
        // Builds minimal metadata for browsable nodes: the id, the title and a download status of
        // 0, with the same icon URI under the art, album-art and display-icon keys; a null icon
        // leaves those keys unset.
        android.support.v4.media.MediaMetadataCompat.Builder builder = new android.support.v4.media.MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.MEDIA_ID", mediaId);
        builder.putString("android.media.metadata.TITLE", srcTitle);
        builder.putLong("android.media.metadata.DOWNLOAD_STATUS", 0L);
        if (drawable != null) {
            String drawable2 = drawable.toString();
            builder.putString("android.media.metadata.ART_URI", drawable2);
            builder.putString("android.media.metadata.ALBUM_ART_URI", drawable2);
            builder.putString("android.media.metadata.DISPLAY_ICON_URI", drawable2);
        }
        return builder.build();
    }
    
    public static MediaMetaItem episodeItem(Episode episodeBean, String siblingsId, Uri drawable) {
        // Episodes are never marked favorite here. The parent title becomes the source title, and
        // the episode's own download, enabled and duration values are passed through.
        return toMediaItem(new DynamicNode(episodeBean), episodeBean.getMediaIdentifier(), episodeBean.getUrl(), episodeBean.getParentTitle(), episodeBean.getTitle(), episodeBean.getDescription(), siblingsId, drawable, episodeBean.getAdParams(), episodeBean.isFullyDownloaded(), episodeBean.isEnabled(), false, episodeBean.getDuration());
    }

    public static MediaMetaItem playableItem(Playable playable, String siblingsId, Uri drawable) {
        MediaIdentifier mediaIdentifier = playable.getMediaIdentifier();
        DynamicNode mediaTreeNode = new DynamicNode(playable);
        // Only stations become playable items; every other playable type becomes a browsable entry
        // through getOrCreate.
        if (playable.getType() == PlayableType.STATION) {
            List streams = playable.getStreams();
            String streamUrl = null;
            // A station with no streams gets a null stream URL instead of failing; when it has
            // several streams, only the first is used.
            if (!CollectionUtils.isNullOrEmpty(streams)) {
                streamUrl = ((Stream)streams.get(0)).getUrl();
            }
            // Stations have no duration, so -1 is passed, and the playable info serves as both
            // title and description.
            return toMediaItem(mediaTreeNode, mediaIdentifier, streamUrl, playable.getTitle(), playable.getPlayableInfo(), playable.getPlayableInfo(), siblingsId, drawable, playable.getAdParams(), false, playable.isEnabled(), playable.isFavorite(), -1);
        }
        return getOrCreate(mediaTreeNode, buildMetadata(mediaTreeNode.getNodeId(), playable.getTitle(), drawable));
    }

    public static MediaMetaItem staticNodeItem(StaticNode staticNode, Context context, String contentAuthority, String region) {
        // Keyed by the StaticNode itself, so the region and authority from the first call stay in
        // the cached title and icon for as long as the map holds the entry.
        MediaMetaItem item = (MediaMetaItem) CACHE.get(staticNode);
        if (item == null) {
            item = new MediaMetaItem(createStaticNodeMetadata(staticNode, context, contentAuthority, region), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
            CACHE.put(staticNode, item);
        }
        return item;
    }
}
