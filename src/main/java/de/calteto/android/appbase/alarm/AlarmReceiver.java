/*
 * Handles the play and stop alarm broadcasts. A play intent that carries an identifier with a
 * slug, while the network is connected and streaming is possible, is forwarded to AlarmService. In
 * every other play case the AlarmPlayer's offline alarm starts instead. After either action the
 * stored alarm setting is observed until it loads, and it is handed to AlarmScheduler again if it
 * has days. Dependencies are injected at the start of onReceive, so the fields are usable only
 * after that call.
 */
package de.calteto.android.appbase.alarm;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import alarm.AlarmPlayer;
import alarm.AlarmScheduler;

import app.base.ComponentBroadcastReceiver;
import app.data.AlarmRepository;
import app.data.Resource;
import app.tracking.CrashReporter;
import app.util.CollectionUtils;
import app.util.DebugStrings;
import app.util.FeatureFlags;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.AlarmClockSetting;

import logging.Logger2;

import network.NetworkMonitor2;

public class AlarmReceiver extends ComponentBroadcastReceiver {


    private static final String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * Set through inject; starts the offline alarm as a fallback and stops it on the stop action.
     */
    AlarmPlayer alarmScheduler;

    AlarmRepository alarmRepository;

    /**
     * Read only for the connectivity and streaming checks that decide between AlarmService and the
     * offline alarm.
     */
    NetworkMonitor2 appSettings;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        Logger2.tag(TAG).debug("onReceive [%s]", intent);

        // Must run before either branch, because all three fields stay null until injection.
        getComponent().inject(this);

        // Any other action is ignored, and no setting is observed for it.
        if ("de.calteto.android.ACTION_PLAY_ALARM".equals(intent.getAction())) {
            handlePlayAlarm(context, intent);
            observeAlarmSetting(context);
        } else if ("de.calteto.android.ACTION_STOP_ALARM".equals(intent.getAction())) {
            stopAlarm();
            observeAlarmSetting(context);
        }
    }

    private void handlePlayAlarm(Context context, Intent intent) {

        // Without extras there can be no identifier, so the offline alarm starts right away.
        if (intent.getExtras() == null) {
            clearAlarm();
            return;
        }

        startAlarmIfValid(context, intent);
    }

    // Reschedules the stored alarm once the setting has been loaded, then stops observing
    private void observeAlarmSetting(final Context context) {
        // A BroadcastReceiver has no lifecycle owner, so the observer is added with observeForever
        // and removes itself on the first UPDATED, CACHED or NOT_FOUND result. Other statuses keep
        // it attached. Each received action adds a new observer.
        final Observer<Resource<AlarmClockSetting>> observer = new Observer<Resource<AlarmClockSetting>>() {

            private void scheduleSetting(AlarmClockSetting setting) {
                // A missing setting or one without days is not scheduled.
                if (setting == null || CollectionUtils.isNullOrEmpty(setting.getDays())) {
                    return;
                }

                final AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                alarmScheduler.schedule(setting);
            }

            private void removeObserver() {
                alarmRepository.getAlarmSetting().removeObserver(this);
            }

            @Override
            public void onChanged(Resource<AlarmClockSetting> resource) {
                handleResource(resource);
            }

            public void handleResource(Resource<AlarmClockSetting> resource) {

                switch (resource.getStatus()) {

                    case UPDATED:
                    case CACHED:
                        // The observer is removed before scheduling, so a later emission of the
                        // same LiveData does not schedule a second time.
                        removeObserver();
                        scheduleSetting(resource.getData());
                        break;
                    case NOT_FOUND:
                        removeObserver();
                        break;
                    default:
                        break;
                }
            }
        };

        alarmRepository.getAlarmSetting().observeForever(observer);
    }

    private void stopAlarm() {
        alarmScheduler.stopOfflineAlarm();
    }

    private void startAlarmIfValid(Context context, Intent intent) {
        PlayableIdentifier identifier = null;

        // The identifier is read from a nested bundle when one is present, and otherwise directly
        // from the intent extras.
        final Bundle bundle = intent.getBundleExtra("de.calteto.android.AlarmBundle");
        if (bundle != null) {
            // Without the app's class loader, unparcelling may not find the identifier's class.
            bundle.setClassLoader(AlarmReceiver.class.getClassLoader());
            try {
                identifier = bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            } catch (BadParcelableException | ArrayIndexOutOfBoundsException | NullPointerException ex) {
                // Unparcelling can fail; report it and treat the identifier as missing
                CrashReporter.log(TAG + " Crash [" + ex.getMessage() + "] " +
                        "Bundle = [" + DebugStrings.bundleToString(bundle) + "]");
            }
        } else {
            intent.setExtrasClassLoader(AlarmReceiver.class.getClassLoader());
            identifier = intent.getParcelableExtra("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }

        // Any one of these falls back to the offline alarm: no identifier, an empty slug, no
        // connection, or no stream possible.
        if (identifier == null
                || TextUtils.isEmpty(identifier.getSlug()) ||
                !appSettings.isNetworkConnected() || !appSettings.isStreamPossible()) {
            clearAlarm();
        } else {
            startAlarmService(context, intent);
        }
    }

    private void clearAlarm() {
        alarmScheduler.startOfflineAlarm();
    }

    private void startAlarmService(Context context, Intent intent) {
        final Intent service = new Intent(context, AlarmService.class);
        // setPackage keeps the service intent inside this app, and putExtras copies every extra of
        // the broadcast, including the identifier bundle.
        service.setPackage(context.getPackageName());
        service.putExtras(intent);
        startServiceSafely(context, service);
    }

    private void startServiceSafely(Context context, Intent intent) {
        // From API 31 a background service start can throw
        // BackgroundServiceStartNotAllowedException. It is caught, the offline alarm plays instead
        // and the exception is reported. Older versions call startService directly.
        if (FeatureFlags.isApi31OrHigher()) {
            try {
                context.startService(intent);
            } catch (BackgroundServiceStartNotAllowedException e) {
                //non fatal exception if fails
                clearAlarm();
                CrashReporter.logException(e);
            }
        } else {
            context.startService(intent);
        }
    }
}
