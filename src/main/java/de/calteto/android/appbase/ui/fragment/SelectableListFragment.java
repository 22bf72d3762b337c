/*
 * Runs the edit mode through EditModeController: enableSelectMode opens it, the text callbacks add
 * or remove pending ids, and the done item closes it and submits the selection. After a submit,
 * the adapter stashes pending items and either the empty screen or the new item count follows.
 * reloadItems brings stashed items back. onViewCreated sets up the controller before submitting
 * existing items and making the list visible.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.domain.models.UiListItem;

import java.util.Collections;
import java.util.List;

import app.ui.ContentListView;
import app.ui.ListCallbacks;
import resources.Ids;

/**
 * List fragment with an edit mode in which items can be selected and removed.
 */
public abstract class SelectableListFragment<T extends UiListItem> extends ListFragment<T> implements ContentListView, ListCallbacks {

    protected final EditModeController editModeController = new EditModeController();

    private void clearAndRefresh() {
        // Stashing comes before the notification, so rows rebind without the stashed items. An
        // empty result hides progress and shows the empty screen; otherwise the count goes to
        // onSelectionChanged.
        adapter.stashPendingItems();
        // always refresh after edit state changes
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            hideProgress();
            showEmptyView();
        } else {
            onSelectionChanged(adapter.getItemCount());
        }
    }

    private void submitSelected() {
        final List<String> selected = adapter.getSelectedItems();
        // An empty selection is not shown but still triggers the stash and refresh.
        if (!selected.isEmpty()) {
            showItems(selected);
        }
        clearAndRefresh();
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

    public void reloadItems() {
        // If the adapter is empty, the controller cleans up first; then stashed items are restored
        // and the new count is reported.
        if (adapter.getItemCount() == 0) {
            onListReady();
        }

        adapter.restoreStashedItems();
        onSelectionChanged(adapter.getItemCount());
    }

    /**
     * Enter select mode and allow edits
     */
    public void enableSelectMode() {
        editModeController.openEditMode(this, this, adapter);
        adapter.setLoading(true);
        // The full notification makes every row rebind with the changed loading flag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSwitchChanged(final boolean enable) {
        adapter.setHighlightEnabled(enable);
    }

    @Override
    public void showError(@Nullable String errorMsg) {
        // The message string is used as an item id: that item is stashed and passed alone to
        // showItems.
        adapter.stashItemById(errorMsg);
        showItems(Collections.singletonList(errorMsg));
    }

    @Override
    public void onTextChanged(@NonNull String text) {
        adapter.removePendingId(text);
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
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        editModeController.updateMenuVisibility(menu, adapter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == Ids.actionDone) {
            // Done ends the edit session first and then submits the selection. The item reaches
            // super either way.
            hideContent();
            submitSelected();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editModeController.setupEditMode(this, adapter);

        // Items already held are submitted after the controller is set up, and showContent then
        // makes the list visible.
        if (items != null) {
            submitItems(items);
        }
        showContent();
    }

    @Override
    public void onTextSubmitted(@NonNull final String text, @Nullable final String type, @Nullable final String espType) {
        adapter.addPendingId(text);
        editModeController.updateEditToolbarTitle(this, adapter);
    }

    @Override
    protected void onListReady() {
        editModeController.cleanup(this);
    }

    public final void showEmptyView() {
        editModeController.showEmptyScreen(this, this);
    }
}
