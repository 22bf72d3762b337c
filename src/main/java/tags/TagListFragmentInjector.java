package tags;

import app.viewmodel.TagViewModel;

import rd.a_2;

public abstract class TagListFragmentInjector implements a_2 {

    /**
     * Sets the view model into the fragment's presenter field.
     */
    public static void inject(TagListFragment component, TagViewModel viewModel) {
        component.presenter = viewModel;
    }
}
