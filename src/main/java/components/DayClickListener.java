/*
 * Click handler for one day button: it flips the view's selected state and reports the new state
 * to the picker's listener, if one is set.
 */
package components;

import android.view.View;

import callbacks.DayPickerListener;

import de.calteto.android.appbase.ui.views.settings.SettingsViewDayPicker;

/**
 * Toggles a day of a {@link SettingsViewDayPicker} and tells the picker's listener.
 */
public class DayClickListener implements View.OnClickListener {

    private final SettingsViewDayPicker picker;
    private final int dayOfWeek;

    public DayClickListener(SettingsViewDayPicker picker, int dayOfWeek) {
        this.picker = picker;
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public void onClick(View v) {
        // Toggling before the check means the branch below reports the state the view now has.
        v.setSelected(!v.isSelected());
        DayPickerListener listener = picker.listener;
        if (listener == null) {
            return;
        }
        if (v.isSelected()) {
            listener.onDaySelected(dayOfWeek);
        } else {
            listener.onDayDeselected(dayOfWeek);
        }
    }
}
