/*
 * Settings screen for the alarm clock, built on a view model that stores the setting. User input
 * from the switch, time picker, day picker and station row goes to the view model. The stored
 * setting comes back through the observed LiveData, and showSetting then reschedules the alarm,
 * fills the views and computes the next ring time. A station passed in the arguments is saved when
 * the arguments are read.
 */
package de.calteto.android.appbase.ui.fragment.settings;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import javax.inject.Inject;

import alarm.AlarmScheduler;

import app.base.ComponentInterface;
import app.data.Resource;
import app.viewmodel.AlarmClockViewModel;

import callbacks.DayPickerListener;

import de.calteto.android.R;
import de.calteto.android.appbase.ui.fragment.ToolbarFragment;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.Calendar;
import java.util.Locale;

import ui.binding.SettingsScreenBinding;

/**
 * Alarm clock screen: switch, ring time, week days and the station to play. Every stored change
 * of the setting is handed to the {@link AlarmScheduler}.
 */
public class AlarmClockFragment extends ToolbarFragment implements DayPickerListener {

    /**
     * Set by the graph's alarm clock fragment injector.
     */
    @Inject
    public AlarmClockViewModel alarmClockViewModel;

    /**
     * Built in onViewCreated from the application context, so it holds no reference to the
     * activity.
     */
    private AlarmScheduler alarmScheduler;
    /**
     * Latest stored setting; null until the first data arrives, which the time picker and the
     * station navigation allow for.
     */
    private AlarmClockSetting setting;
    private SettingsScreenBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SettingsScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views once the fragment's view is gone; binding stays null until the next
        // onCreateView.
        binding = null;
    }

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }

    @Override
    protected final TextView createTitleView() {
        return binding.includedView.toolbarTitle;
    }

    @Override
    protected final Toolbar createToolbar() {
        return binding.includedView.toolbar;
    }

    @Override
    protected final View getContentView() {
        return binding.includedView.toolbarContainer;
    }

    @Override
    protected void readArguments(@Nullable Bundle args) {
        super.readArguments(args);
        // A station handed in from the player becomes the alarm's station.
        if (args != null && args.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER") != null) {
            PlayableIdentifier identifier = args.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            alarmClockViewModel.savePlayable(identifier.getSlug(), args.getString("BUNDLE_KEY_PLAYABLE_TITLE"),
                    args.getString("BUNDLE_KEY_PLAYABLE_LOGO"));
            args.remove("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alarmScheduler = new AlarmScheduler(requireContext().getApplicationContext());
        setToolbarTitle(getString(R.string.alarm_title));

        // Changes go only to the view model; the views update when the stored setting is observed
        // again.
        binding.switchItem.setOnCheckedChangeListener((button, checked) -> alarmClockViewModel.setActiveState(checked));
        binding.titleText.setOnClickListener(v -> showTimePicker());
        binding.dayPicker.setListener(this);

        // Observed with the view's lifecycle, so no update arrives after onDestroyView.
        alarmClockViewModel.getAlarmSetting().observe(getViewLifecycleOwner(),
                resource -> showSetting((Resource<AlarmClockSetting>) resource));
    }

    private void showSetting(Resource<AlarmClockSetting> resource) {
        // Ignores empty resources and any update that comes after the view is gone.
        if (resource == null || resource.getData() == null || getView() == null) {
            return;
        }
        setting = resource.getData();
        // Rescheduled on each delivery, so the system alarm follows the stored setting, including
        // changes made on this screen.
        alarmScheduler.rescheduleAlarm(setting);

        binding.switchItem.setCheckedSilent(setting.isActive());
        binding.titleText.setText(formatTime(setting.getHour(), setting.getMinute()));
        binding.dayPicker.setSelectedDays(setting.getDays());
        // Without a stored station title the row shows the no-station text; tapping it opens
        // station selection either way.
        binding.descriptionItem.setDescriptionAndClick(setting.getPlayableTitle() != null
                ? setting.getPlayableTitle() : getString(R.string.alarm_station_none), v -> selectStation());

        if (setting.isActive()) {
            // The summary shows the weekday abbreviation and the time of the next trigger, e.g.
            // Mon 07:05 in an English locale.
            Calendar trigger = alarmScheduler.nextTrigger(setting);
            binding.summaryText.setText(getString(R.string.alarm_next,
                    DateFormat.format("EEE", trigger) + " " + formatTime(trigger.get(Calendar.HOUR_OF_DAY), trigger.get(Calendar.MINUTE))));
        } else {
            binding.summaryText.setText(null);
        }
    }

    private String formatTime(int hour, int minute) {
        // Pads both fields to two digits: hour 7 and minute 5 give 07:05, whatever the 12/24-hour
        // setting.
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    private void showTimePicker() {
        // Before any setting has arrived, the picker opens at 07:00.
        int hour = setting != null ? setting.getHour() : 7;
        int minute = setting != null ? setting.getMinute() : 0;
        // The picked time is only saved here; the screen shows it once the view model delivers the
        // new setting.
        new TimePickerDialog(requireContext(),
                (picker, hourOfDay, minuteOfHour) -> alarmClockViewModel.saveAlarmTime(hourOfDay, minuteOfHour),
                hour, minute, DateFormat.is24HourFormat(requireContext())).show();
    }

    private void selectStation() {
        Bundle args = new Bundle();
        // The current station is passed along only when one is stored.
        if (setting != null && setting.getPlayableId() != null) {
            args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", setting.getPlayableId());
        }
        NavHostFragment.findNavController(this).navigate(R.id.alarm_select_station, args);
    }

    @Override
    public void onDaySelected(int day) {
        alarmClockViewModel.addDay(day);
    }

    @Override
    public void onDayDeselected(int day) {
        alarmClockViewModel.removeDay(day);
    }
}
