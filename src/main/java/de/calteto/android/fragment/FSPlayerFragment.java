/*
 * Runs a full-screen player screen in which an endless view pager of stations is kept in step with
 * a media session. The view model's item stream, received by obs, fills the pager adapter and,
 * while playback is active, errored or not yet initialized, moves the pager to the player's
 * station. Page changes then pass through handlePageChange and setContentForStation, which rebind
 * the now-playing text, the favorite control and a background tinted from the station logo. The
 * media controller callback records the player's station id, episode and state, and
 * handleStationClick compares against them to choose between toggling pause/play and starting
 * another station. Views are bound in onActivityCreated, subscriptions start in onResume, and
 * onPause tears them down and clears the state through resetState.
 */
package de.calteto.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.LiveData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import de.calteto.android.R;
import de.calteto.android.activity.AlarmActivity;
import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.TimerActivity;
import de.calteto.android.adapter.InfiniteStationPagerAdapter;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.rx.func.PlayerMetadataFilter;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.util.AppUtils;
import de.calteto.android.util.PaletteUtils;
import de.calteto.android.view.FavoriteControlView;
import de.calteto.android.view.PagerContainer;
import de.calteto.android.viewmodel.StationPlayerPagerViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.ads.AdSdk;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StreamStatus;
import de.calteto.player.api.model.StreamUrl;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.service.playback.helpers.MediaMetadataBuilder;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.ImageUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StreamUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * {@link android.support.v4.app.Fragment} for handling the fullscreen player UI
 */
public class FSPlayerFragment extends MediaConsumerFragment
{
    /**
     * Tag passed to every Timber log call in this class.
     */
    public static final String TAG = "FSPlayerFragment";

    /**
     * Argument key stored by newInstance and read in bindViews to show or hide the close button
     * when the layout has one.
     */
    public static final String INPUT_SHOW_CLOSE_BUTTON = "showCloseButton";

    /**
     * Page count from the pager.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 6;
    /**
     * Fade-out length of the play/pause overlay, 750 ms, applied by mHideControlsRunnable.
     */
    private static final int OVERLAY_FADEOUT_DURATION_MILLIS = 3 * 250;
    /**
     * Fade-in length applied by showControlOverlay before any timed hide starts.
     */
    private static final int OVERLAY_FADEIN_DURATION_MILLIS = 300;
    /**
     * Pause between the end of the fade-in and the start of the fade-out; only used when
     * showControlOverlay is called with a timeout, so a visible overlay lasts about 300 + 250 +
     * 750 ms.
     */
    private static final int OVERLAY_HIDE_DELAY_MILLIS = 250;

    /**
     * Ad events from the player; observed in onActivityCreated, where loading events can disable
     * the play button and completion enables it again.
     */
    @Inject
    LiveData<AdEvent> adEventLiveData;
    @Inject
    AlarmProvider mAlarmProvider;
    @Inject
    RadioDeApi mApi;
    @Inject
    BookmarkProvider mBookmarkProvider;
    @Inject
    protected AudioManager audioManager;

    @Inject
    Prefs mPrefs;

    /**
     * Host activity, set in onActivityCreated only when getActivity() is non-null; views, popups,
     * intents and the content resolver are all reached through it.
     */
    WeakReference<FragmentActivity> mWeakRefAct;

    private ViewGroup mPlayControlsOverlayContainer;
    /**
     * Station shown on the selected pager page, which need not be the one the player is playing;
     * set by setContentForStation and cleared by resetState.
     */
    private Station mPagerCurrentStation;
    private Handler mMainHandler;
    private ImageButton mPlayControlsImageView;
    private ImageView mCastImageView;
    private ImageView mOptionsImageView;
    private ViewPager mViewPager;
    private ViewGroup mRootContainer;
    private TextView mNowPlayingTextView;
    private FavoriteControlView mFavoriteControlView;
    private InfiniteStationPagerAdapter mStationPagerAdapter;
    private Subscription mPopupSubscription;
    private Subscription mPagerViewModelSubscription;

    private Subscription mApiGetMetadataSubscription;
    /**
     * Raw pager index of the last page handled with data; onPageSelected compares new positions
     * against it to log a swipe as next or previous.
     */
    private int mLastTrackedPagerPosition;
    /**
     * Id of the station the player reports, -1 until known; written from playback-state extras,
     * from the error message, or from metadata, and compared in handleStationClick and
     * handlePageChange.
     */
    private long mPlayerStationId = -1;
    /**
     * Episode id the player reports, -1 when none; setInitialPodcastInfo also overwrites it with a
     * podcast's default episode.
     */
    private long mPlayerPodcastEpisode = -1;
    /**
     * Last PlaybackStateCompat state received; STATE_NONE after resetState.
     */
    private int mPlayerState;
    /**
     * Only cleared in unsubscribe; nothing here assigns a subscription to it.
     */
    private Subscription mGlobalPlayerStateSubscription;
    /**
     * Holds the metadata subscription for the shown station; replaced on each
     * subscribeToStationPlayer call.
     */
    private CompositeSubscription mStationPlayerSubscriptions;

    /**
     * False until the first view-model delivery after a reset; while false, obs replaces the
     * adapter content and selects the player's station regardless of player state.
     */
    private boolean mIsInitialized;

