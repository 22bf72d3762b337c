/*
 * Injection helper whose static method writes the supplied BrowseListViewModel into
 * BaseModuleFragment's listViewModel field.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
import app.viewmodel.BrowseListViewModel;

public abstract class BaseModuleFragmentMembersInjector implements MembersInjector {
    public static void injectListViewModel(BaseModuleFragment instance, BrowseListViewModel listViewModel) {
        instance.listViewModel = listViewModel;
    }
}
