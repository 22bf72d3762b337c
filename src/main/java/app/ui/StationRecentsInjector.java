package app.ui;

import de.calteto.android.appbase.ui.fragment.StationRecentsFullListFragment;

import app.viewmodel.MediaListViewModel;

import rd.a_2;

public abstract class StationRecentsInjector implements a_2 {
    public static void injectStationsViewModel(StationRecentsFullListFragment instance, MediaListViewModel viewModel) {
        // Writes playableListViewModel directly, so it must stay publicly writable.
        instance.playableListViewModel = viewModel;
    }
}
