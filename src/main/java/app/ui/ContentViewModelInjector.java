/*
 * Static injection helper that assigns the given PlayableViewModel to a PlayableDetailFragment's
 * mPlayableViewModel field and does nothing more.
 */
package app.ui;

import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.PlayableDetailFragment;


import app.viewmodel.PlayableViewModel;

public abstract class ContentViewModelInjector implements MembersInjector {
    public static void injectContentViewModel(PlayableDetailFragment instance, PlayableViewModel viewModel) {
        instance.mPlayableViewModel = viewModel;
    }
}
