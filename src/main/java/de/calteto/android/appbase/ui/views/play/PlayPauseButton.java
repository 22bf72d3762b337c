package de.calteto.android.appbase.ui.views.play;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.util.Pair;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.appbase.ui.views.BaseAnimatedButton;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.player.playback.PlaybackControls;

import resources.Ids;
import resources.Layouts;
import resources.RawResources;
import resources.Styleables;

import app.listeners.MediaListener;

import logging.Logger2;

import app.media.session.MediaStrings;

import player.state.PlayerState;

import java.util.Objects;
import androidx.lifecycle.LifecycleObserver;

/**
 * View for playback controls used on various elements of the UI. It uses a listener to pass on
 * play and remove requests to the connected player.
 * <p>
 * To bind the view to a specific mediaItem use {@link #bind(MediaIdentifier, MediaListener)}
 * <p>
 * {@link PlayerState} is the master state which will determine how the emitted commands are handled
 * it can be either {@link PlayerState#PAUSED}, {@link PlayerState#PLAYING},
 * {@link PlayerState#BUFFERING}.
 * <p>
 * The class has a connected xml view that inflates itself and uses a Lottie view to show the
 * various animation states.
 * To show the starting animation for buffering state use {@link #showBuffering()}
 * To show just the pause icon use {@link #showPaused()}
 */
public class PlayPauseButton extends BaseAnimatedButton implements LifecycleObserver {

    private static final String TAG = PlayPauseButton.class.getSimpleName();

    private MediaListener listener;

    /**
     * Starts as PAUSED, so the first click requests playback. Only showBuffering, showPlaying and
     * showPaused change this field afterwards.
     */
    private PlayerState state = PlayerState.PAUSED;
    private boolean buttonDisabled = false;

    private MediaIdentifier mediaIdentifier;

    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Pair<ButtonTheme, ButtonVariant> parseAttributes(Context context, TypedArray styledAttributes) {
        final ButtonTheme theme = BaseAnimatedButton.ButtonTheme.fromValue(
                styledAttributes.getInt(Styleables.AnimatedButton_theme, 0));

        final ButtonVariant variant = BaseAnimatedButton.ButtonVariant.fromValue(
                styledAttributes.getInt(Styleables.AnimatedButton_variant, 0));

        return new Pair<>(theme, variant);
    }

    @Override
    protected LottieAnimationView createAnimationView(Context context) {
        Logger2.tag(TAG).debug("init called");

        // inflate XML file as layout of the view
        View view = inflate(getContext(), Layouts.play_pause_button, this);
        return Objects.requireNonNull(view.findViewById(Ids.play_pause_animation));
    }

    @Override
    protected void initAnimation() {
        setOnClickListener(this::onButtonClick);

        // The button shows playing only when the session is active and its current media equals
        // the bound identifier. An unbound button (null identifier) also matches when the current
        // identifier is null.
        final Activity activity = getActivity();
        if (PlaybackControls.isActive(activity) &&
                Objects.equals(PlaybackControls.getCurrentMediaIdentifier(activity), mediaIdentifier)) {
            showPlaying();
        } else {
            showPaused();
        }
    }

    public PlayerState getState() {
        return state;
    }

