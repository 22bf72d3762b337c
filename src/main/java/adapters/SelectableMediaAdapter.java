/*
 * Feeds a paged list of UiListItem rows to a set of delegates and pushes shared display state into
 * every bind: selection mode, loading, pending selected ids, playback state, current media slug,
 * header visibility and filter. setPlaybackState and updatePlaybackPosition store new playback
 * state and re-notify the affected rows, and onBindViewHolder then builds a fresh payload from the
 * fields. Selection works in two steps: addSelection and deselect edit a pending id list, then
 * commitSelection resolves those ids to list positions, which getSelectedIds reads. Instances come
 * only from SelectableMediaAdapterBuilder.
 */
package adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.UiListItem;

import app.ui.adapter.BannerItemDelegate;
import app.ui.adapter.BaseListItemBinder;
import app.ui.adapter.CarouselPlayableDelegate;
import app.ui.adapter.DefaultItemDelegate;
import app.ui.adapter.DividerDelegate;
import app.ui.adapter.EmptyStateDelegate;
import app.ui.adapter.EpisodeListAdapter;
import app.ui.adapter.LoadingCarouselAdapter;
import app.ui.adapter.LoadingListAdapter;
import app.ui.adapter.PlayableListAdapter;
import app.ui.adapter.PlayableListDelegate;
import app.ui.adapter.PodcastCarouselAdapter;
import app.image.PlayableUtils;
import app.image.SwipeActionCallback;
import app.listeners.EpisodeActionListener;
import app.listeners.FavoriteableListener;
import app.listeners.MediaListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;
import app.media.metadata.PlaybackStateUtils;
import app.data.PreferenceStore;
import app.ui.ContentListView;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

