/*
 * Shows a time picker dialog that starts at the current clock time and reports the picked hours
 * and minutes to a callback as one total number of minutes.
 */
package de.calteto.android.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

import timber.log.Timber;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private static final String TAG = TimePickerFragment.class.getName();
    /**
     * Held only in this field, not in the arguments, so it must be set through newInstance or
     * setCallback before a time is picked.
     */
    private SetTimerDuration callback;

    public TimePickerFragment() {
    }

    public interface SetTimerDuration {
        void setDuration(int timerDuration);
    }

    public void setCallback(SetTimerDuration callback) {
        this.callback = callback;
    }

    public static TimePickerFragment newInstance(SetTimerDuration callback) {
        TimePickerFragment dialog = new TimePickerFragment();
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The dialog uses 24-hour format when the device setting asks for it.
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    public void onTimeSet(TimePicker view, int hour, int minute) {
        Timber.tag(TAG).d("Timer duration: " + "" + hour + ":" + minute);
        // Example: 1:30 gives 1*60 + 30 = 90 minutes.
        int selectedDuration = hour*60 + minute;
        callback.setDuration(selectedDuration);
    }

}