    /**
     * Returns null when no Activity wraps the view's context. Callers then skip all player
     * interaction.
     */
    private Activity getActivity() {
        // walk up the context wrappers until an activity is found
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Only stores the values; the shown animation is not refreshed here, so the caller must push
     * the state via updatePlaybackState or the show methods.
     */
    public void bind(MediaIdentifier mediaId, MediaListener itemListener) {
        mediaIdentifier = mediaId;
        listener = itemListener;
    }

    /**
     * Helper method that shows a loading animation
     * It will circle a limited number of frames until the signal to stop is sent
     */
    public void showBuffering() {
        if (state == PlayerState.BUFFERING) {
            // we are already showing this state
            return;
        }

        Logger2.tag(TAG).debug("Waiting for ID [%s] on [%s]", mediaIdentifier, hashCode());
        state = PlayerState.BUFFERING;

        // Frames below 4 are excluded while buffering. The MAX_VALUE repeat count keeps looping
        // until showPlaying or showPaused sets it back to 0.
        animationView.setMinFrame(4);
        animationView.setRepeatCount(Integer.MAX_VALUE);
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    /**
     * Helper method that shows a plaing animation
     * It will take off from the animation position (playing or paused)
     */
    private void showPlaying() {
        if (state == PlayerState.PLAYING) {
            // we are already showing this state
            return;
        }

        Logger2.tag(TAG).debug("Playing for ID [%s] on [%s]", mediaIdentifier, hashCode());
        state = PlayerState.PLAYING;

        // Repeat count 0 ends the buffering loop. The minimum frame stays at 4, as set for
        // buffering.
        animationView.setRepeatCount(0);
        animationView.setMinFrame(4);
        if (!animationView.isAnimating()) {
            // When not animating, progress 1 jumps straight to the final frame.
            animationView.setProgress(1f);
        } // if we are playing the animation will continue playing, so no need to set the progress
    }

    /**
     * Helper method that shows a the idle/pause animation
     * It will show the button in play mode
     */
    public void showPaused() {
        // Unlike the other show methods there is no early return, so every call resets to frame 0
        // at full alpha.
        Logger2.tag(TAG).debug("Paused for ID [%s] on [%s]", mediaIdentifier, hashCode());
        state = PlayerState.PAUSED;
        animationView.pauseAnimation();

        animationView.setRepeatCount(0);
        animationView.setMinFrame(0);
        animationView.setFrame(0);
        // Full alpha is restored regardless of setDimmed, while buttonDisabled keeps its value.
        animationView.setAlpha(1f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skips loading the Lottie raw resources in the layout editor preview.
        if (!isInEditMode()) { applyThemeAnimation(); }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cast picks the View overload, because a bare null would be ambiguous with Lottie's
        // overloads. onAttachedToWindow loads the themed animation again.
        animationView.setAnimation((Animation) null);
        animationView.setImageDrawable(null);

        super.onDetachedFromWindow();
    }

    /**
     * Applies the animation resolved by {@link BaseAnimatedButton.ButtonTheme} of the current state via its xml attr.
     */
    private void applyThemeAnimation() {
        // An unknown theme leaves whatever animation is already set.
        switch (theme) {
            case AUTO:
                animationView.setAnimation(RawResources.play_pause_auto);
                break;
            case LIGHT:
                animationView.setAnimation(RawResources.play_pause_light);
                break;
            case DARK:
                animationView.setAnimation(RawResources.play_pause_dark);
                break;
            default:
                break;
        }
    }

    /**
     * Dimming also blocks clicks through buttonDisabled. updatePlaybackState still changes the
     * icon.
     */
    public void setDimmed(boolean dimmed) {
        buttonDisabled = dimmed;
        if (dimmed) {
            animationView.setAlpha(0.5f);
        } else {
            animationView.setAlpha(1f);
        }
    }

    /**
     * Returns the button state it applied, or null with no visual change when no Activity is
     * found. STATE_PLAYING counts only while the session is active; otherwise it falls through to
     * paused. Skip states show buffering.
     */
    public PlayerState updatePlaybackState(@PlaybackStateCompat.State int playbackState) {
        Logger2.tag(TAG).verbose(
                "updatePlaybackState set [%s] for itemId: [%s] with mButtonState: [%s]",
                MediaStrings.sessionStateName(playbackState),
                mediaIdentifier,
                state);

        PlayerState start = null;
        final Activity activity = getActivity();
        if (null != activity) {
            if (playbackState == PlaybackStateCompat.STATE_PLAYING &&
                    PlaybackControls.isActive(activity)
            ) {
                showPlaying();
                start = PlayerState.PLAYING;
            } else if (playbackState == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT ||
                    playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS ||
                    playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM) {
                showBuffering();
                start = PlayerState.BUFFERING;
            } else {
                showPaused();
                start = PlayerState.PAUSED;
            }
        }
        Logger2.tag(TAG).verbose("updatePlaybackState resulted in mButtonState: [%s]", start);
        return start;
    }

    /**
     * The listener then receives a null identifier on every click.
     */
    public void setUpPlayButton(MediaListener itemListener) {
        bind(null, itemListener);
    }

    private void onButtonClick(View view) {
        togglePlayback();
    }

    /**
     * From PAUSED a click shows buffering and requests play. From PLAYING or BUFFERING it pauses
     * and requests removal, and the listener is notified even when no Activity is found.
     */
    private void togglePlayback() {
        if (buttonDisabled) { return; }

        if (state == PlayerState.PAUSED) {
            showBuffering();
            if (listener != null) {
                listener.onMediaPlay(mediaIdentifier);
            }
        } else {
            stopPlayback();
            if (listener != null) {
                listener.onMediaRemove(mediaIdentifier);
            }
        }
    }

    private void stopPlayback() {
        final Activity activity = getActivity();
        if (null != activity) {
            // The icon is reset before the player is paused, and the player is only paused when
            // the button is not already paused.
            if (state != PlayerState.PAUSED) {
                showPaused();
                PlaybackControls.pause(activity);
            }
        }
    }
}
