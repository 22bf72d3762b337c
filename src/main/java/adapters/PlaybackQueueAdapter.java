/*
 * Backs a reorderable, swipeable playback-queue list whose rows are drawn by a set of adapter
 * delegates. Every bind receives a ListItemPayload built from the adapter's current loading,
 * update-ready, pending-id, playback-state, slug and highlight state. Playback updates arrive
 * through updatePlaybackState, which stores the state and refreshes rows through
 * notifyPlayingItems. setLoading starts a 300 ms timer that later marks the data ready and redraws
 * everything. Items can be stashed, either by pending ids or by given ids, into a map keyed by
 * their old positions and later restored there. updateWithDiffUtil swaps in new lists using either
 * a computed diff or a full redraw.
 */
package adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.data.PreferenceStore;
import app.image.PlayableUtils;
import app.image.SwipeActionCallback;
import app.listeners.EpisodeActionListener;
import app.listeners.FavoriteableListener;
import app.listeners.MediaListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;
import app.media.metadata.PlaybackStateUtils;
import app.ui.ContentListView;
import app.ui.adapter.CarouselPlayableDelegate;
import app.ui.adapter.DefaultItemDelegate;
import app.ui.adapter.DividerDelegate;
import app.ui.adapter.EmptyStateDelegate;
import app.ui.adapter.EpisodeListAdapter;
import app.ui.adapter.BaseListItemBinder.ListItemPayload;
import app.ui.adapter.LoadingCarouselAdapter;
import app.ui.adapter.LoadingListAdapter;
import app.ui.adapter.PlayableItemDelegate;
import app.ui.adapter.PlayableListDelegate;
import app.ui.adapter.PodcastCarouselAdapter;
import app.util.CollectionUtils;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.UiListItem;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.Logger2;

import ui.list.ListItemDiffCallback;

public class PlaybackQueueAdapter extends RecyclerView.Adapter implements SelectionProvider, SwipeActionCallback.Listener {

    private static final String TAG = "t";
    private final ContentListView queueListener;
    private final List items = new ArrayList<>();
    /**
     * Ids marked by addPendingId. They go into every bind payload, are what stashPendingItems
     * removes, and are copied out by getSelectedItems.
     */
    private final List pendingIds = new ArrayList();
    /**
     * Stashed items keyed by the position they had. The TreeMap yields keys in ascending order,
     * which restoreStashedItems relies on to put items back where they were. Each stash call
     * clears it first, so only the latest stash can be restored.
     */
    private final Map removedItems = new TreeMap<>();
    private final AdapterDelegatesManager delegateManager;
    private boolean highlightEnabled = false;
    private boolean loading;
    /**
     * Becomes true 300 ms after setLoading(true) and false again on setLoading(false); it is
     * passed to delegates in every payload.
     */
    private boolean updateReady = false;
    private Handler loadingHandler = null;
    private PlaybackStateCompat playbackState = null;
    /**
     * Slug of the last playback state whose type PlayableUtils accepted; bind payloads carry it.
     */
    private String currentSlug = null;
    /**
     * Set from outside. While playback is paused or stopped, it limits which rows
     * notifyItemIfNeeded refreshes.
     */
    private MediaIdentifier mediaIdentifier = null;

