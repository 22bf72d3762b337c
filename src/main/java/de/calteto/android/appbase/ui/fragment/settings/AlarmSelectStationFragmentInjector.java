/*
 * Static setter that writes the presenter field directly, which requires that field to be
 * package-private.
 */
package de.calteto.android.appbase.ui.fragment.settings;

import dagger.MembersInjector;
import app.viewmodel.AlarmClockViewModel;

public abstract class AlarmSelectStationFragmentInjector
        implements MembersInjector
{
    public static void setPresenter(AlarmSelectStationFragment instance, AlarmClockViewModel presenter)
    {
        instance.presenter = presenter;
    }
}