    @Inject
    StationPlayerPagerViewModel mPagerViewModel;
    /**
     * Starts with empty metadata and replays the latest value to each new subscriber, so a station
     * subscription made after a page change still sees metadata that arrived earlier.
     */
    private final BehaviorSubject<MediaMetadataCompat> mStationMetadataSubject = BehaviorSubject.create(MediaMetadataBuilder.buildEmpty());
    protected SeekBar mVolumeSeekBar;
    /**
     * Its Handler is created when the fragment object is built; the observer is registered in
     * onResume and unregistered in onPause.
     */
    private VolumeContentObserver mVolumeObserver = new VolumeContentObserver(new Handler() , this);


    /**
     * Builds the fragment with a flag telling bindViews whether to show the close button.
     */
    public static FSPlayerFragment newInstance(boolean supportsExitSelf)
    {
        Bundle arguments = new Bundle();
        arguments.putBoolean(INPUT_SHOW_CLOSE_BUTTON, supportsExitSelf);
        FSPlayerFragment fragment = new FSPlayerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, so fields such as mMainHandler and the
        // metadata subject survive while views are rebuilt in onCreateView and onActivityCreated.
        setRetainInstance(true);
        mMainHandler = new Handler();
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Media callback installed on each view creation; it only records player state and
        // forwards it, leaving UI changes to the view model and station subscriptions.
        setMediaCallback(new MediaControllerCompat.Callback()
        {
            /**
             * Tracks the player's station, podcast episode and state.
             *
             * @param playbackState the new playback state. Its extras carry the station and episode ids;
             *                      without them both are read from the error message, if it has one.
             */
            @Override
            public void onPlaybackStateChanged( @NonNull PlaybackStateCompat playbackState )
            {
                Timber.tag(TAG).d("Received playback state change to state %s", playbackState.getState());
                Bundle extras = playbackState.getExtras();

                if(extras != null)
                {
                    // Bundle.getLong returns 0 for a missing key, so extras without these keys
                    // reset both ids to 0, not -1.
                    mPlayerStationId = extras.getLong("playbackStateCompatStationId");
                    mPlayerPodcastEpisode = extras.getLong("playbackStateCompatPodcastEpisode");
                }
                else if(playbackState.getErrorMessage() != null) /* Restore from error message */
                {
                    // Runs when the state carries no extras but an error message; without either
                    // the ids are kept. The message must then read stationId_episodeId: "42_-1"
                    // gives station 42 and episode -1. A missing underscore or a non-numeric part
                    // throws here.
                    String values = playbackState.getErrorMessage().toString();
                    String array[] = values.split("_"); //stationId_episodeId
                    mPlayerStationId = Long.parseLong(array[0]);
                    mPlayerPodcastEpisode = Long.parseLong(array[1]);
                }
                mPlayerState = playbackState.getState();
                // The same subject is handed to the pager adapter in bindViews, so pages see every
                // state change along with the view model.
                mPagerViewModel.getPlaybackStateSubject().onNext(playbackState);

                // On error, the first stream URL of the station shown in the pager decides the
                // message: INVALID status gives the stream-invalid error, any other status the
                // generic one; with no shown station nothing is reported.
                if(playbackState.getState() == PlaybackStateCompat.STATE_ERROR)
                {
                    if(mPagerCurrentStation != null)
                    {
                        StreamUrl streamUrl = mPagerCurrentStation.getStreamUrls().get(0);
                        if(streamUrl.getStreamStatus() == StreamStatus.INVALID)
                        {
                            errorNotifier.notify(ErrorEvent.makeStreamIsInvalidError(mWeakRefAct.get()));
                        }
                        else
                        {
                            errorNotifier.notify(ErrorEvent.makeGenericError(mWeakRefAct.get()));
                        }
                    }
                }
            }


            @Override
            public void onMetadataChanged( MediaMetadataCompat metadata )
            {
                // Null metadata is dropped so the ids and subject keep their last values.
                if(metadata == null)
                {
                    return;
                }

                Timber.tag(TAG).d("Received metadata state change to mediaId=" + metadata.getDescription().getMediaId() + " song=" + metadata.getDescription().getTitle());

                // The station id is read from the year key and the episode from the track-number
                // key; these metadata fields carry the ids in this code.
                mPlayerStationId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                mPlayerPodcastEpisode = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
                // Feeds subscribeToStationPlayer, which keeps only metadata matching the shown
                // station.
                mStationMetadataSubject.onNext(metadata);
            }
        });
        return inflater.inflate(R.layout.fragment_full_screen_player, container, false);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated(savedInstanceState);
        // Injection must precede bindViews, which uses audioManager and mPagerViewModel.
        getComponent().inject(this);
        if(getActivity() != null)
        {
            mWeakRefAct = new WeakReference<>(getActivity());
        }

        // bindViews relies on mWeakRefAct, set just above, for device checks, the adapter and
        // full-screen flags.
        bindViews(getView());
        // Controls stay disabled until obs receives a non-empty station list.
        setStationControlsEnabled(false);

        // Only a BaseMediaActivity host gets this fragment added as a media-callbacks consumer.
        if(getActivity() instanceof BaseMediaActivity)
        {
            ((BaseMediaActivity) getActivity()).addMediaCallbacksConsumer(this);
        }

        if(adEventLiveData != null)
        {
            // Bound to this fragment's lifecycle, so ad events reach adEventObserver only while
            // the fragment is active.
            adEventLiveData.observe(this, adEventObserver);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set up subscription to the ViewModel
        RxUtils.safeUnsubscribe(mPagerViewModelSubscription);
        mPagerViewModelSubscription = mPagerViewModel.getItems().subscribe(obs);

        // bind the ViewModel (unbound again in onPause())
        mPagerViewModel.bind();
        // Seeds the seek bar with the current music volume and starts following system changes.
        registerVolumeChangeListener();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // unbind ends with resetState, which clears mIsInitialized so the next onResume
        // repopulates the pager from scratch.
        unbind();
    }

    private void unbind()
    {
        // Order: volume observer off, view model unbound, all subscriptions and the favorite
        // control released, then ids, state and controls reset.
        unregisterVolumeChangeListener();
        mPagerViewModel.unbind();
        unsubscribe();
        resetState();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged(newConfig);
    }

    private void unsubscribe()
    {
        RxUtils.safeUnsubscribe(mPagerViewModelSubscription);
        RxUtils.safeUnsubscribe(mGlobalPlayerStateSubscription);
        unsubscribeFromApiMetadata();
        unsubscribeFromStationPlayer();
        // Detaches the favorite control from the bookmark provider it was connected to in
        // setStationMetadata.
        mFavoriteControlView.disconnect();

        mPagerViewModelSubscription = null;
        mGlobalPlayerStateSubscription = null;
    }

    /**
     * Enables or disables every station control plus pager swiping together; obs passes whether
     * the station list is non-empty.
     */
    private void setStationControlsEnabled( boolean enabled )
    {
        Timber.tag(TAG).i("Setting controls enabled to: %s", enabled);

        mFavoriteControlView.setEnabled(enabled);
        mPlayControlsImageView.setEnabled(enabled);
        mOptionsImageView.setEnabled(enabled);
        mCastImageView.setEnabled(enabled);
        mViewPager.setEnabled(enabled);
    }

    /**
     * Touches only the play button; the ad handlers use it so ads block play/pause without locking
     * the pager.
     */
    private void setPlayerControlsEnabled( boolean enabled )
    {
        mPlayControlsImageView.setEnabled(enabled);
    }


    /**
     * Last non-empty song title of a non-podcast station, set here and by the API metadata
     * callback.
     */
    private String currentPlayingTitle = "";
    /**
     * Shows a title and rebinds the like control to it. A podcast with "" disables and hides the
     * control; a music station with "Song - Artist" connects it with that string, shows it and
     * stores the title; a music station with "" stays enabled and connected but hidden.
     */
    private void setStationMetadata( String rawMetadata )
    {
        Timber.tag(TAG).d("Setting metadata to: %s", rawMetadata);

        // Ignore podcasts with empty title
        boolean disableLikeButton = TextUtils.isEmpty(rawMetadata) && mPagerCurrentStation.isPodcast();
        mFavoriteControlView.setEnabled(!disableLikeButton);
        mFavoriteControlView.disconnect();
        if(!disableLikeButton)
        {
            mFavoriteControlView.connect(mBookmarkProvider, rawMetadata);
        }

        mNowPlayingTextView.setText(rawMetadata);
        mNowPlayingTextView.setVisibility(View.VISIBLE);

        Timber.tag(TAG).i("station: %s rawMetadata:%s", mPagerCurrentStation, rawMetadata);

        if(mPagerCurrentStation != null && rawMetadata != null)
        {
            if(mPagerCurrentStation.isPodcast() || rawMetadata.isEmpty())
            {
                mFavoriteControlView.setVisibility(View.INVISIBLE);
            }
            else
            {
                mFavoriteControlView.setVisibility(View.VISIBLE);
                currentPlayingTitle = rawMetadata;
            }
        }
    }

    /**
     * Hides the navigation bar with sticky immersive mode on KitKat and above; older devices get a
     * fixed flag value instead.
     */
    public void setFullScreen()
    {
        final View decorView = mWeakRefAct.get().getWindow().getDecorView();

        if(DeviceUtils.isKitkatOrAbove())
        {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
        else
        {
            decorView.setSystemUiVisibility(8);
        }
    }

    ////===============================================================
    // Private methods
    ////===============================================================

    private void bindViews( View view )
    {

        // Tablets go full screen only in portrait, phones always.
        if(DeviceUtils.isTablet(mWeakRefAct.get()))
        {
            if(DeviceUtils.isOnPortrait(mWeakRefAct.get()))
            {
                setFullScreen();
            }
        }
        else
        {
            setFullScreen();
        }
        mRootContainer = (ViewGroup) view.findViewById(R.id.container_fullscreen);
        mPlayControlsOverlayContainer = (ViewGroup) view.findViewById(R.id.container_overlay);
        mPlayControlsImageView = (ImageButton) view.findViewById(R.id.imageView_playerControl);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_stations);
        // Keeps six pages each side of the current one alive, so nearby station pages are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // Make room for the infinite pages
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.spacing_normal));

