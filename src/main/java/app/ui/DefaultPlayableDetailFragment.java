/*
 * Playable detail screen drawn with a PlayerBarBinding. onCreateView inflates the binding, the
 * binding supplies the views the base class asks for, and onDestroyView clears it. The view
 * getters therefore work only while the view exists.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.appbase.ui.fragment.AbstractPlayableDetailFragment;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;

import ui.binding.PlayerBarBinding;

public class DefaultPlayableDetailFragment extends AbstractPlayableDetailFragment {

    private PlayerBarBinding binding;

    @Override
    protected void bindTexts() {
        super.bindTexts();
        // The title view receives the playable's subtitle and the subtitle view receives its
        // title. The duration view shows the updates text.
        setTextOrHide(binding.titleText, playable.getSubTitle());
        setTextOrHide(binding.subtitleText, playable.getTitle());
        setTextOrHide(binding.durationText, playable.getUpdates());
    }

    @Override
    protected ViewGroup createScaleContainer() {
        return binding.content;
    }

    @Override
    protected LottieAnimationView getLottieView() {
        return binding.animationView;
    }

    @Override
    protected FavoriteButton getFavoriteButton() {
        return binding.favoriteButton;
    }

    @Override
    protected PlayPauseButton getPlayPauseButton() {
        return binding.playPauseButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class result is discarded; the binding's root becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = PlayerBarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when no playable is set yet, so setPlayable is never called with null here.
        if (playable != null) {
            setPlayable(playable);
        }
    }
}
