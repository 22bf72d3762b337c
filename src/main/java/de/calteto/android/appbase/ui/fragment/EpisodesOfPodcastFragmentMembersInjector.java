/*
 * Injection helper whose static method writes the supplied EpisodeViewModel into
 * EpisodesOfPodcastFragment's viewModel field.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
import app.viewmodel.EpisodeViewModel;

public abstract class EpisodesOfPodcastFragmentMembersInjector implements MembersInjector {
    public static void injectViewModel(EpisodesOfPodcastFragment instance, EpisodeViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