        PagerContainer pagerContainer = (PagerContainer) view.findViewById(R.id.pager_container);
        // Page changes arrive through the PagerContainer rather than a listener set on the
        // ViewPager itself.
        pagerContainer.setOnPageChangeListener(mPageChangeListener);

        ImageView closeImageView = (ImageView) view.findViewById(R.id.imageView_close);

        // Some layouts have no close button; when present, its visibility follows the newInstance
        // flag and a click finishes the host activity.
        if (closeImageView != null)
        {
            boolean doShow = getArguments().getBoolean(INPUT_SHOW_CLOSE_BUTTON);
            if (doShow)
            {
                closeImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                closeImageView.setVisibility(View.GONE);
            }
            closeImageView.setOnClickListener(mOnClickListener);
        }

        mOptionsImageView = (ImageView) view.findViewById(R.id.imageView_options);
        mFavoriteControlView = (FavoriteControlView) view.findViewById(R.id.favoriteControlView_likeSong);
        mCastImageView = (ImageView) view.findViewById(R.id.imageView_cast);
        mOptionsImageView.setOnClickListener(mOnClickListener);
        mCastImageView.setOnClickListener(mOnClickListener);
        mNowPlayingTextView = (TextView) view.findViewById(R.id.textView_nowPlaying);

