/*
 * Animated download button with three states (initial, loading and finished), shown through a
 * Lottie animation and an optional circular ProgressBar. The BaseAnimatedButton constructor calls
 * three hooks in order. parseAttributes reads the circle flag, theme and variant.
 * createAnimationView inflates the layout and finds both views. initAnimation picks the animation
 * and applies the current state. Callers then move between states with setInitialState,
 * setLoadingState and setFinishedState, each of which sets the frame range based on currentState
 * and then updates it.
 */
package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.Booleans;
import app.resources.Colors;
import resources.Ids;
import resources.Layouts;
import resources.Styleables;

import app.util.FeatureFlags;

import logging.Logger2;

/**
 * General purpose download button
 *
 */
public class DownloadButton extends BaseAnimatedButton
{

    private static final String TAG = "DownloadButton";

    // The state values are the animation frames: 0 = no download, 11 = downloading, 20 = downloaded
    private int currentState = 0;

    /**
     * Assigned by createAnimationView while the superclass constructor runs. Giving it an
     * initializer would overwrite that value once the constructor returns.
     */
    private ProgressBar progressBar;
    /**
     * Set by parseAttributes during the superclass constructor, and only when XML attributes
     * exist; with null attrs it stays false. Like progressBar, it must not get an initializer.
     */
    private boolean showCircle;

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the base class read from the DownloadButton styleable, whose indexes parseAttributes
     * relies on.
     */
    @NonNull
    @Override
    protected int[] getStyleable() {
        return Styleables.DownloadButton;
    }

