/*
 * Injection helper that writes a BrowseListViewModel straight into the fragment's viewModel field
 * and performs no checks.
 */
package app.ui;

import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;

import app.viewmodel.BrowseListViewModel;


public abstract class AdapterInjector implements MembersInjector {
    public static void injectAdapter(PodcastsOfFavoritesContainerFragment instance, BrowseListViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
