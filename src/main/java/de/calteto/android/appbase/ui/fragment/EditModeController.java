/*
 * Drives a list fragment's edit mode. It sets up swipe and drag handling on the host's
 * RecyclerView and turns the toolbar into an edit toolbar whose title shows the selection count.
 * When the list is empty it adds an ActionModuleFragment in the edit container, and it removes
 * that fragment again on cleanup. The host and ListCallbacks are passed into each call rather than
 * stored. The only state is a Handler plus the SwipeActionCallback and ItemTouchHelper that
 * setupEditMode creates, which hideSelectAll, showSelectAll and startDrag need. showEmptyScreen
 * posts its fragment add 300 ms later, and cleanup cancels such posts before tearing down.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectionProvider;
import app.image.SwipeActionCallback;
import resources.R;
import app.ui.ListCallbacks;

import java.util.Objects;

import logging.Logger2;

public class EditModeController {

    private static final String TAG = "x";

    /**
     * Bound to the looper of the constructing thread; requireNonNull makes construction throw
     * NullPointerException on a thread that has no Looper.
     */
    private final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));

    /**
     * Both are null until setupEditMode runs and are replaced on each setupEditMode call.
     */
    private SwipeActionCallback editModeAdapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Navigation click in edit mode only asks the callbacks to hide the content; the clicked view
     * is not used.
     */
    private static void onNavigationClicked(ListCallbacks listCallbacks, View view) {
        listCallbacks.hideContent();
    }

    /**
     * Reached only through the runnable that showEmptyScreen posts.
     */
    private void showFragmentWithOwner(BaseListFragment host, ListCallbacks owner) {

        // the delayed runnable may arrive after the fragment is destroyed, so showEditContent checks for null
        // values and returns early
        showEditContent(host, owner);
    }

    private void removeEmptyFragment(Fragment host) {

        // Looks the fragment up by the same tag showEditContent adds it under.
        final FragmentManager fragmentManager = host.getChildFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentByTag(ActionModuleFragment.TAG);
        // The isRemoving check stops a second cleanup from queueing another removal of a fragment
        // already on its way out.
        if (host.getView() != null && fragment != null && !fragment.isRemoving()) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * Inverse of showEditContent: hides the edit container and shows the list again.
     */
    private void hideEmptyContainer(BaseListFragment host) {
        if (host.getView() != null) {
            host.getBinding().toolbarBinding.container.setVisibility(View.GONE);
            host.getBinding().recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupEditToolbar(Toolbar toolbar, ListCallbacks listCallbacks) {

        // Replaces the normal navigation icon and description; closeEditMode restores them through
        // host.setupToolbar.
        toolbar.setNavigationIcon(R.drawable.edit_mode_navigation_icon);
        toolbar.setNavigationContentDescription(R.string.edit_mode_title);
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(listCallbacks, v));
    }

    private void showEditContent(BaseListFragment host, ListCallbacks listCallbacks) {
        // The null, view and isStateSaved checks matter because this runs late from a posted
        // runnable. Committing a FragmentTransaction after the state is saved throws
        // IllegalStateException.
        if (host != null && listCallbacks != null && host.getView() != null && !host.isStateSaved()) {
            host.getBinding().toolbarBinding.container.setVisibility(View.VISIBLE);
            host.getBinding().recyclerView.setVisibility(View.GONE);

            // The fragment instance comes from the callbacks and is added under
            // ActionModuleFragment.TAG, the tag that showEmptyScreen and removeEmptyFragment look
            // up.
            final ActionModuleFragment actionModuleFragment = listCallbacks.getListener();
            final FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction();
            // The same enter and exit animations are used for both the forward and the pop
            // direction.
            transaction.setCustomAnimations(R.anim.edit_mode_enter, R.anim.edit_mode_exit, R.anim.edit_mode_enter,
                                            R.anim.edit_mode_exit);
            transaction.add(R.id.edit_mode_container, actionModuleFragment, ActionModuleFragment.TAG);
            transaction.commit();
        }
    }

    void closeEditMode(BaseListFragment host, ListCallbacks listCallbacks) {

        Logger2.tag(TAG).debug("closeEditMode called");

        // Unlike openEditMode, this does not check getView(), so the host's binding must still
        // exist when it is called.
        host.getBinding().bottomBarBinding.toolbarContainer.setVisibility(View.VISIBLE);

        listCallbacks.showContent();

        // setup toolbar and options menu
        host.setupToolbar();

        final Menu menu = host.createToolbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Outside edit mode every item is shown and enabled except menu_remove_selected, which
            // is hidden and disabled.
            final boolean showItem = item.getItemId() != R.id.menu_remove_selected;
            item.setVisible(showItem);
            item.setEnabled(showItem);
        }
    }

    void hideSelectAll() {
        // Swipe stays on in both states; only drag is toggled, and setupEditMode must have run
        // first or editModeAdapter is null.
        editModeAdapter.setSwipeEnabled(true);
        editModeAdapter.setDragEnabled(false);
    }

    void showSelectAll() {
        // Turns drag on alongside swipe; also requires setupEditMode first.
        editModeAdapter.setSwipeEnabled(true);
        editModeAdapter.setDragEnabled(true);
    }

    void updateMenuVisibility(final Menu menu, final SelectionProvider provider) {
        Logger2.tag(TAG).debug("onCreateOptionsMenu called");

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final boolean show;
            if (item.getItemId() == R.id.menu_remove_selected) {
                // In selection mode only the remove item can show, and only with at least one
                // selected item; with zero selected, every item is hidden.
                show = provider.isSelectionMode() && !provider.getSelectedItems().isEmpty();
            } else {
                // Outside selection mode the rule is reversed: all other items show and the remove
                // item is hidden.
                show = !provider.isSelectionMode();
            }
            item.setVisible(show);
            item.setEnabled(show);
        }
    }

    void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Manual drag start, for example from a handle; requires itemTouchHelper from
        // setupEditMode.
        itemTouchHelper.startDrag(viewHolder);
    }

    void setupEditMode(BaseListFragment host, SwipeActionCallback.Listener listener) {

        // swipe actions
        editModeAdapter = new SwipeActionCallback(host.requireContext(), listener);
        // The helper wraps the callback, so the swipe and drag flags set on editModeAdapter decide
        // what gestures it accepts.
        itemTouchHelper = new ItemTouchHelper(editModeAdapter);
        editModeAdapter.setSwipeEnabled(true);
        editModeAdapter.setDragEnabled(false);

        final RecyclerView rv = host.getRecyclerView();
        // Attaching binds the gesture handling to the host's current RecyclerView.
        itemTouchHelper.attachToRecyclerView(rv);
        // disable move and change animations
        if (rv.getItemAnimator() != null) {
            rv.getItemAnimator().setMoveDuration(0);
            rv.getItemAnimator().setChangeDuration(0);
        }
    }

    void openEditMode(BaseListFragment host, ListCallbacks listCallbacks, SelectionProvider listener) {

        Logger2.tag(TAG).debug("openEditMode called");

        // the list's toolbar becomes the edit toolbar, so it stays shown
        if (host.getView() != null) {

            // The title is set from the current selection count before the edit navigation is
            // installed.
            updateEditToolbarTitle(host, listener);

            // setup temp toolbar
            setupEditToolbar(host.createToolbar(), listCallbacks);
        }
    }

    void cleanup(BaseListFragment host) {

        // remove any delayed runnables
        handler.removeCallbacksAndMessages(null);

        // Cancelling first stops a pending add from showEmptyScreen from re-adding the fragment
        // after it is removed here.
        removeEmptyFragment(host);
        hideEmptyContainer(host);
    }

    void showEmptyScreen(BaseListFragment host, ListCallbacks owner) {

        // Three outcomes: no fragment and a live view post a delayed add; an existing fragment
        // only re-shows the container; no view does nothing.
        Logger2.tag(TAG).debug("showEmptyScreen with: host = [%s], owner = [%s]", host, owner);

        // only add the fragment if it doesn't exist yet
        final Fragment existingFragment = host.getChildFragmentManager().findFragmentByTag(ActionModuleFragment.TAG);
        // The tag check keeps repeated calls from stacking several ActionModuleFragments, though
        // calls within the 300 ms window can each post a runnable.
        if (existingFragment == null && host.getView() != null) {
            final Runnable showFragmentRunnable = () -> showFragmentWithOwner(host, owner);

            // add the fragment after a short delay
            handler.postDelayed(showFragmentRunnable, 300);
        } else if(host.getView() != null) {
            // The fragment is already attached, so only its container needs to be visible again.
            host.getBinding().toolbarBinding.container.setVisibility(View.VISIBLE);
        }
    }

    void updateEditToolbarTitle(BaseListFragment host, SelectionProvider provider) {

        // Count drives the title; for example 0 selected gives the plain edit-mode title.
        final int editCount = provider.getSelectedItems().size();

        Logger2.tag(TAG).debug("updateToolbarInEditMode called with editCount = [%d]", editCount);

        // Any count above zero uses the plurals resource with the count as both quantity and
        // format argument, so 3 selected picks the form for 3 and inserts 3.
        String title = editCount == 0 ?
                host.getString(R.string.edit_mode_title) :
                host.getResources().getQuantityString(R.plurals.edit_mode_selected_count, editCount, editCount);

        host.setToolbarTitle(title);

        // trigger a menu update
        if (host.getActivity() != null) {
            // Asks the activity to rebuild its options menu so item visibility can follow the new
            // selection.
            host.getActivity().invalidateOptionsMenu();
        }
    }
}
