/*
 * Binds the six control views of a PlayerControlView from its inflated layout and attaches the
 * pause click handler. bind looks up each required view by id, casts it into the target's field
 * and returns an InnerUnbinder, which later nulls those fields and detaches the pause listener.
 * Each id must exist in the layout, since findRequiredView throws for a missing view.
 */
package de.calteto.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.calteto.android.R;

public class PlayerControlView$$ViewBinder<T extends PlayerControlView> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ivPlay, "field 'mIvPlay'");
        target.mIvPlay = finder.castView(view, R.id.ivPlay, "field 'mIvPlay'");
        view = finder.findRequiredView(source, R.id.ivPause, "field 'mIvPause' and method 'pauseClicked'");
        target.mIvPause = finder.castView(view, R.id.ivPause, "field 'mIvPause'");
        // The unbinder keeps its own reference to the pause view so that unbind can remove the
        // click listener from it.
        unbinder.pauseView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one,
        // so one tap calls pauseClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.pauseClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.ivError, "field 'mIvError'");
        target.mIvError = finder.castView(view, R.id.ivError, "field 'mIvError'");
        view = finder.findRequiredView(source, R.id.ivBlackListed, "field 'mIvBlacklisted'");
        target.mIvBlacklisted = finder.castView(view, R.id.ivBlackListed, "field 'mIvBlacklisted'");
        view = finder.findRequiredView(source, R.id.ivLoading, "field 'mIvLoading'");
        target.mIvLoading = finder.castView(view, R.id.ivLoading, "field 'mIvLoading'");
        view = finder.findRequiredView(source, R.id.pbLoading, "field 'mLoadingProgressBar'");
        target.mLoadingProgressBar = finder.castView(view, R.id.pbLoading, "field 'mLoadingProgressBar'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PlayerControlView> implements Unbinder {
        private T target;

        View pauseView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // The target is set to null after the first unbind, so a second call throws instead of
            // clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mIvPlay = null;
            // Removing the listener drops the anonymous handler's reference to the target view.
            pauseView.setOnClickListener(null);
            target.mIvPause = null;
            target.mIvError = null;
            target.mIvBlacklisted = null;
            target.mIvLoading = null;
            target.mLoadingProgressBar = null;
        }
    }
}
