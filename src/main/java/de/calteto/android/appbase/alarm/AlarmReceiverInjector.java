/*
 * Static setters in the form of a Dagger MembersInjector that assign AlarmReceiver's
 * package-private dependency fields. They write the fields directly, so they must stay in
 * AlarmReceiver's package.
 */
package de.calteto.android.appbase.alarm;

import alarm.AlarmPlayer;

import app.data.AlarmRepository;

import dagger.MembersInjector;

import network.NetworkMonitor2;

public abstract class AlarmReceiverInjector implements MembersInjector {

    public static void injectAlarmScheduler(AlarmReceiver alarmReceiver, AlarmPlayer alarmScheduler) {
        alarmReceiver.alarmScheduler = alarmScheduler;
    }

    public static void injectAlarmRepository(AlarmReceiver alarmReceiver, AlarmRepository alarmRepository) {
        alarmReceiver.alarmRepository = alarmRepository;
    }

    public static void injectAppSettings(AlarmReceiver alarmReceiver, NetworkMonitor2 appSettings) {
        alarmReceiver.appSettings = appSettings;
    }
}
