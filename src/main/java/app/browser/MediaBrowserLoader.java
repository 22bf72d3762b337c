/*
 * Shared base for the browsers in this package. A subclass observes a repository LiveData forever
 * and forwards each resource to handleResource, which removes the observer on the first cached,
 * updated or not-found status and passes the item snapshot on. sendResult then maps the items to
 * MediaItems through MapItemsTask, using the stored context and parent id, and delivers them to
 * the service result.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;
import androidx.paging.PagedList;

import app.data.Resource;
import logging.Logger2;
import app.media.MediaMetaItem;
import app.util.CollectionUtils;

import de.calteto.android.domain.models.UiListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import media.browse.BrowseLimits;
import media.browse.MapItemsTask;

public abstract class MediaBrowserLoader {
    private static final String TAG = "e";

    private final Context context;

    protected MediaBrowserLoader(final Context context) {
        this.context = context;
    }

    public abstract void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result);

    /**
     * Page size for list queries, read from BrowseLimits on each call rather than cached.
     */
    protected final int getPageSize() {
        return BrowseLimits.getLimit();
    }

    /**
     * A separate limit from BrowseLimits, used by the top-list browsers instead of the page size.
     */
    protected final int getMaxItems() {
        return BrowseLimits.getFallbackLimit();
    }

    @SuppressWarnings("unchecked")
    protected void handleResource(final Resource resource,
                                  final String parentId,
                                  final MediaBrowserServiceCompat.Result<List<MediaItem>> result,
                                  final LiveData liveSource,
                                  final Observer unregisterWrapper) {
        Logger2.tag(TAG).debug("handleItemResource called on [%s] with resource = [%s]", getClass().getSimpleName(),  resource);
        // Any status other than CACHED, UPDATED or NOT_FOUND falls through the switch, leaving the
        // observer registered to wait for a later emission.
        switch (resource.getStatus()) {
            case CACHED:
            case UPDATED:
                liveSource.removeObserver(unregisterWrapper);

                final PagedList pagedList = (PagedList) resource.getData();
                // A final status with null data throws NullPointerException here instead of
                // sending a result.
                Objects.requireNonNull(pagedList);
                sendResult(result, pagedList.snapshot(), parentId);
                break;

            case NOT_FOUND:
                liveSource.removeObserver(unregisterWrapper);
                result.sendResult(Collections.emptyList());
                break;
        }
    }

    protected void sendResult(final MediaBrowserServiceCompat.Result<List<MediaItem>> result,
                              final List<? extends UiListItem> resultContent,
                              final String parentId) {
        Logger2.tag(TAG).debug("sendResult called with: resultContent = [%s]", resultContent);
        // Null or empty content is answered at once with an empty list, skipping the mapping task.
        if (CollectionUtils.isNullOrEmpty(resultContent)) {
            result.sendResult(Collections.emptyList());
        } else {
            MapItemsTask task = new MapItemsTask(context, parentId, loadedItems -> {
                List<MediaItem> mapResult = new ArrayList<>();
                for (MediaMetaItem item : loadedItems) {
                    mapResult.add(item.toMediaItem());
                }

                // If the result was already sent, the service's Result throws
                // IllegalStateException, which is logged here instead of propagating.
                try {
                    result.sendResult(mapResult);
                } catch (IllegalStateException e) {
                    Logger2.error(e, "sendResult already sent");
                }

            });
            task.execute(resultContent.toArray(new UiListItem[]{}));
        }
    }
}
