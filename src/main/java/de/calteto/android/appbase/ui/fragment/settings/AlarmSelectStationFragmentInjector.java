package de.calteto.android.appbase.ui.fragment.settings;

import app.viewmodel.AlarmClockViewModel;

public abstract class AlarmSelectStationFragmentInjector
        implements rd.a_2
{
    /**
     * The field is package-private, which lets this class in the same package assign it directly.
     */
    public static void setPresenter(AlarmSelectStationFragment instance, AlarmClockViewModel presenter)
    {
        instance.presenter = presenter;
    }
}
