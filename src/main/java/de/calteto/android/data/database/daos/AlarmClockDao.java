/*
 * Declares the alarm's persistence calls: an insert-or-ignore, one update per setting (time, days,
 * enabled flag, and playable id, title and logo), and reads as LiveData or as an entity returned
 * directly.
 */
package de.calteto.android.data.database.daos;

import androidx.lifecycle.LiveData;

import de.calteto.android.data.entities.AlarmClockSettingEntity;

/**
 * Data access for the one alarm (row id 0).
 */
public interface AlarmClockDao
{
  void insertAlarmOrIgnore(AlarmClockSettingEntity alarmClockSettingEntity);

  void updateAlarmTime(int hour, int minute);

  void updateAlarmDays(String days);

  void updateAlarmEnabled(boolean enabled);

  void updateAlarmPlayable(String playableId, String playableTitle, String playableLogo);

  LiveData fetchAlarm();

  AlarmClockSettingEntity fetchAlarmImmediate();
}
