package de.calteto.android.appbase.ui.fragment;

import app.viewmodel.PlayableViewModel;

public abstract class MediaBottomSheetFragmentMembersInjector implements rd.a_2 {

    /**
     * Field-injection entry point for playableViewModel; the field stays null until this runs.
     */
    public static void injectMembers(MediaBottomSheetFragment instance,
                                     PlayableViewModel playableViewModel) {
        instance.playableViewModel = playableViewModel;
    }
}
