package tags;

import app.viewmodel.TagViewModel;

import rd.a_2;

public abstract class ListFragmentInjector implements a_2 {

    /**
     * Sets the fragment's shared tag view model for the injection component.
     */
    public static void inject(ListFragment component, TagViewModel viewModel) {
        component.tagViewModel = viewModel;
    }
}
