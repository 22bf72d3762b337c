package app.ui;

import rd.a_2;

import app.viewmodel.MediaListViewModel;

public abstract class ListViewModelInjector implements a_2 {
    /**
     * Relies on viewModel2 staying visible within app.ui.
     */
    public static void injectListViewModel(AbstractListFragment instance, MediaListViewModel viewModel) {
        instance.viewModel2 = viewModel;
    }
}
