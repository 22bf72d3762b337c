package de.calteto.android.appbase.ui.fragment;

public abstract class StationFragmentInjector implements rd.a_2
{
    /**
     * Injection hook that stores the episode view model on the fragment.
     */
    public static void injectProvider(de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment2 instance, app.viewmodel.EpisodeViewModel presenter) {
        instance.presenter = presenter;
    }
}
