/*
 * Dagger members-injection helpers for SponsoredModuleFragment; they assign an EpisodeViewModel
 * and a PlayableViewModel to its fields, the same pair EpisodeDetailInjector sets on its fragment.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.SponsoredModuleFragment;

import app.viewmodel.EpisodeViewModel;
import app.viewmodel.PlayableViewModel;

import dagger.MembersInjector;

public abstract class ListFragmentInjector implements MembersInjector<SponsoredModuleFragment> {

    public static void injectMediaActions(SponsoredModuleFragment instance, EpisodeViewModel mediaActions) {
        instance.mEpisodeViewModel = mediaActions;
    }

    public static void injectPlaybackState(SponsoredModuleFragment instance, PlayableViewModel playbackState) {
        instance.mPlayableViewModel = playbackState;
    }
}
