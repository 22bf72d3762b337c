package app.image;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Utility methods for working with the {@link com.airbnb.lottie.LottieAnimationView} component
 */
public abstract class LottieUtils {

  /**
   * Used to reset the animation state once an animation ends
   */
  public static Animator.AnimatorListener createResetListener(final LottieAnimationView animationView) {
    // Only the end event does anything. A cancelled animation stays on its current frame.
    return new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // noop
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Rewinds to the first frame so the view shows its start state again after playing.
        animationView.setFrame(0);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        // noop
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        // noop
      }
    };
  }
}
