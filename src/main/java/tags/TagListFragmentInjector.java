/*
 * Static helper that sets a TagListFragment's presenter to the given TagViewModel.
 */
package tags;

import dagger.MembersInjector;
import app.viewmodel.TagViewModel;


public abstract class TagListFragmentInjector implements MembersInjector {

    public static void inject(TagListFragment component, TagViewModel viewModel) {
        component.presenter = viewModel;
    }
}