        mVolumeSeekBar = (SeekBar) view.findViewById(R.id.seekBar_volume);
        // Maximum equals the music stream's maximum index, so seek bar progress maps one-to-one to
        // volume steps.
        mVolumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
            {
                Timber.tag(TAG).d("onProgressChanged");
                // Runs for user drags and for programmatic setProgress calls alike; flag 0 changes
                // the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar )
            {
                Timber.tag(TAG).d("onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch( SeekBar seekBar )
            {
                Timber.tag(TAG).d("onStartTrackingTouch");
            }
        });

        // The adapter receives the playback-state subject to reflect player state on pages, and
        // the shared click listener for avatar clicks.
        mStationPagerAdapter = new InfiniteStationPagerAdapter(mWeakRefAct.get(), mPagerViewModel.getPlaybackStateSubject(), mOnClickListener);
        mViewPager.setAdapter(mStationPagerAdapter);
    }

    /**
     * Drops metadata values when downstream cannot keep up, so only values that can be handled are
     * delivered.
     */
    private Observable<MediaMetadataCompat> getStationMetadataObservable()
    {
        return mStationMetadataSubject.onBackpressureDrop();
    }

    /**
     * Requests one currently playing song for the shown station; the callers unsubscribe the
     * previous request first, and errors are swallowed.
     */
    private void subscribeToApiMetadata( Station newStation )
    {
        mApiGetMetadataSubscription = mApi.getCurrentlyPlayingSongs(newStation.getId(), 1)
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .onBackpressureBuffer()
                                          .subscribe(songs ->
                                                     {
                                                       // Applies the API song only while the now-playing
                                                       // text is still empty, so a title already set from
                                                       // the player is never overwritten by the API.
                                                       if(!songs.isEmpty() && TextUtils.isEmpty(mNowPlayingTextView.getText()))
                                                       {
                                                           Timber.tag(TAG).d("API returned non-empty currently playing list");
                                                           Song song = songs.get(0);
                                                           setStationMetadata(song.getStreamTitle());
                                                           currentPlayingTitle = song.getStreamTitle();
                                                       }
                                                     }
                                          , throwable ->
                                          {
                                              // Ignore exceptions for API calls
                                          });
    }

    private void unsubscribeFromApiMetadata()
    {
        RxUtils.safeUnsubscribe(mApiGetMetadataSubscription);
    }

