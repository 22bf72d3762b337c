/*
 * Static member-injection helper that assigns the given EpisodeViewModel to an
 * EpisodeDetailFragment2's presenter field.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
public abstract class StationFragmentInjector implements MembersInjector
{
    public static void injectProvider(de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment2 instance, app.viewmodel.EpisodeViewModel presenter) {
        instance.presenter = presenter;
    }
}
