/*
 * An unbound service that turns an alarm intent into playback. onStartCommand reads an optional
 * station identifier from the intent's bundle and starts the online alarm for its slug, or the
 * offline alarm when there is none. The service stops itself on either start callback from the
 * alarm player and removes itself as listener on destroy.
 */
package de.calteto.android.appbase.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import alarm.AlarmPlayer;

import app.base.BaseApplication;

import de.calteto.android.domain.consts.PlayableIdentifier;

/**
 * Started by {@link AlarmReceiver} when an alarm fires with a station to play: hands the station
 * to the alarm player and stops once the online or offline alarm has started.
 */
public class AlarmService extends Service implements AlarmPlayer.AlarmListener {

    /**
     * Set by alarm.AlarmServiceInjector.
     */
    public AlarmPlayer alarmController;

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplicationContext()).getComponent().inject(this);
        // Needs the injected player, so it must come after the injection above.
        alarmController.addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PlayableIdentifier identifier = null;
        Bundle bundle = intent != null ? intent.getBundleExtra("de.calteto.android.AlarmBundle") : null;
        if (bundle != null) {
            // The bundle needs the app's class loader to unmarshal the identifier parcelable.
            bundle.setClassLoader(getClassLoader());
            identifier = bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }

        // A null intent, a missing bundle and a missing identifier all fall back to the offline
        // alarm.
        if (identifier == null) {
            alarmController.startOfflineAlarm();
        } else {
            alarmController.startOnlineAlarm(identifier.getSlug());
        }
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onOnlineStart() {
        stopSelf();
    }

    @Override
    public void onOfflineStart() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        alarmController.removeListener(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
