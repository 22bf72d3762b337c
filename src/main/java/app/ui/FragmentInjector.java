/*
 * Dagger members-injection helper that hands a HighlightRepository to an
 * InterestsContainerFragment through its highlightProvider field.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.InterestsContainerFragment;

import app.data.HighlightRepository;

import dagger.MembersInjector;

public abstract class FragmentInjector implements MembersInjector<InterestsContainerFragment> {

    public static void injectViewModel(InterestsContainerFragment instance, HighlightRepository viewModel) {
        instance.highlightProvider = viewModel;
    }
}
