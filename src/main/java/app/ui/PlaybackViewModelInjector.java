package app.ui;

import rd.a_2;

import de.calteto.android.appbase.ui.fragment.FullScreenPlayerStationFragment;
import app.viewmodel.PlayableViewModel;

public abstract class PlaybackViewModelInjector implements a_2 {
    /**
     * Writes the field directly, so playableViewModel must stay publicly writable.
     */
    public static void injectPlaybackViewModel(FullScreenPlayerStationFragment instance, PlayableViewModel viewModel) {
        instance.playableViewModel = viewModel;
    }
}
