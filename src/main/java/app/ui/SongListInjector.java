/*
 * Dagger members-injection helper that gives SongListFragment its SongSearchViewModel.
 */
package app.ui;

import app.viewmodel.SongSearchViewModel;

import dagger.MembersInjector;

public abstract class SongListInjector implements MembersInjector<SongListFragment> {

    public static void injectSongViewModel(SongListFragment instance, SongSearchViewModel songViewModel) {
        instance.songViewModel = songViewModel;
    }
}