    /**
     * Replaces any earlier station subscription with one that keeps metadata passing a filter
     * built from this station id, extracts the display subtitle, skips repeats and applies it on
     * the main thread.
     */
    private void subscribeToStationPlayer( long stationId )
    {
        unsubscribeFromStationPlayer(); // Safety call
        mStationPlayerSubscriptions = new CompositeSubscription();
        mStationPlayerSubscriptions.add(getStationMetadataObservable()
                                              .filter(new PlayerMetadataFilter(stationId))
                                              .map(mediaMetadataCompat -> mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                                              .distinctUntilChanged()
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .onBackpressureBuffer()
                                              .subscribe(metaDataString ->
                                                         {
                                                             Timber.tag(TAG).d("Setting metadata from Player to: %s", metaDataString);
                                                             // Null subtitles are skipped so a title already
                                                             // shown stays in place.
                                                             if(metaDataString != null)
                                                             {
                                                                 setStationMetadata(metaDataString);
                                                             }

                                                         }));
    }

    /**
     * Receives each paging snapshot from the view model, subscribed in onResume.
     */
    private final Observer<StationPlayerPagerViewModel.PagingModelData> obs = new Observer<StationPlayerPagerViewModel.PagingModelData>()
    {
        @Override
        public void onCompleted()
        {
            Timber.tag(TAG).v("onCompleted() called");
        }

        @Override
        public void onError( Throwable e )
        {
            Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
        }

        @Override
        public void onNext( StationPlayerPagerViewModel.PagingModelData data )
        {
            Timber.tag(TAG).d("## Updating Pager Adapter: set stations: %s", data.toString());
            // Controls are usable only when there is at least one station.
            setStationControlsEnabled(!data.getStations().isEmpty());

            // Adapter content is replaced on a data-set change or the first delivery after a
            // reset; otherwise pages are kept as they are.
            if(data.hasDataSetChanged() || !mIsInitialized)
            {
                // Replace all with the given collection
                mStationPagerAdapter.replaceWith(data.getStations());
            }

            // Moves to the player's station when playback is active or errored, or on the first
            // delivery; a paused player after initialization leaves the pager where the user left
            // it.
            if(StreamUtils.isActive(data.getPlayerState().getPlayerState()) || (data.getPlayerState().getPlayerState() == PlaybackStateCompat.STATE_ERROR)|| !mIsInitialized)
            {
                long stationId = data.getPlayerState().getStation().getId();
                selectStationInPager(stationId);
            }
            // Set last so the first delivery runs both initialization branches above.
            mIsInitialized = true;
        }
    };

    /**
     * Helper method to cleanly unsubscribe from the station's player. Used when the station changes
     * avoid getting callbacks for the old station.
     */
    private void unsubscribeFromStationPlayer()
    {
        // Ends the metadata subscription of the previously shown station so its updates cannot
        // overwrite the new station's title.
        RxUtils.safeUnsubscribe(mStationPlayerSubscriptions);
    }

    /**
     * Ignored while an ad plays. Tapping the playing station toggles it: when active, the overlay
     * shows the play icon and pause is sent, otherwise the pause icon shows and play is sent.
     * Another station gets the pause icon and is started with episode -1.
     */
    private void handleStationClick( long stationId )
    {

        if(PlayerAdSequencer.isAdPlaying())
        {
            return;
        }

        MediaControllerCompat mediaController = getMediaController();

        if(stationId == mPlayerStationId)
        {
            Timber.tag(TAG).i("handleStationClick stationid == mPlayerStationId playerState:%s", mPlayerState);
            showControlOverlay(StreamUtils.isActive(mPlayerState), true);

            if(mediaController != null)
            {
                if(StreamUtils.isActive(mPlayerState))
                {
                    mediaController.getTransportControls().pause();
                }
                else
                {
                    mediaController.getTransportControls().play();
                }
            }
        }
        else
        {
            Timber.tag(TAG).i("handleStationClick stationid != mPlayerStationId " + stationId + "!=" + mPlayerStationId);
            showControlOverlay(false, true);
            playViaSequencer(stationId, -1);
        }
    }

    /**
     * Maps the raw index onto the data list; with 5 stations, pager index 12 gives item 2. An
     * empty adapter yields -1 and nothing happens.
     */
    private void handlePageChange( int pagerIndex )
    {
        Timber.tag(TAG).d("#### handlePageChange() ### position: %s", pagerIndex);
        int itemIndex = toDataItemIndex(pagerIndex);
        if(itemIndex >= 0)
        {
            mLastTrackedPagerPosition = pagerIndex;

            final Station station = mStationPagerAdapter.getStation(itemIndex);
            setContentForStation(station);
            // While the player is active on another station and no ad runs, swiping also switches
            // playback; posting defers it until the page-change callback has returned.
            if(StreamUtils.isActive(mPlayerState) && station.getId() != mPlayerStationId && !PlayerAdSequencer.isAdPlaying())
            {
                mMainHandler.post(() ->
                                  {
                                      showControlOverlay(false, true);
                                      playViaSequencer(station.getId(), -1);
                                  });
            }
        }
    }

    /**
     * Unsubscribes the old station first, clears the title, tints the background, then loads the
     * title from the API for stations or from the default episode for podcasts, and subscribes to
     * player metadata last.
     */
    private void setContentForStation( Station newStation )
    {
        Timber.tag(TAG).v("# setContentForStation() stationId: %s", newStation.getId());

        // Security unsubscribes
        unsubscribeFromStationPlayer();
        unsubscribeFromApiMetadata();

        mPagerCurrentStation = newStation;

        setStationMetadata("");


        setBackgroundFromImageUrl(newStation.getLogoSmall());

        if(!newStation.isPodcast())
        {
            subscribeToApiMetadata(newStation);
        }
        else
        {
            setInitialPodcastInfo(newStation);
        }

        // The metadata subject replays its latest value, so this subscription at once shows the
        // player's title when it belongs to this station.
        subscribeToStationPlayer(newStation.getId());
    }

    /**
     * Picks the default episode from the podcast URLs, records its id as the player episode and
     * shows its title.
     */
    private void setInitialPodcastInfo( Station newStation )
    {
        // Select the default podcast episode to view
        Pair<Long, String> episodeInfo = StreamUtils.getDefaultPodcastEpisodeInfo(newStation.getPodcastUrls());
        mPlayerPodcastEpisode = episodeInfo.first;
        setStationMetadata(episodeInfo.second);
    }

    /**
     * Click handler for all controls
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            // A null view is ignored.
            if(v == null)
            {
                return;
            }

            switch(v.getId())
            {
                case R.id.imageView_options:
                    showOptionsPopup(v);
                    break;
                case R.id.imageView_close:
                    mWeakRefAct.get().finish();
                    break;
                // Cast clicks are accepted but do nothing here.
                case R.id.imageView_cast:
                    break;
                case R.id.imageView_stationAvatar:
                    // An avatar click without a shown station is ignored.
                    if(mPagerCurrentStation == null)
                    {
                        return;
                    }
                    handleStationClick(mPagerCurrentStation.getId());
                    Timber.tag(TAG).v("Station logo was clicked -->play or pause");
                    break;
                default:
                    Timber.tag(TAG).v("Unknown view was clicked -->ignoring");
                    break;
            }
        }
    };

    /**
     * Cancels any pending hide and clears the previous animation listener so an earlier fade-out
     * cannot hide this overlay. Clearing the image before the Glide load makes the new icon fade
     * in; after the 300 ms fade-in, a timed call schedules the hide 250 ms later.
     */
    private void showControlOverlay( boolean showPlay, boolean withTimeout )
    {
        Timber.tag(TAG).i("showControlOverlay " + showPlay + " doFadeOut: " + withTimeout);

        mMainHandler.removeCallbacks(mHideControlsRunnable);
        mPlayControlsOverlayContainer.animate().setListener(null);

        int drawableRes = showPlay ? R.drawable.play_big : R.drawable.pause_big;

        mPlayControlsImageView.setImageDrawable(null); // trigger fadeIn
        ImageUtils.glideLoadImageResIdInto(mWeakRefAct.get(), mPlayControlsImageView, drawableRes);

        mPlayControlsOverlayContainer.setVisibility(View.VISIBLE);
        mPlayControlsOverlayContainer.animate().alpha(1.0f)
                                     .setDuration(OVERLAY_FADEIN_DURATION_MILLIS)
                                     .setListener(new AnimatorListenerAdapter()
                                     {
                                         @Override
                                         public void onAnimationEnd( Animator animation )
                                         {
                                             if(withTimeout)
                                             {
                                                 mMainHandler.postDelayed(mHideControlsRunnable, OVERLAY_HIDE_DELAY_MILLIS);
                                             }
                                         }
                                     });

    }

    /**
     * Returns ids to -1, state to STATE_NONE and the initialized flag to false, and disables
     * controls until the next view-model delivery.
     */
    private void resetState()
    {
        mPagerCurrentStation = null;
        mPlayerPodcastEpisode = -1;
        mPlayerStationId = -1;
        mPlayerState = PlaybackStateCompat.STATE_NONE;
        mIsInitialized = false;
        setStationControlsEnabled(false);
    }

    /**
     * Does nothing once the activity is gone or the URL is empty; otherwise loads the logo as a
     * 100 by 100 bitmap whose colors tint the root container.
     */
    private void setBackgroundFromImageUrl( String url )
    {
        Context context = mWeakRefAct.get();
        if(context == null)
        {
            return;
        }

        // Skip this if url is empty
        if (!url.isEmpty())
        {
            Glide.with(this)
                 .asBitmap()
                 .load(url)
                 .into(new MySimpleTarget(100, 100, mRootContainer));
        }
    }

    /**
     * Holds the root view weakly so a pending image load does not keep the view alive after it is
     * gone.
     */
    private static class MySimpleTarget extends SimpleTarget<Bitmap>
    {
        WeakReference<View> rootViewWeak;

        public MySimpleTarget( int width, int height, View root )
        {
            super(width, height);
            rootViewWeak = new WeakReference<View>(root);
        }

        @Override
        public void onResourceReady( @NonNull Bitmap resource, Transition<? super Bitmap> transition )
        {
            View rootView = rootViewWeak.get();
            if (rootView != null)
            {
                // For failing transitions, the resource will be null.
                if (resource == null || resource.getByteCount() <= 0)
                {
                    rootView.setBackgroundColor(Color.WHITE);
                }
                else
                {
                    // Extracts at most two colors off the main thread; the listener applies the
                    // chosen swatch later.
                    Palette.from(resource).maximumColorCount(2).generate(new PalleteAsyncListener(rootView));
                }
            }
        }
    }

    /**
     * Sets the best swatch color on the view if both still exist; with no swatch the background
     * keeps its previous color.
     */
    private static class PalleteAsyncListener implements Palette.PaletteAsyncListener
    {
        WeakReference<View> rootViewWeak;

        public PalleteAsyncListener( final View view )
        {
            rootViewWeak = new WeakReference<View>(view);
        }

        @Override
        public void onGenerated( final Palette palette )
        {
            final Palette.Swatch bestSwatch = PaletteUtils.getBestSwatch(palette);
            final View view = rootViewWeak.get();

            if (bestSwatch != null && view != null)
            {
                view.setBackgroundColor(bestSwatch.getRgb());
            }
        }
    }

    /**
     * Keeps the volume seekBar in sync with system volume changes
     */
    private void registerVolumeChangeListener()
    {
        mVolumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        ContentResolver content = mWeakRefAct.get().getContentResolver();

        // Watches all of Settings.System including descendant URIs; any change there triggers a
        // fresh read of the music volume.
        content.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                mVolumeObserver);
    }

