/*
 * Abstract station fragment that holds two UI-thread flags, busy and hasData, and registers
 * LiveData observers on the injected PlayerViewModel once the view exists. onViewCreated observes
 * three streams: playback state updates, ad/load state updates and in-stream metadata updates. The
 * load-state stream is turned into onSwitchChanged(on) calls, and the other two go to the
 * observers that subclasses return from the two getter hooks, where a null hook skips that stream.
 * markBusy sets busy, scheduleReset clears it half a second later, and shouldUpdate combines both
 * flags to decide whether a subclass should refresh. All observers dereference viewModel, so
 * injection through injectComponent has to have happened before onViewCreated.
 */
package de.calteto.android.appbase.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.lifecycle.Observer;

import javax.inject.Inject;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.player.playback.PlaybackControls;
import app.listeners.MediaListener;
import app.listeners.SwitchListener;
import app.data.PlayerViewController;
import app.data.Resource;
import app.viewmodel.PlayerViewModel;
import app.base.ComponentInterface;

import java.util.List;

/**
 * Handles basic features that affect all station fragments
 * <p>
 * - Enqueue station list when a station is clicked
 * - Observe play information when enqueuing is done
 */
public abstract class BaseStationFragment extends ToolbarFragment implements MediaListener, SwitchListener {

    /**
     * While true, shouldUpdate returns false whatever the data. It is set by markBusy and cleared
     * by the delayed reset runnable or by onDestroyView.
     */
    private boolean busy = false;

    /**
     * Set by markPending and cleared by markNotPending and onDestroyView. While false,
     * shouldUpdate lets every update through unless the fragment is busy.
     */
    private boolean hasData = false;

    /**
     * Kept as one instance so scheduleReset can remove an earlier post of the same runnable before
     * posting it again.
     */
    private final Runnable resetRunnable = () -> this.checkCastOverlay();

    /**
     * Runs from the view's message queue after scheduleReset, and its only effect is to clear
     * busy.
     */
    @UiThread
    private void checkCastOverlay() {
        busy = false;
    }

    /**
     * LOADED and STARTED map to on = true, and any other non-null state maps to false. A null
     * emission leaves the switch unchanged.
     */
    private void onLoadStateChanged(PlayerViewController.PlayerState state) {
        if (state != null) {
            final boolean on =
                    state == PlayerViewController.PlayerState.LOADED ||
                            state == PlayerViewController.PlayerState.STARTED;
            onSwitchChanged(on);
        }
    }

    @Override
    public void onMediaRemove(MediaIdentifier identifier) {
        // no-op
    }

    /**
     * Not private, so BaseFragmentInjector.injectViewModel can assign it directly.
     */
    @Inject
    protected PlayerViewModel viewModel;

    private void observeLoadState() {
        // The LiveData is untyped here, so each emission is cast to
        // PlayerViewController.PlayerState before it is handled.
        viewModel.getPlayerAdStateUpdates().observe(
                getViewLifecycleOwner(),
                state -> this.onLoadStateChanged((PlayerViewController.PlayerState) state));
    }

    /**
     * Bound to the view lifecycle, so LiveData drops the observer when the view is destroyed. A
     * null observer means the subclass wants nothing from this stream.
     */
    @UiThread
    private void observeSecondaryData(Observer observer) {
        if (observer != null) {
            viewModel.getInStreamMetadataUpdates().observe(
                    getViewLifecycleOwner(),
                    observer
            );
        }
    }

    /**
     * Same pattern as the in-stream metadata stream, but for playback state updates. It is
     * registered first in onViewCreated.
     */
    @UiThread
    private void observeTertiaryData(Observer observer) {
        if (observer != null) {
            viewModel.getPlaybackStateUpdates().observe(
                    getViewLifecycleOwner(),
                    observer
            );
        }
    }

    @UiThread
    protected final void markBusy() {
        this.busy = true;
    }

    protected boolean isNotBusy() {
        return !busy;
    }

    /**
     * Example: with busy false, hasData true, non-null data, a status other than UPDATED and
     * dataChanged false, the result is false. Flipping any one of these four makes it true. If
     * busy is true, the result is false in every case.
     */
    protected boolean shouldUpdate(Object data, Resource.Status status, boolean dataChanged) {
        return !busy && (!hasData || data == null || status == Resource.Status.UPDATED || dataChanged);
    }

    /**
     * Default null means the metadata stream is not observed. Subclasses override this to receive
     * it.
     */
    protected Observer getSecondaryObserver() {
        return null;
    }

    /**
     * Default null means the playback-state stream is not observed.
     */
    protected Observer getTertiaryObserver() {
        return null;
    }

    @Override
    protected void injectComponent(ComponentInterface componentInterface) {
        // Hands this fragment to the component, which fills the @Inject viewModel field.
        componentInterface.inject(this);
    }

    @UiThread
    protected void markNotPending() {
        this.hasData = false;
    }

    @UiThread
    protected void markPending() {
        this.hasData = true;
    }

    protected void playList(Activity activity, String queueTitle, List playables) {
        // Replaces the player's queue with the given items under queueTitle. Nothing else in this
        // class is involved.
        PlaybackControls.replaceQueueFromItems(
                activity,
                queueTitle,
                playables);
    }

    /**
     * The delay is DateUtils.SECOND_IN_MILLIS / 2, which is 500 ms. Each call removes the pending
     * post and posts again, so busy clears 500 ms after the last call. With no view nothing is
     * posted, and busy stays set until onDestroyView.
     */
    @UiThread
    protected final void scheduleReset() {
        if (this.getView() != null) {
            this.getView().removeCallbacks(this.resetRunnable);
            this.getView().postDelayed(this.resetRunnable, DateUtils.SECOND_IN_MILLIS / 2);
        }
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags reset, so a recreated view starts not busy and treated as having no data.
        busy = false;
        hasData = false;
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered in this order: playback state, then load state, then metadata.
        observeTertiaryData(getTertiaryObserver());
        observeLoadState();
        observeSecondaryData(getSecondaryObserver());
    }
}