    public PlaybackQueueAdapter(
            @NonNull Context context,
            @NonNull PreferenceStore preferenceStore,
            @NonNull TextListener podcastTextListener,
            ContentListView queueListener,
            @NonNull RecyclerListener podcastClickListener,
            @NonNull FavoriteableListener favoriteableListener,
            @NonNull MediaListener episodeMediaListener,
            @NonNull VisibilityListener carouselMediaListener,
            @Nullable EpisodeActionListener episodeActionListener
    ) {
        this.queueListener = queueListener;
        this.delegateManager = new AdapterDelegatesManager();
        // Delegates are registered in order, and the manager asks them in that order whether they
        // handle an item, so the order decides which delegate wins when several could.
        delegateManager.addDelegate(new PlayableItemDelegate(true,
                                                             podcastTextListener,
                                                             queueListener,
                                                             podcastClickListener,
                                                             favoriteableListener,
                                                             carouselMediaListener));
        delegateManager.addDelegate(new PlayableListDelegate(preferenceStore,
                                                             podcastTextListener,
                                                             queueListener,
                                                             podcastClickListener,
                                                             favoriteableListener,
                                                             carouselMediaListener));
        delegateManager.addDelegate(new DefaultItemDelegate(podcastTextListener,
                                                            queueListener,
                                                            podcastClickListener,
                                                            favoriteableListener,
                                                            carouselMediaListener));
        delegateManager.addDelegate(new PodcastCarouselAdapter(context, carouselMediaListener));
        delegateManager.addDelegate(new LoadingCarouselAdapter(context));
        delegateManager.addDelegate(new LoadingListAdapter());
        delegateManager.addDelegate(new DividerDelegate(context));
        delegateManager.addDelegate(new CarouselPlayableDelegate(context,
                                                                 preferenceStore,
                                                                 carouselMediaListener));
        delegateManager.addDelegate(new EmptyStateDelegate(podcastTextListener,
                                                           queueListener,
                                                           podcastClickListener,
                                                           favoriteableListener,
                                                           carouselMediaListener));
        // The EpisodeListAdapter is only registered when an EpisodeActionListener is given
        if (episodeActionListener != null) {
            delegateManager.addDelegate(new EpisodeListAdapter(context,
                                                               podcastTextListener,
                                                               queueListener,
                                                               podcastClickListener,
                                                               episodeMediaListener,
                                                               episodeActionListener,
                                                               carouselMediaListener));
        }


        // A second DefaultItemDelegate instance, separate from the registered one, binds any item
        // that no registered delegate claims.
        delegateManager.setFallbackDelegate(new DefaultItemDelegate(podcastTextListener,
                                                                    queueListener,
                                                                    podcastClickListener,
                                                                    favoriteableListener,
                                                                    carouselMediaListener));


    }

    //region helper methods

    private void setUpdateReady() {
        // Only reached through the delayed callback that setLoading(true) posts.
        this.updateReady = true;
        // This will lead to a complete redraw of all items.
        notifyDataSetChanged();
    }

    /**
     * Refreshes rows with one shared payload whose position is -1, because it is not tied to a
     * single row. Nothing happens only when both the old and the new slug are null. From
     * updatePlaybackState newSlug is never null, so there every row is checked.
     */
    private void notifyPlayingItems(String newSlug) {
        if ((currentSlug != null || newSlug != null)) {
            final Object payload = ListItemPayload.createPayload(loading, updateReady,
                                                                         pendingIds,
                                                                         playbackState, newSlug,
                                                                         highlightEnabled, -1);
            for (int x = 0; x < items.size(); x++) {
                notifyItemIfNeeded(newSlug, payload, (UiListItem) items.get(x), x);
            }
        }
    }

    private void notifyItemIfNeeded(String newSlug, Object payload, UiListItem item, int position) {
        // By Java precedence the && parts group first. While playback is neither paused nor
        // stopped, every row is refreshed. When paused or stopped, only a non-null row whose id
        // equals newSlug is refreshed, or, when mediaIdentifier is set, a row whose id differs
        // from its slug. Example: paused, identifier slug "a", newSlug "b", rows a, b, c gives b
        // and c refreshed and a not. playbackState is set by updatePlaybackState before this runs.
        if (playbackState.getState() != PlaybackStateCompat.STATE_PAUSED
                && playbackState.getState() != PlaybackStateCompat.STATE_STOPPED
                || item != null && (Objects.equals(item.getId(), newSlug)
                || (mediaIdentifier != null && !Objects.equals(item.getId(), mediaIdentifier.getSlug())))) {
            notifyItemChanged(position, payload);
        }
    }

