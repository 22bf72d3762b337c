/*
 * Static member-injection helper that stores the given EpisodeViewModel in an
 * EpisodePlaylistFullListFragment's episodeManager field, overwriting any previous value.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
public abstract class EpisodePlaylistFragmentInjector implements MembersInjector
{
    public static void injectProvider(de.calteto.android.appbase.ui.fragment.EpisodePlaylistFullListFragment instance, app.viewmodel.EpisodeViewModel episodeManager) {
        instance.episodeManager = episodeManager;
    }
}
