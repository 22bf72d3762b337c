/*
 * Shows a list whose edit mode is driven by EditModeController and whose content arrives as paged
 * Resource updates. handleResource turns the loading, updated and not-found statuses into
 * placeholders, a submitted PagedList or the empty screen. Selection changes through the text
 * callbacks, and the done menu item ends the session and submits the selected items. After each
 * refresh the item count goes to onSelectionChanged, and an empty adapter switches to the empty
 * screen. On pause, pending removals are shown and their selection is reset.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.AbstractListFragment;
import app.ui.ContentListView;
import app.ui.ListCallbacks;
import app.data.Resource;
import resources.Ids;
import app.util.CollectionUtils;

public abstract class PagedListFragment extends AbstractListFragment implements ContentListView, ListCallbacks {

    /**
     * One controller per fragment. It is set up with the adapter in onViewCreated, before any edit
     * session can open.
     */
    private final EditModeController editModeController = new EditModeController();

    private final List<String> pendingRemovals = new ArrayList<>();

    private void submitItems(List<String> selected) {
        // Null or empty selections skip showing but still refresh.
        if (!CollectionUtils.isNullOrEmpty(selected)) {
            showSections(selected);
            showItems(selected);
        }
        // always refresh after edit state changes
        refreshAdapter();
    }

    private void flushPendingRemovals() {
        if (adapter != null) {
            for (final String pendingRemoval : pendingRemovals) {
                // Each pending id has its selection reset when an adapter exists. The list is
                // cleared either way, so without an adapter the ids are dropped.
                adapter.resetSelectionTo(pendingRemoval);
            }
        }
        pendingRemovals.clear();
    }

    private void refreshAdapter() {
        // The selection is committed before the data-set notification, so rebinding rows see the
        // final selection. With zero items, progress is hidden and the empty screen shown;
        // otherwise the count is reported.
        adapter.commitSelection();
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            hideProgress();
            showEmptyView();
        } else {
            onSelectionChanged(adapter.getItemCount());
        }
    }

    private void updateFromPagedList() {
        super.showPagingData();
        if (pagingData != null) {
            onSelectionChanged(pagingData.size());
        }
    }

    @Override
    public void showEmptyState() {
        if (adapter.getItemCount() == 0) {
            hideProgress();
            showEmptyView();
        } else {
            onSelectionChanged(adapter.getItemCount());
        }
    }

    @SuppressWarnings("unchecked")
    protected void handleResource(Resource resource, boolean hasData) {
        // LOADING shows placeholders only when data was already present. LOADING without data, and
        // any status not checked here, changes nothing.
        if (hasData && (resource.getStatus() == Resource.Status.LOADING)) {
            showLoadingPlaceholders();
        } else if (resource.getStatus() == Resource.Status.UPDATED) {
            // Null data or an empty PagedList counts as empty.
            if (resource.getData() == null || ((androidx.paging.PagedList) resource.getData()).isEmpty()) {
                showEmptyView();
            } else {
                // onListReady runs first, so the edit controller cleans up before new data is
                // submitted. The list is stored in pagingData and then its size is reported; for
                // example, twelve items give onSelectionChanged(12).
                onListReady();
                // update paging data
                pagingData = (androidx.paging.PagedList) resource.getData();
                adapter.submitList((androidx.paging.PagedList) resource.getData());
                updateFromPagedList();
            }
        } else if (resource.getStatus() == Resource.Status.NOT_FOUND) {
            showEmptyView();
        }
    }

    public final void reloadList() {
        // With an empty adapter, the edit controller cleans up first. Then the subclass redraws
        // from the selected ids, and stored positions are cleared.
        if (adapter.getItemCount() == 0) {
            onListReady();
        }

        final List idList = adapter.getSelectedIds();
        displayItems(idList);
        adapter.notifyDataSetChanged();
        adapter.clearPositions();
        onSelectionChanged(adapter.getItemCount());
    }

    /**
     * Enter select mode and allow edits
     */
    public void enableSelectMode() {
        editModeController.openEditMode(this, this, adapter);
        adapter.setLoading(true);
    }

    @Override
    public void showError(@Nullable String errorMsg) {
        // The message string is used as an item key: the selection is reset to it, and it is
        // passed as a one-element list to showSections and showItems.
        adapter.resetSelectionTo(errorMsg);
        showSections(Collections.singletonList(errorMsg));
        showItems(Collections.singletonList(errorMsg));
    }

    @Override
    public void onTextChanged(@NonNull String text) {
        adapter.deselect(text);
        editModeController.updateEditToolbarTitle(this, adapter);
    }

    /**
     * Shows the list again, on a new view and when the edit session ends.
     */
    @Override
    public void showContent() {
        if (getView() != null) {
            getBinding().recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * End the ongoing edit session
     */
    @Override
    public void hideContent() {
        editModeController.closeEditMode(this, this);
        adapter.setLoading(false);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        editModeController.updateMenuVisibility(menu, adapter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Done ends the edit session first and then submits the selected items. The item reaches
        // super either way.
        if (item.getItemId() == Ids.actionDone) {
            hideContent();
            submitItems(adapter.getSelectedItems());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending removals are shown before flushing, because flushing clears the list.
        if (!pendingRemovals.isEmpty()) {
            showSections(pendingRemovals);
            flushPendingRemovals();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editModeController.setupEditMode(this, adapter);
    }

    @Override
    public void onTextSubmitted(@NonNull final String text, @Nullable final String type, @Nullable final String espType) {
        // Ignored when the adapter has not been created yet.
        if (adapter != null) {
            adapter.addSelection(text);
            editModeController.updateEditToolbarTitle(this, adapter);
        }
    }

    @Override
    protected void onListReady() {
        editModeController.cleanup(this);
    }

    public final void showEmptyView() {
        editModeController.showEmptyScreen(this, this);
    }

    protected abstract void displayItems(final List selectedIds);
}
