/*
 * Static member-injection helper that assigns the given PlayerViewModel to a BaseStationFragment's
 * viewModel field, replacing any earlier value.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
public abstract class BaseFragmentInjector implements MembersInjector
{
    public static void injectViewModel(de.calteto.android.appbase.ui.fragment.BaseStationFragment instance, app.viewmodel.PlayerViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
