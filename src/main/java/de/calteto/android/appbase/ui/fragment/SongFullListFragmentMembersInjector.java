/*
 * Static helper that assigns a SongSearchViewModel to the songRepository field of a
 * SongFullListFragment.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
import app.viewmodel.SongSearchViewModel;

public abstract class SongFullListFragmentMembersInjector implements MembersInjector {

    public static void injectMembers(SongFullListFragment instance,
                                     SongSearchViewModel songSearchViewModel) {
        instance.songRepository = songSearchViewModel;
    }
}
