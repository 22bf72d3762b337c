package app.ui;

import de.calteto.android.appbase.ui.fragment.PlayableDetailFragment;

import rd.a_2;

import app.viewmodel.PlayableViewModel;

public abstract class ContentViewModelInjector implements a_2 {
    /**
     * Writes playableViewModel directly, so it must stay publicly writable.
     */
    public static void injectContentViewModel(PlayableDetailFragment instance, PlayableViewModel viewModel) {
        instance.playableViewModel = viewModel;
    }
}
