/*
 * Static injection helper that assigns the given PlayableViewModel to a
 * FullScreenPlayerStationFragment's mPlayableViewModel field.
 */
package app.ui;

import dagger.MembersInjector;

import de.calteto.android.appbase.ui.fragment.FullScreenPlayerStationFragment;
import app.viewmodel.PlayableViewModel;

public abstract class PlaybackViewModelInjector implements MembersInjector {
    public static void injectPlaybackViewModel(FullScreenPlayerStationFragment instance, PlayableViewModel viewModel) {
        instance.mPlayableViewModel = viewModel;
    }
}
