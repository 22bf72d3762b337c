/*
 * Static injection helper that sets an EpisodeDetailBodyFragment's mPlayableViewModel field to the
 * given PlayableViewModel.
 */
package app.ui;

import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailBodyFragment;

import app.viewmodel.PlayableViewModel;


public abstract class ListStateInjector implements MembersInjector {
    public static void injectStateViewModel(EpisodeDetailBodyFragment instance, PlayableViewModel viewModel) {
        instance.mPlayableViewModel = viewModel;
    }
}
