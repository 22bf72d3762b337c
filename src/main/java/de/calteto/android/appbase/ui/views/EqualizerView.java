/*
 * Switches between a looping Lottie equalizer animation and a static view, both inflated from
 * view_equalizer, depending on playback state. Both setPlayPause variants also require
 * PlaybackControls.isActive to be true for the hosting context. That context must be an Activity,
 * or the casts throw ClassCastException.
 */
package de.calteto.android.appbase.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import de.calteto.android.player.playback.PlaybackControls;

import app.resources.Booleans;
import resources.Ids;
import resources.Layouts;

import logging.Logger2;

/**
 * Simple view to wrap an {@link com.airbnb.lottie.LottieAnimationView}.
 */
public class EqualizerView extends RelativeLayout {
    private static final String TAG = "EqualizerView";

    private LottieAnimationView animationView;
    private View staticView;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), Layouts.view_equalizer, this);
        animationView = findViewById(Ids.equalizer_animation);
        staticView = findViewById(Ids.equalizer_static);
    }

    /**
     * The cast to Animation selects View.setAnimation, clearing any view animation.
     * setImageDrawable(null) then detaches the Lottie drawable from the hidden view.
     */
    private void showStaticState() {
        animationView.setVisibility(GONE);
        staticView.setVisibility(VISIBLE);
        animationView.setAnimation((Animation) null);
        animationView.setImageDrawable(null);
    }

    /**
     * Loops indefinitely from the start. The isAnimating check keeps repeated calls from
     * restarting a loop that is already running.
     */
    private void startEqualizerAnimation() {
        staticView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation(Booleans.equalizer);
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    /**
     * Only status 3 can count as playing. The isActive check is repeated in the boolean overload.
     */
    public void setPlayPause(int status) {
        setPlayPause(status == 3 && PlaybackControls.isActive((Activity)getContext()));
    }

    public void setPlayPause(boolean isPlaying) {

        boolean currentTrack = PlaybackControls.isActive((Activity)getContext());
        Logger2.tag(TAG).verbose("setPlaying called with [%s], [%s]", isPlaying, currentTrack);
        if (isPlaying && currentTrack) {
            startEqualizerAnimation();
        } else {
            showStaticState();
        }
    }
}
