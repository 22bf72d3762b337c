/*
 * Dagger members-injection helpers for EpisodeDetailFragment; each static method assigns one view
 * model, either EpisodeViewModel or PlayableViewModel, directly to the matching fragment field.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.EpisodeDetailFragment;

import app.viewmodel.EpisodeViewModel;
import app.viewmodel.PlayableViewModel;

import dagger.MembersInjector;

public abstract class EpisodeDetailInjector implements MembersInjector<EpisodeDetailFragment> {

    public static void injectMediaActions(EpisodeDetailFragment instance, EpisodeViewModel mediaActions) {
        instance.mEpisodeViewModel = mediaActions;
    }

    public static void injectPlaybackState(EpisodeDetailFragment instance, PlayableViewModel playbackState) {
        instance.mPlayableViewModel = playbackState;
    }
}
