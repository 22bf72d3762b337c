/*
 * Dagger members-injection helper that assigns a HighlightsViewModel to a
 * RecommendationsContainerFragment's viewModel field.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.RecommendationsContainerFragment;

import app.viewmodel.HighlightsViewModel;

import dagger.MembersInjector;

public abstract class DetailFragmentInjector implements MembersInjector<RecommendationsContainerFragment> {

    public static void injectDetailPresenter(RecommendationsContainerFragment instance, HighlightsViewModel highlightsViewModel) {
        instance.viewModel = highlightsViewModel;
    }
}
