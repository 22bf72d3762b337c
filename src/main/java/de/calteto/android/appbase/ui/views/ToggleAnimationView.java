package de.calteto.android.appbase.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listeners.FavoriteButtonListener;

import logging.Logger2;

/*
    An element that can be in the two states 'selected' and 'deselected'. Selecting plays the animation from
    frame 0 to midFrame, deselecting plays it from midFrame to endFrame.
 */
public abstract class ToggleAnimationView
        extends BaseAnimatedButton {

    private static final String logTag = "p";

    /**
     * Frame bounds of the animation: selecting plays 0 to midFrame, deselecting plays midFrame to
     * endFrame.
     */
    private final int midFrame;
    private final int endFrame;

    private FavoriteButtonListener interactionListener;
    /**
     * Kept apart from View's own selected state; isSelected returns this value, so the click
     * handler toggles it.
     */
    private boolean selected = false;

    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        // Called after an animation ends or is cancelled; without a listener nothing is reported.
        private void handleAnimationFinish() {
            Logger2.tag(logTag).log("handleAnimationFinish(): mExternalListener = [%s]", interactionListener);
            if (interactionListener == null) {
                return;
            }
            interactionListener.onAddFavoriteClick();
            if (selected) {
                interactionListener.onRemoveFavoriteClick();
            } else {
                interactionListener.onFavoriteRemoved();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            setSelected(selected, false, true);
            handleAnimationFinish();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            handleAnimationFinish();
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (interactionListener != null) {
                // selected has already changed when the animation starts, so the listener receives
                // the new state.
                interactionListener.onFavoriteToggled(ToggleAnimationView.this, selected);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    protected ToggleAnimationView(Context c, @Nullable AttributeSet attrs,
                                  int midFrame,
                                  int endFrame) {
        super(c, attrs);
        this.midFrame = midFrame;
        this.endFrame = endFrame;
    }

    private void animateDeselect(boolean animate) {
        animationView.setMinAndMaxFrame(midFrame, endFrame);
        if (animate) {
            if (!animationView.isAnimating()) {
                animationView.playAnimation();
            }
        } else {
            animationView.removeAllAnimatorListeners();
            if (!animationView.isAnimating()) {
                // Without animation the view jumps straight to the last frame of the deselect
                // range.
                animationView.setFrame(endFrame);
            }
        }
    }

    private void animateSelect(boolean animate) {
        animationView.setMinAndMaxFrame(0, midFrame);

        if (animate) {
            if (!animationView.isAnimating()) {
                animationView.playAnimation();
            }
        } else {
            animationView.removeAllAnimatorListeners();
            if (!animationView.isAnimating()) {
                // Without animation the view jumps straight to the last frame of the select range.
                animationView.setFrame(midFrame);
            }
        }
    }

    private static void handleClick(@NonNull View v) {
        ToggleAnimationView interactionView = (ToggleAnimationView) v;
        // Each click toggles the state, plays the animation and lets the listener be attached.
        boolean selectedState = !v.isSelected();
        interactionView.setSelected(selectedState, true, false);
    }

    protected abstract int getAnimationRes();

    @Override
    protected void initAnimation() {
        // In the layout editor no click handling or animation is set up.
        if (isInEditMode()) {
            return;
        }
        // add the click listener and leave the animation handling to the state setter
        setOnClickListener(ToggleAnimationView::handleClick);
        animationView.setAnimation(getAnimationRes());
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes the selection state and allows to choose whether the animation is played. A corresponding
     * listener (see {@link #setInteractionListener(FavoriteButtonListener)}) is notified when the
     * animation starts and finishes.
     *
     * @param selected      pass true or false to change the corresponding state.
     * @param shouldAnim    whether the animation should be played (in the appropriate direction).
     *                      If this is false, the view jumps to the end frame of the new state.
     * @param disableUpdate whether the listener should not be attached for this change
     * @see #isSelected()
     */
    public void setSelected(final boolean selected, final boolean shouldAnim, final boolean disableUpdate) {
        // nothing to do if the state is unchanged
        if (this.selected == selected) {
            // An unchanged state plays no animation and fires no listener callbacks.
            return;
        }
        // The state is stored before the animation starts, so the listener callbacks see the new
        // value.
        this.selected = selected;

        if (disableUpdate) {
            animationView.removeAllAnimatorListeners();
        } else {
            animationView.addAnimatorListener(animatorListener);
        }

        if (this.selected) {
            animateSelect(shouldAnim);
        } else {
            animateDeselect(shouldAnim);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // animationView is checked for null before it is used.
        if (visibility == View.GONE && animationView != null && animationView.isAnimating()) {
            // the view disappeared while an animation was running
            animationView.cancelAnimation();
        }
    }

    public void setInteractionListener(FavoriteButtonListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
