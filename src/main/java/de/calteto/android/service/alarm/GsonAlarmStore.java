/*
 * Saves the alarm as JSON in preferences and reads it back, also storing the station name and
 * enabled flag as separate values.
 */
package de.calteto.android.service.alarm;

import com.google.gson.Gson;

import de.calteto.player.Prefs;

public class GsonAlarmStore implements AlarmStore {

    private final Prefs mPreferences;
    private final Gson mGson;

    public GsonAlarmStore(final Prefs preferences, final Gson gson) {
        mPreferences = preferences;
        mGson = gson;
    }

    @Override
    public Alarm getAlarm() {
        return mGson.fromJson(mPreferences.getAlarm(), Alarm.class);
    }

    @Override
    public void saveAlarm(final Alarm alarm) {
        // getAlarm reads only the JSON; the separate station name and enabled values are not used
        // by it.
        mPreferences.storeAlarmStation(alarm.getStationName());
        mPreferences.storeAlarmEnabled(alarm.isEnabled());
        mPreferences.storeAlarm(mGson.toJson(alarm));
    }
}
