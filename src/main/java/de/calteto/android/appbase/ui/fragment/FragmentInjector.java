/*
 * Static setters that dependency injection uses to write a view model factory and a player view
 * model into a BaseMediaFragment's fields.
 */
package de.calteto.android.appbase.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.PlayerViewModel;

import dagger.MembersInjector;

public abstract class FragmentInjector implements MembersInjector<BaseMediaFragment> {

    public static void setViewModelFactory(BaseMediaFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setPresenter(
             BaseMediaFragment instance,
            PlayerViewModel presenter) {
         instance.playerViewModel = presenter;
    }

}
