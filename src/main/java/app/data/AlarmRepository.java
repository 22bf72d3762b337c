/*
 * Declares the store for alarm settings: writes for the active flag, the time, the repeat days and
 * the chosen playable, plus one observable read of the whole setting.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.Set;

public interface AlarmRepository {
    void saveActiveState(boolean active);

    void saveAlarmTime(int hour, int minute);

    void saveInactiveIfNotRepeating();

    void savePlayable(String playableId, String playableName, String playableLogo);

    void updateSelectedDays(Set selectedDays);

    LiveData getAlarmSetting();
}
