/*
 * Static member-injection helper that assigns the given MediaListViewModel to a
 * PlayableListFragment's presenter field.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
public abstract class ListFragmentInjector implements MembersInjector
{
    public static void injectPresenter(de.calteto.android.appbase.ui.fragment.PlayableListFragment instance, app.viewmodel.MediaListViewModel presenter) {
        instance.presenter = presenter;
    }
}
