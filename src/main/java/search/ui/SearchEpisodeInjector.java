/*
 * Static setter that writes the episode view model into SearchEpisodeFragment's package-private
 * episodeActions field.
 */
package search.ui;

import dagger.MembersInjector;
import app.viewmodel.EpisodeViewModel;

public abstract class SearchEpisodeInjector implements MembersInjector {

    public static void injectEpisodeActions(final SearchEpisodeFragment target, EpisodeViewModel value) {
        target.episodeActions = value;
    }
}
