/*
 * Dagger member injection for TeaserCarouselFragment: it stores the HighlightsViewModel in
 * listViewModel and the PlayableViewModel in playableViewModel.
 */
package app.teaser;

import app.viewmodel.HighlightsViewModel;
import app.viewmodel.PlayableViewModel;
import dagger.MembersInjector;

public abstract class TeaserCarouselFragmentInjector implements MembersInjector {
    public static void injectHighlightsRepository(TeaserCarouselFragment instance, HighlightsViewModel listViewModel) {
        instance.listViewModel = listViewModel;
    }

    public static void injectPlayableViewModel(TeaserCarouselFragment instance, PlayableViewModel playableViewModel) {
        instance.playableViewModel = playableViewModel;
    }
}
