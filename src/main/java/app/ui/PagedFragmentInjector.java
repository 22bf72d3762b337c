/*
 * Dagger members-injection helper that sets a ModuleListFragment's screenStateViewModel to the
 * given DiscoverViewModel.
 */
package app.ui;

import app.viewmodel.DiscoverViewModel;

import dagger.MembersInjector;

public abstract class PagedFragmentInjector implements MembersInjector<ModuleListFragment> {

    public static void injectPagedState(ModuleListFragment instance, DiscoverViewModel screenStateViewModel) {
        instance.screenStateViewModel = screenStateViewModel;
    }
}
