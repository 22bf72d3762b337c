package app.ui;

import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;

import app.viewmodel.PlayableViewModel;


public abstract class AdapterInjector implements MembersInjector {
    public static void injectAdapter(PodcastsOfFavoritesContainerFragment instance, PlayableViewModel viewModel) {
        // Writes viewModel4 directly, so it must stay publicly writable.
        instance.viewModel4 = viewModel;
    }
}
