/*
 * Dagger member-injection helper that assigns the episode view model to an
 * AbstractEpisodeListFragment through its package-private field.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
import app.viewmodel.EpisodeViewModel;

public abstract class FragmentInjector2 implements MembersInjector
{
    public static void injectEpisodeActions(AbstractEpisodeListFragment subject, EpisodeViewModel episodeViewModel)
    {
        subject.episodeViewModel = episodeViewModel;
    }
}
