package de.calteto.android.appbase.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import adapters.PlaybackQueueAdapter;
import app.base.ComponentInterface;
import app.image.PagingUtils;
import app.listeners.VisibilityListener;
import app.resources.Strings;
import app.viewmodel.MediaListViewModel;
import dialogs.Snackbars;

import de.calteto.android.domain.models.Playable;

import java.util.List;

import logging.Logger2;

/**
 * Base class for selectable playable lists. Subclasses supply the undo snackbar message and
 * commitRemoval, which runs when that snackbar closes in any way other than its action.
 */
public abstract class PlayableListFragment extends PendingFavoritesListFragment<Playable> implements VisibilityListener {

    //########## M e m b e r s

    protected MediaListViewModel presenter;

    //##################################################
    //##
    //## O v e r r i d e n
    //##
    //##################################################

    @Override
    protected void onSelectionChanged(int count) {
        super.onSelectionChanged(count);
        // The footer button is shown on every selection change, including a count of 0. Its
        // listener is set again each time.
        getBinding().toolbarBinding.subtitle.setVisibility(View.VISIBLE);
        getBinding().toolbarBinding.subtitle.setOnClickListener(v -> onFooterClicked(v));
    }

    public void onListEmpty() {
        showEmptyState(getString(Strings.playableListLabel));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        viewModel.setQueue(PagingUtils.filterPlayables(adapter.getItems()));
        viewModel.setQueueTitle(getString(Strings.playableListLabel));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showItems(List items) {
        if (getView() == null) {
            return;
        }

        // The selection ends before the snackbar appears. The list takes no database update from
        // here on, so the order that hideContent writes does not bring the removed rows back.
        hideContent();
        markBusy();
        Snackbars.make(getView(), getUndoMessage(items), Snackbar.LENGTH_LONG)
                .setAction(getString(Strings.snackbarAction), createRetryListener())
                .addCallback(createUndoCallback(items))
                .show();
    }

    @Override
    protected final RecyclerView.Adapter createAdapter() {
        // The same instance fills every listener role. The adapter is kept in the field because
        // other methods read items from it.
        adapter = new PlaybackQueueAdapter(requireContext(),
                navigator,
                this,
                this,
                this,
                this,
                this,
                this,
                null);
        return adapter;
    }

    @Override
    public void showSections(List list) {
        Logger2.info("onEditRequested with: itemIds = [%s]", list);
    }

    @Override
    protected void injectComponent(ComponentInterface app) {
        app.inject(this);
    }

    //##################################################
    //##
    //## A b s t r a c t
    //##
    //##################################################

    protected abstract String getUndoMessage(List<Playable> items);

    protected abstract void commitRemoval(List<Playable> items);

    //##################################################
    //##
    //## C a l l b a c k s
    //##
    //##################################################

    private void onRetryClicked(View v) {
        refreshList();
        reloadItems();
    }

    private void onFooterClicked(View v) {
        enableSelectMode();
    }

    private Snackbar.Callback createUndoCallback(final List<Playable> items) {
        return new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Without the action, items go to commitRemoval. The list is then refreshed, or
                // resources are released if the view is already gone.
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    commitRemoval(items);

                    scheduleReset();
                    if (getView() == null) {
                        releaseResources();
                    } else {
                        refreshList();
                    }
                }
            }
        };
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener createRetryListener() {
        return v -> onRetryClicked(v);
    }
}
