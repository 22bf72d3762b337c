/*
 * Static injection helper that sets a StationRecentsFullListFragment's playableListViewModel field
 * to the given MediaListViewModel.
 */
package app.ui;

import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.StationRecentsFullListFragment;

import app.viewmodel.MediaListViewModel;


public abstract class StationRecentsInjector implements MembersInjector {
    public static void injectStationsViewModel(StationRecentsFullListFragment instance, MediaListViewModel viewModel) {
        instance.playableListViewModel = viewModel;
    }
}
