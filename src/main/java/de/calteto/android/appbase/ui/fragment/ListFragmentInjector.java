package de.calteto.android.appbase.ui.fragment;

public abstract class ListFragmentInjector implements rd.a_2
{
    /**
     * Injection hook that stores the list view model on the fragment.
     */
    public static void injectPresenter(de.calteto.android.appbase.ui.fragment.PlayableListFragment instance, app.viewmodel.MediaListViewModel presenter) {
        instance.presenter = presenter;
    }
}
