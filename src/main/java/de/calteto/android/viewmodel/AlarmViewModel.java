/*
 * Produces the display model for the alarm screen: for each alarm the provider emits, it resolves
 * which station the alarm plays and pairs the station name with the alarm. bind stores the media
 * controller, registers a media callback and routes the alarm stream through getAlarmViewModel
 * into a replaying subject that getAlarm exposes on the main thread. unbind ends that routing and
 * removes the callback. An alarm without a valid station id falls back to the station in the
 * controller's current metadata, which findModel writes into the alarm and saves, and otherwise to
 * a no-station label.
 */
package de.calteto.android.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.service.alarm.Alarm;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public final class AlarmViewModel
{

    private static final String TAG = AlarmViewModel.class.getSimpleName();
    private final Context         mContext;
    private final StationProvider mStationProvider;

    private       MediaControllerCompat.Callback            mMediaCallback;
    /**
     * Starts as an empty reference, so lookups before bind find no controller and fall through to
     * the no-station label.
     */
    private       WeakReference<MediaControllerCompat>      mMediaControllerCompatWeak = new WeakReference<>(null);
    /**
     * Held weakly so this view model does not keep the provider alive; if it has been collected,
     * bind subscribes nothing and getAlarm receives no models.
     */
    private final WeakReference<AlarmProvider>              mAlarmProviderWeak;
    /**
     * Keeps the latest model and replays it to each new subscriber of getAlarm; unbind cancels
     * only the subscription feeding it, so the subject itself lives on.
     */
    private final BehaviorSubject<AlarmModel>               mAlarmModel;
    private       Subscription                              mSubscription;

    public AlarmViewModel(Context context, AlarmProvider alarmProvider, StationProvider stationProvider)
    {
        Timber.tag(TAG).d("AlarmViewModel() called with: context = [" + context + "], alarmProvider = [" + alarmProvider + "], stationProvider = ["
                + stationProvider + "]");
        mContext = context;
        mAlarmProviderWeak = new WeakReference<>(alarmProvider);
        mStationProvider = stationProvider;
        mAlarmModel = BehaviorSubject.create();
        mAlarmModel.onBackpressureDrop();
    }

    public Observable<AlarmModel> getAlarm()
    {
        return mAlarmModel.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The controller is stored first so that both the callback registration and the metadata
     * fallback in getAlarmViewModel can reach it; no model reaches getAlarm until this runs.
     */
    public void bind(MediaControllerCompat controllerCompat)
    {
        mMediaControllerCompatWeak = new WeakReference<>(controllerCompat);
        registerMediaCallbacks();

        AlarmProvider alarmProvider = mAlarmProviderWeak.get();
        if (alarmProvider != null)
        {
            // switchMap drops a station lookup still running for an older alarm when a newer alarm
            // arrives, so a late result cannot overwrite the model of the current alarm.
            mSubscription = alarmProvider.getAlarm()
                    .switchMap(getAlarmViewModel(alarmProvider))
                    .onBackpressureBuffer()
                    .subscribe(mAlarmModel);
        }
    }

    /**
     * Chooses one of three cases per alarm: load the station the alarm already names, else load
     * the station found in the player's metadata, else emit a model with the no-station label.
     * Each case returns one stream, which switchMap in bind subscribes to.
     */
    @NonNull
    private Func1<Alarm, Observable<AlarmModel>> getAlarmViewModel(final AlarmProvider alarmProvider)
    {
        return new Func1<Alarm, Observable<AlarmModel>>()
        {
            @Override
            public Observable<AlarmModel> call(final Alarm alarm)
            {
                Timber.tag(TAG).i("Alarm updated in ViewModel: %s", alarm.getStationId());
                if (ApiConst.isValidId(alarm.getStationId()))
                {
                    // the alarm already points to a station, load it by id
                    return mStationProvider.getStation(alarm.getStationId())
                            .subscribeOn(Schedulers.io())
                            .map(new Func1<Station, AlarmModel>()
                            {
                                @Override
                                public AlarmModel call(Station station)
                                {
                                    // Podcast stations set the episode value to 0 and all other
                                    // stations to -1 before the model is built.
                                    alarm.setPodcastEpisode(station.isPodcast() ? 0L : -1L);
                                    return new AlarmModel(station.getName(), alarm);
                                }
                            });
                }
                // Reached only when the alarm has no valid station id; a missing controller or
                // missing metadata leads to the label model at the end.
                MediaMetadataCompat metadata = null;
                MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
                if (mediaControllerCompat != null)
                {
                    metadata = mediaControllerCompat.getMetadata();
                }
                if (metadata != null)
                {
                    // the station id is carried in the year metadata field
                    long stationId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                    if (ApiConst.isValidId(stationId))
                    {
                        return mStationProvider.getStation(stationId)
                                .filter(new Func1<Station, Boolean>()
                                {
                                    @Override
                                    public Boolean call(Station station)
                                    {
                                        // A null station is dropped, so this stream may emit
                                        // nothing and the subject keeps its previous model for
                                        // this alarm.
                                        return station != null;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .map(findModel(alarmProvider, alarm));
                    }
                }
                // Used when neither the alarm nor the player metadata gives a valid station id;
                // the alarm is passed through unchanged.
                return Observable.just(new AlarmModel(mContext.getString(R.string.rde_label_noStation), alarm));
            }
        };
    }

    /**
     * Used only for stations taken from player metadata: a station with a name is adopted into the
     * alarm and saved, while a nameless station yields the no-station label and leaves the alarm
     * unsaved.
     */
    @NonNull
    private Func1<Station, AlarmModel> findModel(final AlarmProvider alarmProvider, final Alarm alarm)
    {
        return new Func1<Station, AlarmModel>()
        {
            @Override
            public AlarmModel call(Station station)
            {
                if (station.getName() == null || station.getName().isEmpty())
                {
                    // show the indicator the station name is not available
                    return new AlarmModel(mContext.getString(R.string.rde_label_noStation), alarm);
                }
                else
                {
                    // The station id is set before saveAlarm is called, so the alarm handed to the
                    // provider names this station; the podcast episode value is set only after
                    // that call.
                    alarm.setStationId(station.getId());
                    alarmProvider.saveAlarm(alarm);
                    alarm.setPodcastEpisode(station.isPodcast() ? 0L : -1L);
                    return new AlarmModel(station.getName(), alarm);
                }
            }
        };
    }

    /**
     * Unbind the view model and all its subscriptions from any producers.
     */
    public void unbind()
    {
        // Only the alarm subscription is cancelled; mAlarmModel is not completed, so getAlarm
        // subscribers stay attached and keep the last model.
        RxUtils.safeUnsubscribe(mSubscription);
        unregisterMediaCallbacks();
    }

    /**
     * Creates a new callback on each call and registers it only when the controller is still
     * reachable; the callback is kept in mMediaCallback so unregisterMediaCallbacks can remove it.
     */
    private void registerMediaCallbacks()
    {
        mMediaCallback = new MediaControllerCompat.Callback()
        {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state)
            {
                super.onPlaybackStateChanged(state);
                MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
                if (mediaControllerCompat != null)
                {
                    mediaControllerCompat.getMetadata();
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata)
            {
                super.onMetadataChanged(metadata);
                if (metadata == null)
                {
                    return;
                }
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
            }
        };

        MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
        if (mediaControllerCompat != null)
        {
            mediaControllerCompat.registerCallback(mMediaCallback);
        }
    }

    public void unregisterMediaCallbacks()
    {
        MediaControllerCompat mediaControllerCompat = mMediaControllerCompatWeak.get();
        // mMediaCallback is cleared below even when the controller is gone, so a repeated call
        // finds nothing to unregister.
        if (mediaControllerCompat != null && mMediaCallback != null)
        {
            mediaControllerCompat.unregisterCallback(mMediaCallback);
        }
        mMediaCallback = null;
    }

    /**
     * Pairs the text shown for the alarm's station, either the station name or the no-station
     * label, with the alarm it belongs to.
     */
    public static class AlarmModel
    {
        private String mStationName;
        private Alarm  mAlarm;

        public AlarmModel(String stationName, Alarm alarm)
        {
            mStationName = stationName;
            mAlarm = alarm;
        }

        public String getStationName()
        {
            return mStationName;
        }

        public Alarm getAlarm()
        {
            return mAlarm;
        }
    }
}
