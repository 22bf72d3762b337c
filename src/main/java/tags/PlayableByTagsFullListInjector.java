package tags;

import de.calteto.android.appbase.ui.fragment.tag.PlayableByTagsFullListFragment;

import app.viewmodel.TagViewModel;

import rd.a_2;

public abstract class PlayableByTagsFullListInjector implements a_2 {

    /**
     * Sets the fragment's shared tag view model for the injection component.
     */
    public static void inject(PlayableByTagsFullListFragment component, TagViewModel viewModel) {
        component.tagViewModel = viewModel;
    }
}