    private void unregisterVolumeChangeListener()
    {
        ContentResolver content = mWeakRefAct.get().getContentResolver();
        // Must match the register call in onResume, which keeps observer registration balanced
        // across pause and resume.
        content.unregisterContentObserver(mVolumeObserver);
    }

    /**
     * Holds the fragment weakly so the registered observer does not keep it alive.
     */
    private static class VolumeContentObserver extends ContentObserver
    {
        private WeakReference<FSPlayerFragment> fspPlayerWeak;

        public VolumeContentObserver( Handler messageHandler, FSPlayerFragment fsfPlayer)
        {
            super(messageHandler);
            fspPlayerWeak = new WeakReference<>(fsfPlayer);
        }

        @Override public void onChange( boolean selfChange )
        {
            super.onChange(selfChange);

            FSPlayerFragment player = fspPlayerWeak.get();

            // Every change re-reads the music volume and moves the seek bar to it.
            if(player != null && player.mVolumeSeekBar != null && player.audioManager != null)
            {
                player.mVolumeSeekBar.setProgress(player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    /**
     * Handles popup choices for the shown station; returns true for the listed items and false for
     * any other item.
     */
    private PopupMenu.OnMenuItemClickListener mOptionPopupClickListener = new PopupMenu.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick( MenuItem item )
        {
            switch(item.getItemId())
            {
                case R.id.menuItem_details:
                {
                    // Logs the button with a label of name and id joined by an underscore, e.g.
                    // station "Jazz" with id 7 gives "Jazz_7".
                    mTracker.trackButton(ButtonEvent.STATION,
                            mPagerCurrentStation.getName() + "_" + mPagerCurrentStation.getId(), "",
                            -1);

                    DetailsActivity.show(mWeakRefAct.get(), mPagerCurrentStation.getId(), mPagerCurrentStation.isPodcast());
                    break;
                }
                case R.id.menuItem_add_station:
                {
                    // Bookmarks the station, remembers its name as the last saved favorite and
                    // confirms with a snackbar.
                    mBookmarkProvider.addStationBookmark(mPagerCurrentStation.getId());
                    mPrefs.storeLastSavedFavoriteStation(mPagerCurrentStation.getName());
                    showSnackbarBookmarkStation(true, mPagerCurrentStation.getName());
                    break;
                }
                case R.id.menuItem_remove_station:
                {
                    mBookmarkProvider.removeStationBookmark(mPagerCurrentStation.getId());
                    showSnackbarBookmarkStation(false, mPagerCurrentStation.getName());
                    break;
                }
                case R.id.menuItem_share:
                {
                     // Shares the station's short description and subdomain, with the avatar image
                     // when the view still exists.
                     if(mPagerCurrentStation != null)
                     {
                         String provider = mPagerCurrentStation.getShortDescription();
                         String streamUrl = mPagerCurrentStation.getSubdomain();
                         String title = getResources().getString(R.string.rde_btn_shareStation);

                         ImageView imageView = null;
                         if (getView() != null)
                         {
                             imageView = (ImageView) getView().findViewById(R.id.imageView_stationAvatar);
                         }

                         FragmentActivity act = mWeakRefAct.get();
                         if (act != null)
                         {
                             AppUtils.launchSharingIntent(provider, streamUrl, imageView, act);
                         }
                     }
                     break;
                }
                case R.id.menuItem_alarm:
                {
                    // Sets the alarm station first and the drawer screen tag next, both before the
                    // alarm screen starts.
                    mAlarmProvider.updateAlarmStationId(mPagerCurrentStation.getId());
                    FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerAlarm);

                    Intent i = new Intent(mWeakRefAct.get(), AlarmActivity.class);
                    startActivity(i);
                    break;
                }
                case R.id.menuItem_timer:
                {
                    // The drawer tag is set before the timer screen starts.
                    FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerSleeptimer);

                    Intent i = new Intent(mWeakRefAct.get(), TimerActivity.class);
                    mWeakRefAct.get().startActivity(i);
                    break;
                }

                default:       return false;
            }
            return true;
        }
    };


