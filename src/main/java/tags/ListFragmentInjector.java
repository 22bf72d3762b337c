/*
 * Static helper that sets the tag view model field of a PlayableByTagsShortListFragment.
 */
package tags;

import dagger.MembersInjector;
import app.viewmodel.TagViewModel;


public abstract class ListFragmentInjector implements MembersInjector {

    public static void inject(PlayableByTagsShortListFragment component, TagViewModel viewModel) {
        component.tagViewModel = viewModel;
    }
}
