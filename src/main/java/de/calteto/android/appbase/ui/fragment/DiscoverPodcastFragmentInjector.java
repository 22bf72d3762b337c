/*
 * Static setter that stores an injected PlayableViewModel in DiscoverPodcastFragment's
 * package-private viewModel field.
 */
package de.calteto.android.appbase.ui.fragment;

import app.viewmodel.PlayableViewModel;

import dagger.MembersInjector;

public abstract class DiscoverPodcastFragmentInjector implements MembersInjector
{

    public static void injectViewModel(DiscoverPodcastFragment fragment, PlayableViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