    /**
     * Helper for showing the pop-up menu with station details and actions
     */
    private void showOptionsPopup( View v )
    {
        // When it happens that a user clicked on the pop up menu although there is no station,
        // quit the method
        if(mPagerCurrentStation == null)
        {
            return;
        }


       /* Show pop up menu */
        PopupMenu popupMenu = new PopupMenu(mWeakRefAct.get(), v);
        popupMenu.inflate(R.menu.menu_fullscreen_player_options);
        popupMenu.setOnMenuItemClickListener(mOptionPopupClickListener);

        /* Update content depending on current station --> might have changed */
        MenuItem itemAddBookmark = popupMenu.getMenu().findItem(R.id.menuItem_add_station);
        MenuItem itemRemoveBookmark = popupMenu.getMenu().findItem(R.id.menuItem_remove_station);

        // Exactly one of the add or remove items is visible, matching the station's current
        // bookmark state.
        boolean isBookmarked = mBookmarkProvider.isBookmarkedStation(mPagerCurrentStation.getId());
        itemAddBookmark.setVisible(!isBookmarked);
        itemRemoveBookmark.setVisible(isBookmarked);


        /* Register to bookmarking changes for when the current station gets bookmarked/removed */
        mPopupSubscription = mBookmarkProvider.getObservable()
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .onBackpressureBuffer()
                                              .subscribe(bookmarks ->
                                                         {
                                                           Timber.tag(TAG).d("Bookmarks - Show/hide options in the sticky player menu: %s", Thread.currentThread().getName());

                                                           if(mPagerCurrentStation == null)
                                                           {
                                                               return;
                                                           }
                                                           else
                                                           {
                                                               // A station id of -1 or lower hides both bookmark
                                                               // items.
                                                               if(mPagerCurrentStation.getId() <= -1)
                                                               {
                                                                   itemAddBookmark.setVisible(false);
                                                                   itemRemoveBookmark.setVisible(false);
                                                               }
                                                               else
                                                               {
                                                                   boolean isBookmarked1 = mBookmarkProvider.isBookmarkedStation(mPagerCurrentStation.getId());
                                                                   if(isBookmarked1)
                                                                   {
                                                                       itemAddBookmark.setVisible(false);
                                                                       itemRemoveBookmark.setVisible(true);
                                                                   }
                                                                   else
                                                                   {
                                                                       itemAddBookmark.setVisible(true);
                                                                       itemRemoveBookmark.setVisible(false);
                                                                   }
                                                               }
                                                           }
                                                         });


        // Dismissing the popup ends its bookmark subscription.
        popupMenu.setOnDismissListener(menu ->
                                       {
                                         if(mPopupSubscription != null)
                                         {
                                             RxUtils.safeUnsubscribe(mPopupSubscription);
                                             mPopupSubscription = null;
                                         }
                                       });
        MenuItem details = popupMenu.getMenu().findItem(R.id.menuItem_details);
        // Hides the details item when the host is already a details screen for the station the
        // player reports.
        if(details != null && mWeakRefAct.get() instanceof DetailsActivity)
        {
            DetailsActivity detailsAct = (DetailsActivity) mWeakRefAct.get();

            if(mPlayerStationId == detailsAct.getStationId())
            {
                details.setVisible(false);
            }
        }

        popupMenu.show();
    }

