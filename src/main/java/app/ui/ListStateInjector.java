package app.ui;

import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.EpisodeDetailBodyFragment;

import app.viewmodel.EpisodeDetailViewModel;


public abstract class ListStateInjector implements MembersInjector {
    public static void injectStateViewModel(EpisodeDetailBodyFragment instance, EpisodeDetailViewModel viewModel) {
        instance.playableViewModel = viewModel;
    }
}
