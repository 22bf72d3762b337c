package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import adapters.PlaybackQueueAdapter;
import app.data.Resource;
import app.image.PagingUtils;
import resources.R;
import app.util.ResourceStatusUtils;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.UiListItem;

import java.util.Objects;

import java.util.List;

/**
 * A Fragment representing a scrollable list of items
 */
public abstract class ListFragment<T extends UiListItem> extends BaseListFragment
{
    protected PlaybackQueueAdapter adapter;
    protected List<T> items;

    /**
     * Read from the arguments. 0, the value when the key is missing, means nothing is restored.
     */
    private int scrollPosition;

    //----------------------------------------------------------
    // region private helpers

    private void setItems(List<T> items) {
        // this.items must be replaced only after submitItems, because submitItems diffs against
        // the previous list still held there.
        markPending();

        // do the actual update
        submitItems(items);

        // store items loaded
        this.items = items;
    }

    private void updateAdapter(List<T> items) {

        // trigger refresh callback
        onListReady();

        // actually replace the items in the adapter
        adapter.replaceItems(items, true);

        // update UI configuration
        onSelectionChanged(items.size());
    }
    // endregion

    //----------------------------------------------------------
    // region subclass stubs - needed implementation

    @SuppressWarnings("unchecked")
    protected void onResourceChanged(Resource resource) {
        // Only these three cases are handled. Any other status leaves the list as it is.
        if (ResourceStatusUtils.isLoadingWithoutData(resource.getStatus(), items)) {
            hideProgress();
            showPlaceholders();
        } else if (ResourceStatusUtils.isDataReady(resource)) {
            // A ready resource with null data makes requireNonNull throw.
            final List<T> loadedItems = (List<T>) resource.getData();

            if (shouldUpdate(items, resource.getStatus(), false)) {
                setItems(Objects.requireNonNull(loadedItems));
            }
        } else if (resource.getStatus() == Resource.Status.NOT_FOUND) {
            showLoading();
        }
    }

    protected void showPlaceholders() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
            // Placeholders go into the adapter only. The items field keeps its earlier value.
            adapter.replaceItems(PagingUtils.getLoadingPlaceholders(
                    getResources().getInteger(R.integer.list_placeholder_count), DisplayType.LIST), true);
            setToolbarTitle(toolbarTitle);
        }
    }

    protected void submitItems(List<T> items) {
        // use DiffUtil if possible to handle updates automatically
        if (this.items != null) {
            adapter.updateWithDiffUtil(this.items, items);
        } else {
            // if no current items are available, use replace instead of update
            adapter.replaceItems(items, true);
        }

        // An empty list has already reached the adapter, but it only shows loading. onListReady,
        // the selection update and the scroll restore are all skipped.
        if (items.isEmpty()) {
            showLoading();
        } else {
            updateAdapter(items);

            // restore scroll position if needed
            scrollToSavedPosition();
        }
    }

    protected void scrollToSavedPosition() {
        // The position must be above 0 and below the item count. For example, position 5 needs at
        // least 6 items.
        if (scrollPosition > 0 && adapter.getItemCount() > scrollPosition) {
            getBinding().recyclerView.scrollToPosition(scrollPosition);
        }
    }
    // endregion

    //----------------------------------------------------------
    // region lifecycle methods

    @Override
    public void onMediaStop() {
        // refresh all list items
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void releaseResources() {
        // A kept adapter survives release and is reused.
        if (adapter != null && !isReady) {
            adapter = null;
        }
    }

    @Override
    protected void readArguments(@Nullable Bundle args) {
        super.readArguments(args);

        if (args != null) {
            scrollPosition = args.getInt("BUNDLE_KEY_LIST_SCROLL_POSITION");
        }
    }
    // endregion
}
