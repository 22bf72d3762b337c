/*
 * Dagger member-injection helper that assigns the injected HighlightsViewModel straight to the
 * fragment's viewModel field.
 */
package de.calteto.android.appbase.ui.fragment;

import app.viewmodel.HighlightsViewModel;

import dagger.MembersInjector;

public abstract class HighlightCarouselFragmentMembersInjector implements MembersInjector<HighlightCarouselFragment> {
  public static void injectViewModel(HighlightCarouselFragment instance, HighlightsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