    /**
     * Used by stashItemById. The listener's showEmptyState is called after every single removal,
     * whether or not the list is now empty.
     */
    private void removeItemAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        if (queueListener != null) {
            queueListener.showEmptyState();
        }
    }
    //endregion

    private int clampPosition(int index, List items) {
        // Keeps a drag position inside the list: with 5 items, -2 becomes 0 and 7 becomes 4. On an
        // empty list it would return -1; onItemMoved returns before calling it in that case.
        if (index < 0) {
            return 0;
        } else if (index >= items.size()) {
            return items.size() - 1;
        } else {
            return index;
        }
    }

    //region public methods

    public void setMediaIdentifier(MediaIdentifier identifier) {
        this.mediaIdentifier = identifier;
    }

    public boolean updateWithDiffUtil(List oldItems, List newItems) {
        // A diff is only computed when the old list, the new list and the current items all have
        // the same non-zero size. Any size difference falls through to a full replace and redraw.
        if (oldItems.size() == newItems.size() && !items.isEmpty() && items.size()
                == newItems.size()) {
            Logger2.forTag(TAG).debug("updateWithDiffUtil dispatchUpdate mItems [%s]", items);
            // The new items go in before the diff is dispatched, so rows rebound by the resulting
            // notify calls read the new data. Passing false avoids a full redraw on top of the
            // diff.
            replaceItems(newItems, false);
            final ListItemDiffCallback callback = new ListItemDiffCallback(oldItems, newItems);
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
            diffResult.dispatchUpdatesTo(this);

            // Reports whether the two lists differ by equals; the full-replace path below always
            // reports true.
            return !oldItems.equals(newItems);
        } else {
            Logger2.forTag(TAG).debug("updateWithDiffUtil setItems");
            replaceItems(newItems, true);
            return true;
        }
    }

    //endregion

    //region implements SwipeActionCallback.Listener
    @Override
    public boolean isSelectionMode() {
        return loading;
    }

    @Override
    public void onItemMoved(int position, int targetPosition) {
        Logger2.forTag(TAG)
               .debug("onItemDragged called with: position = [%s] + targetPosition [%s]", position,
                      targetPosition);
        // A null or empty list has nothing to move, and returning here also keeps clampPosition
        // from producing -1.
        if (CollectionUtils.isNullOrEmpty(items)) {
            return;
        }
        position = clampPosition(position, items);
        targetPosition = clampPosition(targetPosition, items);
        // Collections.swap exchanges the two entries: a move from 0 to 3 in a, b, c, d gives d, b,
        // c, a.
        Collections.swap(items, position, targetPosition);
        notifyItemMoved(position, targetPosition);
    }

    @Override
    public List getSelectedItems() {
        // Returns a read-only copy, so later addPendingId or clearPendingIds calls do not change a
        // list already handed out.
        return Collections.unmodifiableList(new ArrayList(pendingIds));
    }

    @Override
    public void onItemSwiped(int position) {
        Logger2.forTag(TAG).debug("onItemSwiped called with: position = [%s]", position);
        if (queueListener != null) {
            // Only the swiped row's id is passed on, to the listener's showError; the item itself
            // stays in the list here.
            final UiListItem item = (UiListItem) items.get(position);
            queueListener.showError(item.getId());
        }
    }
    //endregion

    //region modifiers

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager == null ? -1 : delegateManager.getItemViewType(items, position);
    }

    public void addPendingId(String id) {
        pendingIds.add(id);
    }

    public void setHighlightEnabled(boolean enabled) {
        // Redraws all rows only when the flag actually changes, since the flag reaches rows only
        // through the bind payload.
        if (enabled != this.highlightEnabled) {
            this.highlightEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void clearPendingIds() {
        pendingIds.clear();
    }

    public List getItems() {
        // Hands out the live backing list, not a copy; stashPendingItems edits the adapter's
        // contents through it.
        return this.items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Logger2.forTag(TAG).debug("onBindViewHolder payload: [%s]",
                                  ListItemPayload.createPayload(loading, updateReady, pendingIds,
                                                                        playbackState, currentSlug,
                                                                        highlightEnabled, position));
        if (delegateManager != null) {
            // A new payload is built for each bind with this row's position, so delegates see the
            // state current at bind time. The logging call above builds a second payload from the
            // same values.
            delegateManager.onBindViewHolder(items, position, holder,
                                             Collections.singletonList(
                                                     ListItemPayload.createPayload(loading,
                                                                                           updateReady,
                                                                                           pendingIds,
                                                                                           playbackState,
                                                                                           currentSlug,
                                                                                           highlightEnabled,
                                                                                           position)));
        }
    }

    @Nullable
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }

    /**
     * Removes every item whose id is pending and records it under its original position, since
     * index counts all items, removed or not. Example: items A, B, C, D with pending B and D leave
     * A, C and record 1 to B and 3 to D. No notify call is made, so the adapter must be notified
     * before the list is drawn again. Pending ids are cleared at the end.
     */
    public void stashPendingItems() {
        removedItems.clear();
        final List items = getItems();
        Iterator iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            UiListItem uiListItem = (UiListItem) item;
            for (int x = 0; x < pendingIds.size(); x++) {
                if (pendingIds.get(x).equals(uiListItem.getId())) {
                    // Removing through the iterator keeps the walk valid while the list shrinks.
                    iterator.remove();
                    removedItems.put(index, (UiListItem) item);
                    break;
                }
            }
            index++;
        }
        pendingIds.clear();
    }

    public void restoreStashedItems() {
        Iterator iterator = removedItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Keys arrive in ascending order, so earlier items are back in place before later ones
            // are inserted. With A, C and a stash of 1 to B and 3 to D, B goes to 1 giving A, B,
            // C, then D goes to 3 giving A, B, C, D. Math.min appends at the end when the list has
            // become shorter than a recorded position.
            int position = Math.min(((Integer) entry.getKey()).intValue(), items.size());
            UiListItem item = (UiListItem) entry.getValue();
            items.add(position, item);
        }
        notifyDataSetChanged();
        // Clearing after the loop means a second restore adds nothing.
        removedItems.clear();
    }

    public void stashItemById(String id) {
        // Stashes only the first item with this id and removes it with a removal notice; any
        // earlier stash is dropped.
        removedItems.clear();
        for (int x = 0; x < items.size(); x++) {
            if (((UiListItem) items.get(x)).getId().equals(id)) {
                removedItems.put(x, (UiListItem) items.get(x));
                removeItemAt(x);
                break;
            }
        }
    }

    public void removePendingId(String id) {
        pendingIds.remove(id);
    }

    public void stashItemsByIds(List ids) {
        removedItems.clear();
        for (int x = 0; x < items.size(); x++) {
            // Each item whose id is in ids is recorded under its current index. Removal waits
            // until the loop ends, so those indexes stay the original ones.
            if (ids.contains(((UiListItem) items.get(x)).getId())) {
                removedItems.put(x, (UiListItem) items.get(x));
            }
        }
        if (!removedItems.isEmpty()) {
            // removeAll drops every item equal to a stashed one, then the whole list is redrawn.
            // None of this happens when no id matched.
            items.removeAll(removedItems.values());
            notifyDataSetChanged();
            if (queueListener != null) {
                queueListener.showEmptyState();
            }
        }
    }

    public void updatePlaybackState(PlaybackStateCompat playbackState) {
        Logger2.forTag(TAG)
               .debug("setCurrentPlaybackUpdate called with: update = [%s]", playbackState);
        // States without a media identifier, or with an empty slug, are ignored completely, and
        // the stored state is not updated either.
        MediaIdentifier mIdentifier = PlaybackStateUtils.getMediaIdentifier(playbackState);
        if (mIdentifier == null || TextUtils.isEmpty(mIdentifier.getSlug())) {
            return;
        }
        String slug = mIdentifier.getSlug();
        // Acts only on the first state, on a change of playback state, or on a new slug; repeated
        // updates for the same state and slug are dropped.
        if (this.playbackState == null || playbackState.getState() != this.playbackState.getState()
                || (!slug.equals(currentSlug))) {
            // The state is stored even when its type is not supported. currentSlug only moves on
            // for supported types, and only after notifyPlayingItems has seen the old value.
            this.playbackState = playbackState;
            if (PlayableUtils.isSupportedType(playbackState.getState())) {
                notifyPlayingItems(slug);
                currentSlug = slug;
            }
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            if (loadingHandler == null) {
                // Created once, on the looper of the calling thread, so the delayed callback runs
                // on that thread.
                loadingHandler = new Handler(Looper.myLooper());
            }
            // Every true call posts another callback. The redraw comes through setUpdateReady
            // after 300 ms, not now.
            loadingHandler.postDelayed(() -> setUpdateReady(), 300L);
        } else {
            if (loadingHandler != null) {
                // Passing null removes all callbacks and messages of this handler, which cancels
                // every pending readiness callback.
                loadingHandler.removeCallbacksAndMessages(null);
            }
            this.updateReady = false;
            notifyDataSetChanged();
        }
        this.loading = loading;
    }

    public void replaceItems(List items, boolean notify) {
        // Copies the given items into the adapter's own list. With notify false the change has to
        // be reported another way, as updateWithDiffUtil does through DiffUtil.
        this.items.clear();
        this.items.addAll(items);
        if (notify) {
            notifyDataSetChanged();
        }
    }
    //endregion
}
