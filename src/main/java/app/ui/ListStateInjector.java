package app.ui;

import de.calteto.android.appbase.ui.fragment.EpisodeDetailBodyFragment;

import app.viewmodel.EpisodeDetailViewModel;

import rd.a_2;

public abstract class ListStateInjector implements a_2 {
    public static void injectStateViewModel(EpisodeDetailBodyFragment instance, EpisodeDetailViewModel viewModel) {
        instance.playableViewModel = viewModel;
    }
}
