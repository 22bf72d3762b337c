/*
 * Dagger member-injection helper that assigns the injected EpisodeViewModel straight to the
 * fragment's package-visible viewModel field.
 */
package de.calteto.android.appbase.ui.fragment;

import app.viewmodel.EpisodeViewModel;

import dagger.MembersInjector;

public abstract class ContinueEpisodeFragmentMembersInjector implements MembersInjector<ContinueEpisodeFragment> {
  public static void injectViewModel(ContinueEpisodeFragment instance, EpisodeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
