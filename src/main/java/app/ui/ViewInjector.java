/*
 * Dagger members-injection helper that assigns an EpisodeViewModel to an
 * EpisodeFullScreenPlayerFragment's episodesViewModel field.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.EpisodeFullScreenPlayerFragment;

import app.viewmodel.EpisodeViewModel;

import dagger.MembersInjector;

public abstract class ViewInjector implements MembersInjector<EpisodeFullScreenPlayerFragment> {

    public static void injectMediaActions(EpisodeFullScreenPlayerFragment instance, EpisodeViewModel viewModel) {
        instance.episodesViewModel = viewModel;
    }
}
