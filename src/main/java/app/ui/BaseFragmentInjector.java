/*
 * Dagger members-injection helper that stores a HighlightsViewModel in a HighlightListFragment's
 * mExternalListViewModel field by direct assignment.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.HighlightListFragment;

import app.viewmodel.HighlightsViewModel;

import dagger.MembersInjector;

public abstract class BaseFragmentInjector implements MembersInjector<HighlightListFragment> {

    public static void injectPresenter(HighlightListFragment instance, HighlightsViewModel presenter) {
        instance.mExternalListViewModel = presenter;
    }
}