public final class SelectableMediaAdapter extends com.hannesdorfmann.adapterdelegates4.paging.PagedListDelegationAdapter implements SelectionProvider,
        SwipeActionCallback.Listener {

    private static final String TAG = "i";

    /**
     * Committed selection: list position to item. mapPositions fills it and getSelectedIds reads
     * it; callers clear it before remapping.
     */
    private final Map positionMap = new HashMap<>();

    /**
     * Pending selection ids in insertion order. Duplicates are kept, and deselect removes only the
     * first match.
     */
    private final List selectedIds = new ArrayList<>();

    private final ContentListView mediaActions;

    /**
     * Travels in every payload; changing it through setShowHeader redraws all rows.
     */
    private boolean showHeader;

    /**
     * Slug of the media last accepted by setPlaybackState. updatePlaybackPosition applies only to
     * this slug, and when it is null and no tag is given, refreshItems does nothing.
     */
    @Nullable
    private String currentSlug;

    private String filter;

    /**
     * Read only by notifyIfChanged, and only matters while playback is paused or stopped.
     */
    @Nullable
    private MediaIdentifier currentIdentifier;

    /**
     * Null until the first accepted setPlaybackState. Every path into refreshItems sets it first,
     * which notifyIfChanged relies on when it reads the state.
     */
    private PlaybackStateCompat playbackState;

    /**
     * Both are driven by setLoading: selectionMode follows its argument at once, while loading
     * turns true only after a delay.
     */
    private boolean selectionMode, loading;

    /**
     * Created lazily on the looper of the thread that first enables loading.
     */
    @Nullable
    private Handler loadingHandler;

    /**
     * A single stored Runnable, so removeCallbacks in setLoading matches the instance that
     * postDelayed queued.
     */
    private final Runnable markLoadingTask = this::markLoading;

    private SelectableMediaAdapter(Context context,
                                   PreferenceStore preferenceStore,
                                   TextListener mediaSource,
                                   ContentListView mediaActions,
                                   FavoriteableListener dataSource,
                                   MediaListener playbackController,
                                   VisibilityListener itemActionListener,
                                   EpisodeActionListener actionListener,
                                   boolean selectable) {
        // The delegates and the id-based diff callback are fixed here; which delegates exist
        // depends on the listeners the builder supplied.
        super(createDelegates(
                context, preferenceStore, mediaSource, mediaActions, dataSource, playbackController, itemActionListener,
                actionListener, selectable),
                createDiffCallback()
        );

        this.mediaActions = mediaActions;
    }

    private void markLoading() {
        loading = true;
        notifyDataSetChanged();
    }

    /**
     * Rows count as the same item when their ids match; sufficientlyEqual then decides whether a
     * matching row needs a rebind.
     */
    private static DiffUtil.ItemCallback createDiffCallback() {
        return new DiffUtil.ItemCallback<UiListItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull UiListItem oldItem, @NonNull UiListItem newItem) {
                return Objects.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull UiListItem oldItem, @NonNull UiListItem newItem) {
                return newItem.sufficientlyEqual(oldItem);
            }
        };
    }

    @NonNull
    private static com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager createDelegates(Context context,
                                          PreferenceStore preferenceStore,
                                          TextListener mediaSource,
                                          @NonNull ContentListView mediaActions,
                                          FavoriteableListener dataSource,
                                          MediaListener playbackController,
                                          VisibilityListener itemActionListener,
                                          EpisodeActionListener episodeActionListener,
                                          boolean selectable) {
        // The manager asks delegates in the order they were added, so when several could claim an
        // item the first one added wins.
        com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager delegateManager = new com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager();
        delegateManager.addDelegate(new PlayableListAdapter(
                selectable, mediaSource, mediaActions, null, dataSource, itemActionListener));
        delegateManager.addDelegate(new PlayableListDelegate(
                preferenceStore, mediaSource, mediaActions, null, dataSource, itemActionListener));
        delegateManager.addDelegate(new DefaultItemDelegate(
                mediaSource, mediaActions, null, dataSource, itemActionListener));
        delegateManager.addDelegate(new PodcastCarouselAdapter(context, itemActionListener));
        delegateManager.addDelegate(new LoadingCarouselAdapter(context));
        delegateManager.addDelegate(new LoadingListAdapter());
        delegateManager.addDelegate(new DividerDelegate(context));
        delegateManager.addDelegate(new CarouselPlayableDelegate(context, preferenceStore, itemActionListener));
        delegateManager.addDelegate(new BannerItemDelegate(context, preferenceStore, itemActionListener));
        delegateManager.addDelegate(new EmptyStateDelegate(mediaSource, mediaActions, null, dataSource,
                                                 itemActionListener
        ));

        // Without an EpisodeActionListener from the builder, EpisodeListAdapter is not registered
        // at all.
        if (episodeActionListener != null) {
            delegateManager.addDelegate(new EpisodeListAdapter(
                    context, mediaSource, mediaActions, null, playbackController,
                    episodeActionListener, itemActionListener));
        }

        // Items that no delegate claims are drawn as default items instead of failing.
        delegateManager.setFallbackDelegate(new DefaultItemDelegate(
                mediaSource, mediaActions, null, dataSource, itemActionListener));

        return delegateManager;
    }

    /**
     * Scans the current list from the top and records each non-null item whose id is in ids,
     * stopping once the map holds as many entries as ids. For example, ids [a, b] over [x, a, y,
     * b, c] store 1→a and 3→b and stop at index 3. Null placeholders are skipped, so unloaded
     * pages never match.
     */
    private void mapPositions(@NonNull List ids) {
        if (getCurrentList() == null) {
            return;
        }

        for (int i = 0; i < getCurrentList().size(); i++) {
            UiListItem item = (UiListItem) getCurrentList().get(i);

            if (item != null && ids.contains(item.getId())) {
                positionMap.put(i, item);

                if (positionMap.size() >= ids.size()) {
                    return;
                }
            }
        }
    }

    /**
     * Returns early when there is no current slug and no tag. Otherwise it builds one payload for
     * all rows, with positionInList -1, and leaves the per-row choice to notifyIfChanged.
     */
    private void refreshItems(@Nullable String tag) {
        if (currentSlug == null && tag == null) {
            return;
        }

        Object payload = BaseListItemBinder.ListItemPayload.createPayloadWithTag(
                selectionMode, loading, selectedIds, playbackState, tag, showHeader, -1, filter);

        PagedList items = getCurrentList();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                UiListItem item = (UiListItem) items.get(i);
                notifyIfChanged(tag, payload, item, i);
            }
        }
    }

    /**
     * Example while paused, with currentIdentifier slug s and tag t: the row with id t is
     * notified, every row whose id is not s is notified, and a row with id s only if s equals t.
     * With currentIdentifier null, only the row whose id equals tag is notified.
     */
    private void notifyIfChanged(@Nullable String tag,
                                 Object payload,
                                 @Nullable UiListItem item,
                                 int position) {
        // Unless paused or stopped every row is refreshed; otherwise only the tagged row and rows other than the current identifier
        if (playbackState.getState() != PlaybackStateCompat.STATE_PAUSED
                && playbackState.getState() != PlaybackStateCompat.STATE_STOPPED
                || item != null && (Objects.equals(item.getId(), tag)
                || currentIdentifier != null && !Objects.equals(item.getId(), currentIdentifier.getSlug()))) {
            notifyItemChanged(position, payload);
        }
    }

    /**
     * Replaces the committed selection with the position or positions holding this one id.
     */
    public void resetSelectionTo(@NonNull String mediaId) {
        positionMap.clear();
        mapPositions(Collections.singletonList(mediaId));
    }

    /**
     * Removes the first pending occurrence only; committed positions stay untouched.
     */
    public void deselect(String mediaId) {
        selectedIds.remove(mediaId);
    }

    /**
     * Applies only to the tracked slug. The stored state keeps its state code and speed, takes the
     * new position, and rows are refreshed. Both pair fields must be non-null or requireNonNull
     * throws.
     */
    public void updatePlaybackPosition(@NonNull Pair positionUpdate) {
        String id = ((MediaIdentifier) Objects.requireNonNull(positionUpdate.first)).getSlug();
        if (!TextUtils.isEmpty(id) && id.equals(currentSlug)) {
            this.playbackState = new PlaybackStateCompat.Builder(playbackState)
                    .setState(this.playbackState.getState(), (Long) Objects.requireNonNull(positionUpdate.second), playbackState.getPlaybackSpeed())
                    .build();
            refreshItems(id);
        }
    }

    public void setPlaybackState(@NonNull PlaybackStateCompat playbackState) {
        Timber.tag(TAG).v("setCurrentPlaybackUpdate called with: update = [%s]", playbackState);
        MediaIdentifier mediaIdentifier = PlaybackStateUtils.getMediaIdentifier(playbackState);
        if (mediaIdentifier == null) {
            return;
        }
        String id = mediaIdentifier.getSlug();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (this.playbackState != null
                && playbackState.getState() == this.playbackState.getState()
                && id.equals(currentSlug)) {
            // No changes, no need to refresh everything :)
            return;
        }

        // The state is stored even when its type is unsupported, but only supported states refresh
        // rows and move currentSlug.
        this.playbackState = playbackState;
        if (PlayableUtils.isSupportedType(playbackState.getState())) {
            // Runs before currentSlug changes, passing the new id as tag, so the very first update
            // passes the null check in refreshItems.
            refreshItems(id);
            currentSlug = id;
        }
    }

    /**
     * Enabling schedules markLoading after 300 ms, and disabling within that window cancels it, so
     * loading never turns on for short loads. Disabling always redraws every row with loading
     * false.
     */
    public void setLoading(boolean enabled) {
        if (enabled) {
            if (loadingHandler == null) {
                loadingHandler = new Handler(Looper.myLooper());
            }
            loadingHandler.postDelayed(markLoadingTask, 300);
        } else {
            if (loadingHandler != null) {
                loadingHandler.removeCallbacks(markLoadingTask);
            }
            this.loading = false;
            notifyDataSetChanged();
        }
        this.selectionMode = enabled;
    }

    public void setCurrentIdentifier(@Nullable MediaIdentifier currentIdentifier) {
        this.currentIdentifier = currentIdentifier;
    }

    public void onMediaLoaded(MediaIdentifier identifier, String messageStringId) {
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void onItemMoved(int position, int toPosition) {
        // Drag events are only logged; the list is not reordered.
        Timber.tag(TAG).wtf("onItemDragged called with: position = [%s], toPosition = [%s]", position, toPosition);
    }

    /**
     * Returns a copy of the pending ids, not the committed ones that getSelectedIds reads.
     */
    @Override
    public List getSelectedItems() {
        return Collections.unmodifiableList(new ArrayList<>(selectedIds));
    }

    /**
     * A swipe does not remove the row; it passes the item's id to mediaActions.showError. A
     * missing list or a null placeholder is ignored.
     */
    @Override
    public void onItemSwiped(int position) {
        Timber.tag(TAG).v("onItemSwiped called with: position = [%s]", position);
        if (mediaActions != null && getCurrentList() != null) {
            UiListItem item = (UiListItem) getCurrentList().get(position);
            if (item != null) {
                mediaActions.showError((String) item.getId());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        PagedList current = getCurrentList();
        if (current == null) {
            Timber.tag(TAG).w("getItemViewType called but current list is NULL");
            // Without a list the manager cannot be asked, so a fixed type is returned.
            return Integer.MAX_VALUE - 1;
        }
        return delegatesManager.getItemViewType(current, position);
    }

    public void addSelection(String mediaId) {
        selectedIds.add(mediaId);
    }

    public void setShowHeader(boolean showSearchTerms) {
        if (showSearchTerms != this.showHeader) {
            this.showHeader = showSearchTerms;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Any payloads RecyclerView delivers, including the one from refreshItems, are replaced by one
     * built from the current fields, with tag currentSlug and the absolute position. For example,
     * an offset of 40 and position 3 give positionInList 43.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        PagedList current = getCurrentList();
        int offset = current == null ? 0 : current.getPositionOffset();
        int positionInList = position + offset;
        Timber.tag(TAG).v("onBindViewHolder position [%s], positionInList [%s]", position, positionInList);

        super.onBindViewHolder(holder, position, Collections.singletonList(BaseListItemBinder.ListItemPayload
                .createPayloadWithTag(
                        selectionMode, loading, selectedIds, playbackState, currentSlug, showHeader, positionInList,
                        filter)));
    }

    /**
     * Clears only the pending ids; clearPositions clears the committed ones.
     */
    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * Iterates a snapshot, so page loads during the loop do not change it. Placeholders are null
     * and never pass isInstance.
     */
    @NonNull
    public List getItemsOfType(Class retrieve) {
        List matchesType = new ArrayList<>();
        PagedList COPY = getCurrentList();
        if (COPY != null && !COPY.isEmpty() && !COPY.snapshot().isEmpty()) {
            for (UiListItem item : (List<UiListItem>) COPY.snapshot()) {
                if (retrieve.isInstance(item)) {
                    matchesType.add(item);
                }
            }
        }
        return matchesType;
    }

    /**
     * Reads committed items from positionMap in the map's iteration order, not list order; pending
     * ids are not included.
     */
    @NonNull
    public List getSelectedIds() {
        List ids = new ArrayList<>();

        for (UiListItem item : (Collection<UiListItem>) positionMap.values()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /**
     * Order matters: mapPositions reads selectedIds, so they are cleared only after being
     * resolved. Ids not found in the loaded list are lost.
     */
    public void commitSelection() {
        positionMap.clear();
        mapPositions(selectedIds);
        selectedIds.clear();
    }

    public void clearPositions() {
        positionMap.clear();
    }

    /**
     * Collects optional collaborators. Any that are not set stay null, and selectable defaults to
     * true.
     */
    public static final class SelectableMediaAdapterBuilder {

        private final Context context;
        private final PreferenceStore mediaContext;
        private TextListener mediaSource;
        private ContentListView mediaActions;
        private FavoriteableListener dataSource;
        private MediaListener playbackController;
        private VisibilityListener itemActionListener;
        private EpisodeActionListener actionListener;
        private boolean selectable = true;

        public SelectableMediaAdapterBuilder(Context context, PreferenceStore mediaContext) {
            this.context = context;
            this.mediaContext = mediaContext;
        }

        public SelectableMediaAdapter build() {
            return new SelectableMediaAdapter(context, mediaContext, mediaSource, mediaActions, dataSource,
                                              playbackController, itemActionListener, actionListener, selectable
            );
        }

        public SelectableMediaAdapterBuilder setActionListener(EpisodeActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public SelectableMediaAdapterBuilder setDataSource(FavoriteableListener dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public SelectableMediaAdapterBuilder setMediaActions(ContentListView mediaActions) {
            this.mediaActions = mediaActions;
            return this;
        }

        public SelectableMediaAdapterBuilder setItemActionListener(VisibilityListener itemActionListener) {
            this.itemActionListener = itemActionListener;
            return this;
        }

        public SelectableMediaAdapterBuilder setSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        public SelectableMediaAdapterBuilder setPlaybackController(MediaListener playbackController) {
            this.playbackController = playbackController;
            return this;
        }

        public SelectableMediaAdapterBuilder setMediaSource(TextListener mediaSource) {
            this.mediaSource = mediaSource;
            return this;
        }
    }
}
