/*
 * Static setters that write the event receiver and presenter fields directly, so both fields must
 * stay package-private rather than private.
 */
package de.calteto.android.appbase.ui.fragment.settings;

import app.events.EventReceiver;
import app.viewmodel.PlayerViewModel;

public abstract class SleeptimerFragmentInjector implements dagger.MembersInjector
{

    public static void setSettings(final SleeptimerFragment instance, final EventReceiver settings)
    {
        instance.sleeptimerSettings = settings;
    }

    public static void setPresenter(final SleeptimerFragment instance, final PlayerViewModel presenter)
    {
        instance.presenter = presenter;
    }
}
