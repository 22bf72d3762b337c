/*
 * Re-arms the alarm after a reboot, which clears system alarms, or after a timezone change, since
 * alarm times are computed in local time.
 */
package de.calteto.android.service.alarm;

import android.content.Context;
import android.content.Intent;

import de.calteto.android.di.android.InjectingBroadcastReceiver;

import javax.inject.Inject;

import timber.log.Timber;

public class AlarmResetReceiver extends InjectingBroadcastReceiver {

    private static final String TAG = AlarmResetReceiver.class.getSimpleName();
    /**
     * Resets stored alarms on system boot and timezone change
     */
    @Inject
    AlarmScheduler mAlarmScheduler;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        getComponent().inject(this);

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Timber.tag(TAG).i("Received BOOT COMPLETED Broadcast");
            // After boot the scheduler subscribes again first, so it is listening for alarm
            // updates before the rebuild is requested; a timezone change only rebuilds.
            mAlarmScheduler.init();
            mAlarmScheduler.reBuild();
        } else if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            Timber.tag(TAG).i("Received TIMEZONE CHANGED Broadcast");
            mAlarmScheduler.reBuild();
        }
    }
}
