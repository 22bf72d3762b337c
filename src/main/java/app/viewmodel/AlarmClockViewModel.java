/*
 * Exposes the stored alarm setting as LiveData and forwards edits of time, active state, playable
 * and weekdays to AlarmRepository. The setting LiveData is fetched once in the constructor and
 * reused for the life of the view model. The day edits read its current value, so they need that
 * LiveData to already hold a loaded Resource.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import de.calteto.android.domain.models.AlarmClockSetting;

import app.data.AlarmRepository;
import app.data.Resource;

import java.util.Objects;

import java.util.HashSet;
import java.util.Set;

public class AlarmClockViewModel extends AndroidViewModel
{
    
    private final AlarmRepository alarmRepository;
    private final LiveData alarmSetting;

    public AlarmClockViewModel(@NonNull Application application, AlarmRepository alarmRepository) {
        super(application);
        this.alarmRepository = alarmRepository;
        this.alarmSetting = alarmRepository.getAlarmSetting();
    }

    public LiveData getAlarmSetting() {
        return alarmSetting;
    }

    private Set getSelectedDays()
    {
        // Throws NullPointerException if no setting has been delivered yet or the Resource carries
        // no data, so addDay and removeDay must only be called after a value has arrived.
        Resource result = (Resource) alarmSetting.getValue();
        Objects.requireNonNull(result);
        AlarmClockSetting alarmSetting = (AlarmClockSetting) result.getData();
        Objects.requireNonNull(alarmSetting);
        Set selectedDays = alarmSetting.getDays();

        // safety first
        if (selectedDays == null)
            selectedDays = new HashSet();

        return selectedDays;
    }

    public void addDay(int day)
    {
        // Only 1 through 7 are accepted; for example addDay(0) or addDay(8) returns without
        // touching the repository, while addDay(3) adds 3 to the current set and writes the whole
        // set back.
        if (day > 0 && day < 8)
        {
            Set selectedDays = getSelectedDays();
            selectedDays.add(day);

            alarmRepository.updateSelectedDays(selectedDays);
        }
    }

    public void removeDay(int day)
    {
        if (day > 0 && day < 8)
        {
            Set selectedDays = getSelectedDays();
            selectedDays.remove(day);

            alarmRepository.updateSelectedDays(selectedDays);
        }
    }

    public void setActiveState(boolean isActive)
    {
        alarmRepository.saveActiveState(isActive);
    }

    public void savePlayable(String clockType, String contentId, String name)
    {
        alarmRepository.savePlayable(clockType, contentId, name);
    }

    public void saveAlarmTime(int hourOfDay, int minute)
    {
        alarmRepository.saveAlarmTime(hourOfDay, minute);
    }

    public void saveInactiveIfNotRepeating()
    {
        alarmRepository.saveInactiveIfNotRepeating();
    }

}
