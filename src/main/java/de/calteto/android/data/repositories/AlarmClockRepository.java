package de.calteto.android.data.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.entities.AlarmClockSettingEntity;
import de.calteto.android.data.mappers.AlarmClockMapper;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.Set;

import app.data.AlarmRepository;
import app.data.Resource;

/**
 * The one alarm, stored in the database. Until the user sets it, it is off at 07:00 on no day.
 */
public class AlarmClockRepository extends Repository implements AlarmRepository {

    private static final int DEFAULT_HOUR = 7;

    private final DatabaseDataSource mDatabase;
    private final AlarmClockMapper mMapper;
    private MediatorLiveData<Resource<AlarmClockSetting>> mSetting;

    public AlarmClockRepository(DatabaseDataSource database, AlarmClockMapper mapper) {
        mDatabase = database;
        mMapper = mapper;
        write(() -> { });
    }

    /**
     * Runs a change off the calling thread, after making sure the alarm row exists (changes run on
     * several threads, so each one makes sure of it).
     */
    private void write(Runnable change) {
        getExecutor().execute(() -> {
            mDatabase.createOrIgnore(defaultAlarm());
            change.run();
        });
    }

    private static AlarmClockSettingEntity defaultAlarm() {
        final AlarmClockSettingEntity alarm = new AlarmClockSettingEntity();
        alarm.setId(0);
        alarm.setHour(DEFAULT_HOUR);
        alarm.setMinute(0);
        alarm.setActive(false);
        alarm.setDays(new java.util.ArrayList<>());
        return alarm;
    }

    /**
     * The same LiveData on every call, so an observer can be removed through a second call.
     */
    @Override
    public synchronized LiveData getAlarmSetting() {
        if (mSetting == null) {
            mSetting = new MediatorLiveData<>();
            mSetting.addSource((LiveData<AlarmClockSettingEntity>) mDatabase.fetchAlarmClockEntity(), entity ->
                    mSetting.setValue(entity == null ? Resource.notFound()
                            : Resource.create(Resource.Status.UPDATED, mMapper.map(entity))));
        }
        return mSetting;
    }

    @Override
    public void saveActiveState(boolean active) {
        write(() -> mDatabase.saveAlarmClockEnabled(active));
    }

    @Override
    public void saveAlarmTime(int hour, int minute) {
        write(() -> mDatabase.saveAlarmClockTime(hour, minute));
    }

    /**
     * An alarm set for no week day rings once, so it is switched off after it rang.
     */
    @Override
    public void saveInactiveIfNotRepeating() {
        write(() -> {
            final AlarmClockSettingEntity alarm = mDatabase.fetchAlarmClockEntityImmediate();
            if (alarm != null && (alarm.getDays() == null || alarm.getDays().isEmpty())) {
                mDatabase.saveAlarmClockEnabled(false);
            }
        });
    }

    @Override
    public void savePlayable(String playableId, String playableName, String playableLogo) {
        write(() -> mDatabase.saveAlarmClockPlayable(playableId, playableName, playableLogo));
    }

    @Override
    public void updateSelectedDays(Set selectedDays) {
        write(() -> mDatabase.saveAlarmClockDays((Set<Integer>) selectedDays));
    }
}
