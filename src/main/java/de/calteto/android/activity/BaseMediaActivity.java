/*
 * An abstract base activity that keeps a media browser connected to MusicService while it is
 * started. Once connected, it attaches a media controller and passes the session token to
 * registered consumers. It sends play and pause through that controller's transport controls. It
 * also handles alarm intents: for a new alarm id, it plays the default alarm tone, looped on the
 * alarm stream, under a non-cancelable dialog whose cancel button stops it. Calls follow this
 * order: onCreate builds the browser, onStart connects, then onConnected attaches the controller,
 * runs the alarm check, calls the mediaBrowserConnected hook and notifies consumers.
 */
package de.calteto.android.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.WindowManager;

import de.calteto.android.R;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.interfaces.MediaCallbacksConsumer;
import de.calteto.android.service.playback.MusicService;
import de.calteto.player.api.model.Station;
import de.calteto.player.service.playback.interfaces.AudioPlayerCommandExecuter;
import de.calteto.player.service.playback.interfaces.MediaBrowserProvider;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;

import timber.log.Timber;

public abstract class BaseMediaActivity extends BaseActivity implements MediaBrowserProvider,
                                                                        AudioPlayerCommandExecuter {

    private static final String TAG = "BaseMediaActivity";

    /**
     * Intent extra keys read by performAlarmLogic; KEY_ALARM_ID is also the key under which the
     * last rung alarm id is saved in the instance state.
     */
    public static final String KEY_ALARM_ID      = "alarmId";
    public static final String KEY_IS_SOURCE_ALARM   = "isFromAlarm";

    /**
     * Static, so every instance shares it. It keeps the value 0 until the default station list
     * yields a non-empty list, and an empty list leaves it unchanged.
     */
    private static long mFirstTimeDefaultStationId;

    public static long getFirstTimeDefaultStationId() {
        return mFirstTimeDefaultStationId;
    }


    @Inject
    AlarmProvider mAlarmProvider;

    /**
     * Non-null while an alarm dialog is pending, which blocks further dialogs. The cancel button
     * and each early exit in showAlarmDialog set it back to null.
     */
    AlertDialog mAlarmDialog;

    @Inject
    DefaultStationListProvider mDefaultStationListProvider;

    private MediaBrowserCompat           mMediaBrowser;
    private MediaControllerCompat        mMediaController;
    private MediaBrowserConnectionCallback mConnectionCallback;
    private boolean mIsContentNotAvailableShown = false;
    /**
     * Consumers are told only about connect events that happen after they are added, because
     * notifyMediaBrowserConnected runs only from onConnected. The contains check rejects a
     * consumer that is already registered.
     */
    private List<MediaCallbacksConsumer> mMediaCallbacksConsumers = new ArrayList<>();
    /**
     * Starts at 0. An alarm intent with no id extra also reads as 0, so it matches this initial
     * value and rings nothing.
     */
    private int mLastPlayedAlarmId = 0;

    /**
     * Plays the alarm tone. It is created on demand and released on cancel, on every early exit
     * and in onDestroy.
     */
    MediaPlayer mMediaPlayer;

    private boolean isFromAlarm;

    public void addMediaCallbacksConsumer(MediaCallbacksConsumer consumer) {
        if(!mMediaCallbacksConsumers.contains(consumer)) {
            mMediaCallbacksConsumers.add(consumer);

            Timber.tag(TAG).d("addMediaCallbacksConsumer()" + "consumer = [" + consumer + "] added" +
                                          "\t" + "mMediaCallbacksConsumers size:" +
                                          mMediaCallbacksConsumers.size());
        }
    }

    /**
     * Starts loading the default station list with errors ignored, then stores the id of the first
     * station from the first list the stream emits.
     */
    private void fetchFirstStationEver() {
        // ensure default list is loaded
        mDefaultStationListProvider.fetchFullStation(new IgnoreApiErrorObserver<>());

        // first() takes only one emission. If the stream completes without one, RxJava 1 signals a
        // NoSuchElementException, which onError only logs.
        mDefaultStationListProvider.getStationsFull()
                                   .first()
                                   .map(stations -> {
                                       if (stations.isEmpty()) {
                                           return null;
                                       } else {
                                           return stations.get(0);
                                       }
                                   })
                                   .onBackpressureBuffer()
                                   .subscribe(new Observer<Station>() {
                                                  @Override
                                                  public void onCompleted() {
                                                  }

                                                  @Override
                                                  public void onError(Throwable e) {
                                                      Timber.tag(TAG)
                                                            .e(e, "onError");
                                                  }

                                                  @Override
                                                  public void onNext(Station station) {
                                                      if(station != null) {
                                                          mFirstTimeDefaultStationId = station.getId();
                                                      }
                                                  }
                                              }
                                   );
    }

    public boolean isContentNotAvailableShown() {
        return mIsContentNotAvailableShown;
    }

    @Override
    public void setIsContentNotAvailableShown(boolean isShown) {
        mIsContentNotAvailableShown = isShown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before fetchFirstStationEver, which uses the injected provider.
        getComponent().inject(this);

        // A re-created activity keeps the id of the alarm that already rang, as its intent still
        // carries that alarm.
        if (savedInstanceState != null) {
            mLastPlayedAlarmId = savedInstanceState.getInt(KEY_ALARM_ID);
        }

        fetchFirstStationEver();

        // Create MediaBrowserCompat
        mConnectionCallback = new MediaBrowserConnectionCallback(this);
        // The callback holds the activity only weakly, so the browser's hold on the callback does
        // not keep a destroyed activity reachable.
        mMediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class),
                                               mConnectionCallback, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ALARM_ID, mLastPlayedAlarmId);
    }

    /**
     * The token is read from the browser at notify time, so consumers get the token of the current
     * connection.
     */
    private void notifyMediaBrowserConnected() {
        MediaSessionCompat.Token token = mMediaBrowser.getSessionToken();

        for (MediaCallbacksConsumer mediaCallbacksConsumer : mMediaCallbacksConsumers) {
            mediaCallbacksConsumer.mediaComponentsConnected(token);
        }
    }

    private void notifyMediaBrowserDisconnected() {
        for (MediaCallbacksConsumer mediaCallbacksConsumer : mMediaCallbacksConsumers) {
            mediaCallbacksConsumer.mediaComponentsDisconnected();
        }
    }

    /**
     * If building the controller throws, nothing is attached. play and stop look up the controller
     * attached to the activity, so they then do nothing.
     */
    private void connectToMediaSession(MediaSessionCompat.Token token) {
        try {
            // Create and attach MediaControllerCompat
            mMediaController = new MediaControllerCompat(this, token);
            MediaControllerCompat.setMediaController(this, mMediaController);
        } catch(RemoteException e) {
            Timber.tag(TAG).e(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If connecting throws IllegalStateException, the activity is finished instead of left
        // without a browser.
        if(!mMediaBrowser.isConnected()) {
            try {
                mMediaBrowser.connect();
            } catch (IllegalStateException ignored) {
                finish();
                Timber.tag(TAG).d("User opened and closed app really fast. Failed to connect media browser");
            }
        }
    }

    @Override
    protected void onStop() {
        if(mMediaBrowser.isConnected()) {
            try {
                // Disconnecting in onStop pairs with connecting in onStart, so the service is
                // bound only while the activity is visible.
                mMediaBrowser.disconnect();
            } catch(IllegalStateException ignored) {
                finish();
                Timber.tag(TAG).d("User opened and closed app really fast. Failed to disconnect media browser");
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Setting the browser to null makes a late onConnected callback skip all of its work,
        // because it checks this field.
        mMediaBrowser = null;
        mConnectionCallback = null;
        mMediaController = null;
        MediaControllerCompat.setMediaController(this, null);
        // Consumers are told about the disconnect before the list is cleared, so each one hears it
        // once.
        notifyMediaBrowserDisconnected();
        mMediaCallbacksConsumers.clear();
        if(mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so the alarm check here and in later onConnected
        // calls reads the new extras.
        setIntent(intent);

        performAlarmLogic(getIntent());
    }

    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return mMediaBrowser;
    }

    @Override
    public void stop() {
        MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(this);
        if(mediaControllerCompat != null) {
            // The stop command sends a pause to the session, not a stop.
            mediaControllerCompat.getTransportControls().pause();
        }
    }

    @Override
    public void play(long stationId, long episodeId, boolean isPodcast) {
        MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(this);
        if(mediaControllerCompat != null) {
            Bundle extras = new Bundle();
            extras.putLong("stationId", stationId);
            // A podcast request with episodeId -1 is sent as episode 0. A station request with -1
            // stays -1.
            episodeId = (episodeId == -1 && isPodcast) ? 0 : episodeId;
            extras.putLong("episodeNumber", episodeId);
            extras.putBoolean("isPodcast", isPodcast);
            // The media id is a constant, so the session has to read the station, episode and
            // podcast flag from the extras.
            mediaControllerCompat.getTransportControls().playFromMediaId("dummy", extras);
        }
    }

    private void  performAlarmLogic(Intent intent) {
        isFromAlarm = intent.getBooleanExtra(KEY_IS_SOURCE_ALARM, false);
        int alarmId = intent.getIntExtra(KEY_ALARM_ID, 0);

        Timber.tag(TAG).d(
                "performAlarmLogic() called with: isFromAlarm=%s\talarmId=%d\tmLastPlayerAlarmId=%d",
                isFromAlarm, alarmId, mLastPlayedAlarmId);
        // Example: with the alarm flag set, an id of 7 and a last id of 0, the dialog opens and 7
        // is stored. A second intent with id 7 does nothing.
        if(isFromAlarm && mLastPlayedAlarmId != alarmId) {
            showAlarmDialog();
            // The id is stored even when showAlarmDialog shows nothing, for zero volume, a pending
            // dialog or an IOException, so the same alarm is not retried.
            mLastPlayedAlarmId = alarmId;
        }
    }

    private void showAlarmDialog() {
        // While an alarm dialog is pending, later calls return here at once.
        if(mAlarmDialog != null) {
            return;
        }

        mAlarmDialog = createAlarmDialog();
        mAlarmDialog.setCanceledOnTouchOutside(false);

        if(!mAlarmDialog.isShowing()) {
            try {
                Uri alarmTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }

                mMediaPlayer.setDataSource(this, alarmTone);

                float normalizedDeviceVolume = mAlarmProvider.getVolume();

                // When the volume is zero or the player is already playing, the player and dialog
                // are dropped and nothing is shown.
                if (normalizedDeviceVolume == 0 || mMediaPlayer.isPlaying()) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    mAlarmDialog = null;
                    return;
                }

                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                // Float arithmetic scales the provider's value: 50 gives 50/100*80/100 = 0.4, and
                // 100 gives 0.8.
                float volume = normalizedDeviceVolume / 100 * 80 / 100;
                mMediaPlayer.setVolume(volume, volume);
                // The tone loops until the dialog's cancel button resets and releases the player.
                mMediaPlayer.setLooping(true);
                // prepare() is synchronous. An IOException from here or from setDataSource skips
                // the dialog, is logged and releases the player.
                mMediaPlayer.prepare();
                mMediaPlayer.start();

                // The tone starts even when the activity is finishing; only the dialog is skipped.
                if(!isFinishing()) {
                    mAlarmDialog.show();
                }

                // The size is applied after show, when the dialog window exists.
                setLayoutParams(mAlarmDialog);
            } catch (IOException e) {
                Timber.tag(TAG).e(e, "Unable to show alarm dialog");
                mMediaPlayer.release();
                mMediaPlayer = null;
                mAlarmDialog = null;
            }

        }
    }

    /**
     * Copies the window's current attributes and changes only the width and height to wrap
     * content. A dialog without a window is left as it is.
     */
    private void setLayoutParams(AlertDialog alertDialog) {
        if(alertDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(alertDialog.getWindow()
                                         .getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow()
                       .setAttributes(layoutParams);
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so the cancel button is the
     * only way to stop the tone. That button also clears mAlarmDialog so a later alarm can show.
     */
    private AlertDialog createAlarmDialog() {
        return new AlertDialog.Builder(this, R.style.DialogStyle).setTitle(getString(R.string.rde_btn_alarm))
                                                                 .setIcon(R.mipmap.ic_launcher)
                                                                 .setMessage(getString(R.string.rde_msg_error_stream_status_is_invalid))
                                                                 .setCancelable(false)
                                                                 .setNegativeButton(android.R.string.cancel,
                                                                                    (dialog, which) -> {
                                                                                        if(mMediaPlayer != null) {
                                                                                            //Reset the player to the initial state
                                                                                            mMediaPlayer.reset();
                                                                                            //Release and delete the player
                                                                                            mMediaPlayer.release();
                                                                                            mMediaPlayer = null;
                                                                                        }
                                                                                        mAlarmDialog = null;
                                                                                    })
                                                                 .create();
    }

    /**
     * Hook for subclasses. onConnected calls it after the controller is attached and the alarm
     * check has run, but before consumers are notified.
     */
    @Override
    public void mediaBrowserConnected() {
        Timber.tag(TAG).v("mediaBrowserConnected() called");
    }

    public void resetIsFromAlarm() {
        isFromAlarm = false;
    }

    /**
     * A static nested class holds no implicit reference to the activity, so a callback that
     * outlives it finds null and does nothing.
     */
    private static class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

        WeakReference<BaseMediaActivity> mWeakActivity;

        public MediaBrowserConnectionCallback(BaseMediaActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onConnected() {
            BaseMediaActivity activity = mWeakActivity.get();
            if (activity != null) {
                Timber.tag(TAG).d("onConnected");
                if(activity.mMediaBrowser != null) {
                    activity.connectToMediaSession(activity.mMediaBrowser.getSessionToken());
                    // The alarm check runs on every connection, but the stored alarm id keeps an
                    // alarm from ringing twice.
                    activity.performAlarmLogic(activity.getIntent());
                    activity.mediaBrowserConnected();
                    activity.notifyMediaBrowserConnected();
                }
            }
        }
    }
}
