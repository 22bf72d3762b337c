/*
 * Static helper that sets the tag view model field of a PlayableByTagsFullListFragment from the
 * given view model.
 */
package tags;

import dagger.MembersInjector;
import de.calteto.android.appbase.ui.fragment.tag.PlayableByTagsFullListFragment;

import app.viewmodel.TagViewModel;


public abstract class PlayableByTagsFullListInjector implements MembersInjector {

    public static void inject(PlayableByTagsFullListFragment component, TagViewModel viewModel) {
        component.tagViewModel = viewModel;
    }
}