    /**
     * Removes any tint set by tintProgress so the loading progress uses the drawables' own
     * colours.
     */
    private void clearProgressFilters() {
        if (progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().clearColorFilter();
        }
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().clearColorFilter();
        }
    }

    /**
     * Any value other than 0 or 11 is treated as finished.
     */
    private void applyCurrentState() {
        if (currentState == 0) {
            setInitialState();
        } else if (currentState == 11){
            setLoadingState(0, false);
        } else {
            setFinishedState(false);
        }
    }

    /**
     * STAGE uses one animation regardless of theme; LIST and any other variant pick the animation
     * by theme.
     */
    @SuppressWarnings("ConstantConditions")
    private void applyStyleAnimation() {
        switch (variant) {
            case STAGE:
                animationView.setAnimation(Booleans.download_stage);
                break;
            case LIST:
            default:
                applyThemeAnimation();
                break;
        }

    }

    @SuppressWarnings("ConstantConditions")
    private void applyThemeAnimation() {
        switch (theme) {
            case DARK:
                animationView.setAnimation(Booleans.download_dark);
                break;
            case LIGHT:
                animationView.setAnimation(Booleans.download_light);
                break;

            case AUTO:
            default:
                animationView.setAnimation(Booleans.download);
                break;
        }
    }

    /**
     * SRC_IN replaces the drawable's colour with the given one while keeping its shape and alpha.
     */
    @SuppressWarnings("ConstantConditions")
    private void tintProgress(final int color) {
        final PorterDuff.Mode   SRC_IN_MODE = PorterDuff.Mode.SRC_IN;

        if (progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(color, SRC_IN_MODE);
        }
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().setColorFilter(color, SRC_IN_MODE);
        }

    }

    /**
     * Progress is animated only when the feature flag allows it and the value is non-zero, so a
     * reset to 0 jumps at once.
     */
    private void setProgress(final int progress) {
        if (progressBar == null) {
            return;
        }

        Logger2.tag(TAG).debug("DownloadButton setProgress [%s]", progress);
        if (FeatureFlags.supportsAnimatedProgress() && progress != 0) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Missing attributes read as 0, giving AUTO and STAGE. Unknown values fall back the same way
     * through fromValue.
     */
    @Nullable
    @Override
    protected Pair<ButtonTheme, ButtonVariant> parseAttributes(@NonNull Context context, @NonNull TypedArray ta) {
        Pair<ButtonTheme, ButtonVariant> result;

        showCircle = ta.getBoolean(Styleables.DownloadButton_dbtn_show_circle, false);

        ButtonTheme theme = ButtonTheme.fromValue(ta.getInt(Styleables.DownloadButton_dbtn_theme, 0));
        ButtonVariant variant = ButtonVariant.fromValue(ta.getInt(Styleables.DownloadButton_dbtn_type, 0));

        result = new Pair<>(theme, variant);
        return result;
    }

    @NonNull
    @Override
    protected LottieAnimationView createAnimationView(@NonNull Context context) {
        View.inflate(context, Layouts.view_download_button, this);
        progressBar = findViewById(Ids.download_progress);
        return findViewById(Ids.download_animation);
    }

    /**
     * Skipped in layout editor previews, which then show the inflated layout without an animation
     * or state.
     */
    @Override
    protected void initAnimation() {
        if (!isInEditMode()) {
            applyStyleAnimation();
            applyCurrentState();
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getProgress() {
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    /**
     * The animation is reloaded only when leaving another state. The range is pinned to frame 0.
     * With the circle shown, the ring is drawn full at 100 and tinted white for STAGE or
     * download_circle otherwise.
     */
    public void setInitialState() {

        Logger2.tag(TAG).verbose("setInitialState with mCurrentState = [%s], mShowCircle = [%s]", currentState, showCircle);
        if (currentState != 0) {
            applyStyleAnimation();
            currentState = 0;
        }

        animationView.setMinAndMaxFrame(0, 0);
        animationView.setFrame(0);
        if (showCircle) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(100);
            tintProgress(ContextCompat.getColor(getContext(), variant == ButtonVariant.STAGE ? android.R.color.white : Colors.download_circle));
        } else {
            progressBar.setVisibility(INVISIBLE);
        }

    }

    /**
     * A progress of 100 goes straight to the finished state without animation. Otherwise the range
     * ends at frame 11. Entering loading with animated true and progress 0 plays from frame 0:
     * after setInitialState the range 0..0 becomes 0..11. Entering loading any other way jumps to
     * frame 11. While already loading, only the progress bar changes.
     */
    public void setLoadingState(final int progress, final boolean animated) {
        Logger2.tag(TAG).debug("setLoadingState with mCurrentState = [%s],progress = [%s], animated = [%s]", currentState, progress, animated);

        if (progress == 100) {
            setFinishedState(false);
            return;
        }
        Logger2.tag(TAG).debug("setLoadingState progress %s  animated %s currentState %s", progress, animated, currentState);
        animationView.setMaxFrame(11);

        progressBar.setVisibility(VISIBLE);
        if (animated && currentState != 11 && progress == 0) {
            animationView.setFrame(0);
            animationView.playAnimation();

        } else if (currentState != 11){
            animationView.setFrame(11);
        }
        clearProgressFilters();
        setProgress(progress);
        currentState = 11;
    }


    /**
     * Uses frames 11 to 20. From loading it plays 11 to 20, reloading the animation first when
     * animated is true. From initial it jumps to 20. When already finished, the frame is left
     * alone. The circle, if shown, is tinted download_finished.
     */
    public void setFinishedState(final boolean animated) {
        Logger2.tag(TAG).verbose("setFinishedState with mCurrentState = [%s], mShowCircle = [%s]", currentState, showCircle);

        setProgress(100);
        animationView.setMinAndMaxFrame(11, 20);
        if (currentState == 11) {
            if (animated) {
                applyStyleAnimation();
            }
            animationView.setFrame(11);
            animationView.playAnimation();
        } else if (currentState == 0) {
            animationView.setFrame(20);
        }

        currentState = 20;
        if (showCircle) {
            progressBar.setVisibility(VISIBLE);

            tintProgress(ContextCompat.getColor(getContext(), Colors.download_finished));
        } else {
            progressBar.setVisibility(INVISIBLE);
        }
    }


}
