/*
 * Handles the broadcast that the scheduler's pending intent sends when an alarm time arrives. It
 * first updates the stored alarm, switching a one-shot alarm off and rebuilding a repeating one.
 * It then reads the station and episode from the intent extras and sets the music stream volume.
 * Playback starts through the music service when a network is available, or by opening the main
 * activity otherwise.
 */
package de.calteto.android.service.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import de.calteto.android.activity.MainActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.di.android.InjectingBroadcastReceiver;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.service.playback.MusicService;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.StringUtils;

import java.util.Random;

import javax.inject.Inject;

import timber.log.Timber;

public class AlarmReceiver extends InjectingBroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();
    /**
     * This is the same action string as AlarmScheduler.ACTION_PLAYER_ALARM, so the intents built
     * there pass the check in onReceive.
     */
    private static final String ACTION = "de.calteto.android.ACTION_PLAY_ALARM";

    @Inject
    AlarmProvider mAlarmProvider;
    @Inject
    AudioManager mAudioManager;

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        // Injection runs on every broadcast, before the injected provider and audio manager are
        // used below.
        getComponent().inject(this);
        if (intent.getAction() != null && intent.getAction().equals(ACTION)) {

            // Only the first alarm value is taken, so this runs once per broadcast. A
            // non-repeating alarm is disabled and saved so it stays off. A repeating one goes back
            // to the provider's rebuild, because the scheduler's system alarms are one-shot.
            mAlarmProvider.getAlarm()
                .first()
                .onBackpressureBuffer()
                .subscribe(alarm -> {
                    if (alarm.isRepeating()) {
                        mAlarmProvider.rebuild();
                    } else {
                        alarm.setEnabled(false);
                        mAlarmProvider.setAlarm(alarm);
                    }
                });

            final long stationId = intent.getLongExtra(AlarmScheduler.KEY_STATION_ID, -1);
            if (!ApiConst.isValidId(stationId)) {
                Timber.tag(TAG).w("Received Invalid stationId when attempting to handle player alarm");
                return;
            }

            final long podcastId = intent.getLongExtra(AlarmScheduler.KEY_PODCAST_EPISODE, -1);

            Timber.tag(TAG).i("Play Alarm Received for station: %d", stationId);

            float alarmVolume = mAlarmProvider.getVolume();
            Timber.tag(TAG).i("Setting media volume to alarm volume: %s", alarmVolume);

            // Scale the alarm volume for the actual system range
            int volumeToSet = (int) (alarmVolume / 130.0F * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            // For example, an alarm volume of 65 on a stream whose maximum is 15 gives 65 / 130 ×
            // 15 = 7.5, cut to 7 by the int cast; flags of 0 show no volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeToSet, 0);

            if (ConnectivityMonitor.isNetworkConnectivity(context)) {
                startOnlineAlarm(context, stationId, podcastId);
            } else {
                startOfflineAlarm(context, stationId, podcastId);
            }

        }
    }

    protected void startOfflineAlarm(final Context context, final long stationId, final long podcastEpisode) {
        final Intent mainLaunchIntent = new Intent(context, MainActivity.class);
        mainLaunchIntent.putExtra("isFromAlarm", true);
        mainLaunchIntent.putExtra("alarmId", new Random().nextInt());
        mainLaunchIntent.putExtra(AlarmScheduler.KEY_STATION_ID, stationId);
        mainLaunchIntent.putExtra(AlarmScheduler.KEY_PODCAST_EPISODE, podcastEpisode);
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
        mainLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainLaunchIntent);
    }

    protected void startOnlineAlarm(final Context context, final long stationId, final long podcastEpisode) {
        final Intent startAlarm = new Intent(context, MusicService.class);
        startAlarm.setAction("de.calteto.android.ACTION_CMD");
        startAlarm.putExtra("CMD_NAME", "CMD_ALARM");
        startAlarm.putExtra("alarmId", new Random().nextInt());
        startAlarm.putExtra("stationId", stationId);
        startAlarm.putExtra("episodeNumber", podcastEpisode);
        // An episode of -1 means plain station playback.
        startAlarm.putExtra("isPodcast", podcastEpisode != -1);

        Timber.tag("START_FOREGROUND").d("startOnlineAlarm");
        // From Oreo on, a service started from the background has to be started as a foreground
        // service.
        if (DeviceUtils.isOreoOrAbove()) {
            Timber.tag(TAG).w("startForegroundService with extras: %s", StringUtils.minifyBundle(startAlarm.getExtras()));
            context.startForegroundService(startAlarm);
        } else {
            context.startService(startAlarm);
        }
    }


}