    /**
     * The play button stays enabled only for loading events whose ad SDK is NONE.
     */
    private void handleAdLoadingEvent( AdLoadingEvent ade )
    {
        Timber.tag(TAG).i("handleAdPlayingEvent() - disabling controls");
        setPlayerControlsEnabled(ade.mAdSdk == AdSdk.NONE);
    }

    private void handleAdCompleteEvent()
    {
        Timber.tag(TAG).i("handleAdCompleteEvent() - enabling controls");
        setPlayerControlsEnabled(true);
    }

    /**
     * Routes ad events by type; any other event type is ignored.
     */
    private final android.arch.lifecycle.Observer<AdEvent> adEventObserver = ( event ) ->
    {
        if(event instanceof AdLoadingEvent)
        {
            handleAdLoadingEvent((AdLoadingEvent) event);
        }
        else if(event instanceof AdCompleteEvent)
        {
            handleAdCompleteEvent();
        }
    };


    /**
     * Helper for hiding the overlay shown when clicking a station logo
     */
    private Runnable mHideControlsRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Fades to transparent over 750 ms, then clears the listener and removes the overlay
            // from layout.
            mPlayControlsOverlayContainer.animate().setDuration(OVERLAY_FADEOUT_DURATION_MILLIS)
                                         .alpha(0.0f)
                                         .setListener(new AnimatorListenerAdapter()
                                         {
                                             @Override
                                             public void onAnimationEnd( Animator animation )
                                             {
                                                 mPlayControlsOverlayContainer.animate().setListener(null);
                                                 mPlayControlsOverlayContainer.setVisibility(View.GONE);
                                             }
                                         });
        }
    }
            ;


    /**
     * A single tap-up acts as a click on the station of the current page; double taps are not
     * consumed.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapConfirmed( MotionEvent e )
        {
            Timber.tag(TAG).d("onSingleTapConfirmed");
            return true;
        }

        @Override
        public boolean onDoubleTap( MotionEvent e )
        {
            Timber.tag(TAG).d("onDoubleTap");
            return false;
        }

        @Override
        public boolean onSingleTapUp( MotionEvent e )
        {
            Timber.tag(TAG).d("onSingleTapUp");
            // Maps the current raw page to a data item before looking up the station to toggle or
            // start.
            handleStationClick(mStationPagerAdapter.getStation(toDataItemIndex(mViewPager.getCurrentItem())).getId());
            return false;
        }
    }

    /**
     * Separates user flings from programmatic page moves so that only user swipes are tracked.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener()
    {
        private int mPreviousPagerState;
        private boolean mUserScrollChange;

        @Override
        public void onPageScrollStateChanged( int state )
        {
            // A drag that turns into settling marks a user fling; the flag clears once settling
            // ends in idle.
            if (mPreviousPagerState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING)
            {
                // Fling as the user scrolls
                mUserScrollChange = true;
            }
            else if (mPreviousPagerState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE)
            {
                // Fling has stopped
                mUserScrollChange = false;
            }
            mPreviousPagerState = state;
        }

        @Override
        public void onPageSelected( int newPosition )
        {
            // Direction compares raw pager indexes against the last handled one; an equal index
            // counts as previous.
            if (mUserScrollChange)
            {
                if (newPosition > mLastTrackedPagerPosition)
                {
                    mTracker.trackSwipe(SwipeEvent.NEXT);
                }
                else
                {
                    mTracker.trackSwipe(SwipeEvent.PREVIOUS);
                }
            }
            handlePageChange(newPosition);
        }
    };

    /**
     * Returns -1 for an empty adapter, else the raw index modulo the station count; with 4
     * stations, index 9 gives 1.
     */
    private int toDataItemIndex( int pagerIndex )
    {
        if(mStationPagerAdapter.getDataItemCount() == 0)
        {
            return -1;
        }
        else
        {
            return pagerIndex % mStationPagerAdapter.getDataItemCount();
        }
    }

    /**
     * Moves the pager to the given station, or reloads its content when the pager is already on
     * it; an index below zero leaves everything unchanged.
     */
    private void selectStationInPager( long stationId )
    {
        int stationIndexFromAdapter = mStationPagerAdapter.getStationIdPosition(stationId);

        int pagerIndex = mViewPager.getCurrentItem();

        Timber.tag(TAG).d("## selectStationInPager() found station %d at index: %d. Current is: %d ", stationId, stationIndexFromAdapter, pagerIndex);
        final Station station = mPagerCurrentStation;

        Timber.tag(TAG).d("## selectStationInPager() pager is showing station: %d at position: %d", station != null ? station.getId() : -1, pagerIndex);
        if(stationIndexFromAdapter >= 0)
        {
            // If the selected pager item is not visible then scroll to it
            if(pagerIndex % mStationPagerAdapter.getDataItemCount() != stationIndexFromAdapter)
            {
                // Animate will probably not work here
                Timber.tag(TAG).d("# selectStationInPager() scrolling to position: " + stationIndexFromAdapter + " from: " + mViewPager.getCurrentItem());
                mViewPager.setCurrentItem(stationIndexFromAdapter, false);
            }
            // The correct page is set in the pager but the station is not loaded
            else if(station == null || station.getId() != stationId)
            {
                Timber.tag(TAG).d("# selectStationInPager - reloading position: %s", stationIndexFromAdapter);
                handlePageChange(stationIndexFromAdapter);
            }
        }
    }
}
