/*
 * Static helper that assigns the PlayableViewModel to the package-private field of a
 * MediaBottomSheetFragment.
 */
package de.calteto.android.appbase.ui.fragment;

import dagger.MembersInjector;
import app.viewmodel.PlayableViewModel;

public abstract class MediaBottomSheetFragmentMembersInjector implements MembersInjector {

    public static void injectMembers(MediaBottomSheetFragment instance,
                                     PlayableViewModel playableViewModel) {
        instance.playableViewModel = playableViewModel;
    }
}
