/*
 * Holds the current alarm in a behavior subject that starts with a default alarm and is then
 * filled from the alarm store. Changes made through setAlarm or updateAlarmStationId are written
 * back through the store and pushed to subscribers. Before each write, the station name is filled
 * in from the station provider. getVolume reads the store directly rather than the subject.
 */
package de.calteto.android.content;

import android.support.annotation.NonNull;

import de.calteto.android.service.alarm.Alarm;
import de.calteto.android.service.alarm.AlarmStore;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;

import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Content provider for the current alarm. It persists a radio station or podcast episode
 * and restores it at application restart.
 */
public class AlarmProvider {

    private static final String TAG = AlarmProvider.class.getSimpleName();

    private final AlarmStore mAlarmStore;

    private final BehaviorSubject<Alarm> mAlarmSubject;

    private final StationProvider mStationProvider;

    /**
     * Volume on a 0 to 100 scale: .5f * 100 gives 50.
     */
    public static final float MIDDLE_FIFTY_PERCENT_VOLUME = .5f * 100;

    public AlarmProvider(@NonNull AlarmStore alarmStore, StationProvider stationProvider) {
        mAlarmStore = alarmStore;
        mStationProvider = stationProvider;
        // Seeding the subject with a fresh alarm means subscribers get a value at once, even when
        // the store holds nothing.
        mAlarmSubject = BehaviorSubject.create(Alarm.newInstance());
        mAlarmSubject.onBackpressureDrop();

        // Runs after the subject exists, so a stored alarm replaces the default.
        restore();
    }

    public void updateAlarmStationId(final long stationId) {
        // first() takes only the latest alarm, which is changed in place, saved and emitted again,
        // so subscribers see the same object with the new station id.
        mAlarmSubject.first().onBackpressureBuffer().subscribe(alarm -> {
            alarm.setStationId(stationId);
            saveAlarm(alarm);
            mAlarmSubject.onNext(alarm);
        }, throwable -> {
            Timber.tag(TAG).w(throwable, "onError in updateAlarmStation");
        });
    }

    /**
     * A null alarm is only logged; the subject and store keep their previous state.
     */
    public void setAlarm(Alarm alarm) {
        if(alarm != null) {
            Timber.tag(TAG).i("Setting alarm: stationId: %d podcastEpisode: %d ",
                alarm.getStationId(), alarm.getPodcastEpisode());
            saveAlarm(alarm);
            mAlarmSubject.onNext(alarm);
        }else{
            Timber.tag(TAG).e("Alarm is null");
        }
    }

    public void saveAlarm(final Alarm alarm) {

        // The alarm is written after the station emits; if the lookup fails, the error is
        // logged and the alarm is saved without updating its station name.
        mStationProvider.getStation(alarm.getStationId()).subscribe(new Observer<Station>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Timber.tag(TAG).e(e, "onError in saveAlarm");
                mAlarmStore.saveAlarm(alarm);
            }

            @Override
            public void onNext(Station station) {
                alarm.setStationName(station.getName());
                mAlarmStore.saveAlarm(alarm);
            }
        });

    }

    /**
     * Subscribers receive the latest alarm first, then every later one, with items dropped if they
     * cannot keep up.
     */
    public Observable<Alarm> getAlarm() {
        return mAlarmSubject.onBackpressureDrop();
    }

    /**
     * Re-reads the store; if it now returns null, the subject keeps its current alarm.
     */
    public void rebuild() {
        restore();
    }

    private void restore() {
        Alarm alarm = mAlarmStore.getAlarm();
        Timber.tag(TAG).i("restore() alarm: %s", alarm);
        if (null != alarm) {
            mAlarmSubject.onNext(alarm);
        }
    }

    /**
     * Returns the store's volume, or 50 when no alarm is stored.
     */
    public float getVolume() {
        Alarm alarm = mAlarmStore.getAlarm();
        if(alarm == null) {
            return MIDDLE_FIFTY_PERCENT_VOLUME;
        }
        return alarm.getVolume();
    }
}
