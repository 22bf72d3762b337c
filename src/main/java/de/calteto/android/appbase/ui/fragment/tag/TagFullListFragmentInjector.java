/*
 * Static setter that writes the presenter field directly, keeping it package-private.
 */
package de.calteto.android.appbase.ui.fragment.tag;

import dagger.MembersInjector;
import app.viewmodel.TagViewModel;

public abstract class TagFullListFragmentInjector implements MembersInjector
{
    public static void setPresenter(TagFullListFragment instance, TagViewModel presenter)
    {
        instance.presenter = presenter;
    }
}
