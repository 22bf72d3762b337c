/*
 * Wires a favorite toggle, a Lottie animation and a play/pause button, all supplied by subclasses,
 * into the detail header fragment. The toggle listener is attached in onViewCreated and detached
 * in onDestroyView. A toggle reaches saveFavorite only when playable is set; saveFavorite stores
 * the choice through playableViewModel and shows snackbar feedback. Clicking the animation plays
 * it and shows the sheet from createFavoriteSheet. playableIdentifier is restored from saved state
 * in readArguments.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.screens.ScreenRegistry;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.appbase.ui.views.ToggleAnimationView;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.PlayableIdentifier;
import app.ui.util.FeatureSnackbars;
import app.image.LottieUtils;
import app.listeners.FavoriteButtonListener;
import sheets.ActionSheetFragment;

public abstract class FavoriteButtonFragment extends MediaBottomSheetFragment implements FavoriteButtonListener {

    protected PlayableIdentifier playableIdentifier;

    private static final String TAG = "l0";

    protected abstract ActionSheetFragment createFavoriteSheet();

    protected abstract FavoriteButton getFavoriteButton();

    protected abstract LottieAnimationView getLottieView();

    protected abstract PlayPauseButton getPlayPauseButton();

    private void onAnimationClicked(final View view) {

        final LottieAnimationView anim = (LottieAnimationView) view;
        anim.playAnimation();
        // A new sheet is created on every click and replaces the previous actionSheet reference.
        // showActionSheet does nothing if the view is gone or createFavoriteSheet returned null.
        actionSheet = createFavoriteSheet();
        showActionSheet();
    }

    private void saveFavorite(final boolean toggleOn) {
        timber.log.Timber.tag(TAG).d("saveFavorite called with: enabled = [%s]", toggleOn);

        // The returned usage decides the feedback, and the screen passed in is derived from this
        // fragment.
        Feature.Usage usage = playableViewModel.setFavoriteValue(
                playableIdentifier,
                toggleOn,
                playable.isSubscribed(),
                ScreenRegistry.screenFromDetailFragment(this));

        // ADDED is replaced by ADDED_SPECIAL, so a fresh add gets the special feedback; every
        // other usage passes through unchanged.
        FeatureSnackbars.showFavoriteFeedback(
                usage == Feature.Usage.ADDED ? Feature.Usage.ADDED_SPECIAL : usage,
                playableIdentifier,
                getChildFragmentManager(),
                requireContentView(),
                this.navigationListener);
    }

    private void attachInteractionListener() {
        getFavoriteButton().setInteractionListener(this);
    }

    private void setupLottieView() {
        LottieAnimationView view = getLottieView();
        view.addAnimatorListener(LottieUtils.createResetListener(view));
        view.setOnClickListener(v -> onAnimationClicked(v));
    }

    private void showActionSheet() {
        if (getView() == null || actionSheet == null) return;
        actionSheet.show(getChildFragmentManager(), ActionSheetFragment.class.getSimpleName());
    }

    private void detachInteractionListener() {
        getFavoriteButton().setInteractionListener(null);
    }

    public void selectFavorite() {
        getFavoriteButton();
        // Only an unselected button is changed, so a repeat call does not trigger setSelected
        // again.
        if (!getFavoriteButton().isSelected()) getFavoriteButton().setSelected(true, true, false);
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);

        if (savedInstanceState != null) {
            // Without saved state, the identifier keeps its previous value.
            playableIdentifier = savedInstanceState.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }

    @Override
    public void onFavoriteToggled(final ToggleAnimationView view, final boolean toggledOn) {
        // Toggles from other ToggleAnimationView types, or toggles made before playable is set,
        // are ignored.
        if (view instanceof FavoriteButton && playable != null) saveFavorite(toggledOn);
    }

    @Override
    public final void onRemoveFavoriteClick() {

    }

    @Override
    public void onAddFavoriteClick() {
        // Clears the busy flag inherited from MediaBottomSheetFragment.
        this.busy = false;

    }

    @Override
    public final void onFavoriteRemoved() {

    }

    @Override
    public void resetPlaybackUi() {
        // The play/pause button belongs to the view, so nothing is done once the view is gone.
        if (getView() == null) return;
        getPlayPauseButton().showPaused();
    }

    @Override
    public void onDestroyView() {
        // Detached before super, so the button no longer calls back into this fragment once the
        // view is torn down.
        detachInteractionListener();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachInteractionListener();
        setupLottieView();
    }
}
