package app.ui;

import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;

import app.viewmodel.PlayableViewModel;

import rd.a_2;

public abstract class AdapterInjector implements a_2 {
    public static void injectAdapter(PodcastsOfFavoritesContainerFragment instance, PlayableViewModel viewModel) {
        // Writes viewModel4 directly, so it must stay publicly writable.
        instance.viewModel4 = viewModel;
    }
}
