/*
 * Injection helper that assigns a MediaListViewModel to an AbstractListFragment's viewModel2
 * field, which observeItems reads.
 */
package app.ui;

import dagger.MembersInjector;

import app.viewmodel.MediaListViewModel;

public abstract class ListViewModelInjector implements MembersInjector {
    public static void injectListViewModel(AbstractListFragment instance, MediaListViewModel viewModel) {
        instance.viewModel2 = viewModel;
    }
}
