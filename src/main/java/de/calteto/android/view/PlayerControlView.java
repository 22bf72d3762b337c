/*
 * Abstract round play control for a station or podcast card that switches between play, pause,
 * loading, error and blacklisted icons to match the media session's playback state. A view is
 * wired by connect, which registers a MediaControllerCompat callback and records the station and
 * episode. State changes then flow from that callback, or from playbackStateUpdate, into the
 * subclass's updatePlayerView, which in PodcastEpisodePlayerControlView calls
 * updateInternalOnClickListener and refreshControls. The playing station, episode and last
 * playback state are static fields shared by every instance, so a callback on one view also
 * changes what later connect calls on other views see. A tap on play calls an external
 * PlayableActionListener or resumes the session, and a tap on pause pauses it.
 */
package de.calteto.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.api.ApiConst;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.util.StreamUtils;

import java.lang.ref.WeakReference;

public abstract class PlayerControlView extends FrameLayout {
    private static final String TAG = PlayerControlView.class.getSimpleName();
    @BindView(R.id.ivPlay)
    ImageView mIvPlay;
    @BindView(R.id.ivPause)
    ImageView mIvPause;
    @BindView(R.id.ivError)
    ImageView mIvError;
    @BindView(R.id.ivBlackListed)
    ImageView mIvBlacklisted;
    @BindView(R.id.ivLoading)
    ImageView mIvLoading;
    @BindView(R.id.pbLoading)
    ProgressBar mLoadingProgressBar;


    /**
     * Icons toggled as a group by setControllersVisibility; the progress bar is not part of this
     * array and is shown or hidden separately.
     */
    private ImageView[] ivs;
    /**
     * Marker stored in mState for blacklisted stations; as a case label in refreshControls it must
     * differ from every PlaybackStateCompat state handled there.
     */
    private static final int STATION_KIND_BLACKLIST = 1111;

    /**
     * The static start flags are set by the start listener and pauseClicked, read by
     * shouldPlayNextEpisode, and shared by all instances.
     */
    private static boolean isPlayingPodcast;
    private static long podcastId;
    private static boolean isStartPressed;
    private String mStationName;
    protected OnStationStateChange mStationStateCallbacks;
    /**
     * The last playback state this view applied, or STATION_KIND_BLACKLIST; refreshControls throws
     * for any value it has no case for.
     */
    protected int mState;
    /**
     * Stays -1 until connect stores a station id.
     */
    protected long mStationId = -1;
    private static boolean isNewControlPressedInSameStation;
    /**
     * Station, episode and last state reported by the media session, written from callbacks and
     * read by every instance in connectImpl; volatile makes writes from one thread visible to
     * readers on another.
     */
    private static volatile long mCurrentPodcastEpisode;
    private static volatile long mCurrentPlayingStationid;
    private static volatile int mlastPlaybackState;
    private final Tracker mTracker;


    @OnClick(R.id.ivPause)
    void pauseClicked() {
        // The tracking label joins name and id, e.g. name "Jazz" and id 42 give "Jazz_42"; with no
        // name set it reads "null_42".
        mTracker.trackButton(ButtonEvent.PAUSE, mStationName + "_" + mStationId, "", -1);
        // Clearing the flag makes shouldPlayNextEpisode return false after the user pauses.
        isStartPressed = false;
        // stop sends a pause, not a stop, to the session's transport controls.
        stop();
    }

    /**
     * the podcastEpisodeId will be -1 for radio stations
     */
    protected long mStartPodcastEpisode = -1;
    protected boolean mIsPodcastSeries = false;
    private PlayableActionListener mExternalPlayableListener;
    private boolean isPodcast = false;
    private boolean mMediaCallbacksRegistered = false;

    private boolean isCardPlayable = false;

    /**
     * Each constructor gets the tracker from the application before running init, which inflates
     * and binds the controls.
     */
    public PlayerControlView(Context context) {
        super(context);
        mTracker = RadioDeApplication.getTracker(context);
        init(null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTracker = RadioDeApplication.getTracker(context);
        init(attrs);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTracker = RadioDeApplication.getTracker(context);
        init(attrs);
    }

    /**
     * Changing this affects which station every view treats as playing the next time connectImpl
     * or a media callback runs.
     */
    public static void setCurrentPlayingStationid(long mCurrentPlayingStationid) {
        PlayerControlView.mCurrentPlayingStationid = mCurrentPlayingStationid;
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden control keeps its layout space.
     */
    protected void changeVisibility(boolean enable) {
        setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setCardPlayable(boolean cardPlayable) {
        isCardPlayable = cardPlayable;
    }

    /**
     * Feeds a state through the same handler the controller callback uses, so the shared playing
     * ids and this view are updated in the same way.
     */
    public void playbackStateUpdate(PlaybackStateCompat s) {
        if (mMediaCallback != null) {
            mMediaCallback.onPlaybackStateChanged(s);
        }
    }

    /**
     * Receives station-level events: the subtitle of the station being played, playback state
     * changes, and reset when playback belongs to a different station or episode.
     */
    public interface OnStationStateChange {
        void stationMetadataChanged(String contentDescription);

        void reset();

        void stationStateChanged(int state, long stationId);
    }

    private static class MediaCallback extends MediaControllerCompat.Callback {
        /**
         * Holding the view weakly lets it be collected while the callback is still registered;
         * once it is gone, every callback does nothing.
         */
        private WeakReference<PlayerControlView> mWeakView;

        public MediaCallback(PlayerControlView view) {
            mWeakView = new WeakReference<>(view);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);

            PlayerControlView view = mWeakView.get();
            if (view != null) {
                // Starts from the shared id, so a state with neither extras nor an error message
                // keeps the current station and episode.
                long newStationId = mCurrentPlayingStationid;
                Bundle bundle = state.getExtras();
                if (bundle != null) {
                    newStationId = bundle.getLong("playbackStateCompatStationId");
                    // Only ids that ApiConst.isValidId accepts replace the shared station, while
                    // the episode is taken as given.
                    mCurrentPlayingStationid = ApiConst.isValidId(newStationId) ? newStationId : mCurrentPlayingStationid;
                    mCurrentPodcastEpisode = bundle.getLong("playbackStateCompatPodcastEpisode");
                } else if (state.getErrorMessage() != null) {
                    // without extras the ids arrive as "<stationId>_<podcastEpisode>" in the error message
                    String extra = state.getErrorMessage().toString();
                    // For example "42_7" yields station 42 and episode 7; a message without an
                    // underscore or with non-numeric parts throws from split[1] or Long.parseLong.
                    String[] split = extra.split("_");
                    newStationId = Long.parseLong(split[0]);
                    mCurrentPlayingStationid = ApiConst.isValidId(newStationId) ? newStationId : mCurrentPlayingStationid;
                    mCurrentPodcastEpisode = Long.parseLong(split[1]);
                }

                // The view gets the shared ids, so it also receives updates for other stations,
                // and the subclass decides whether the update applies to it.
                view.updatePlayerView(state.getState(), mCurrentPlayingStationid, mCurrentPodcastEpisode);
                // Stored after the update so that later connectImpl calls can replay it.
                mlastPlaybackState = state.getState();
                // Compares against the raw id from this state, not the shared id, which invalid
                // ids leave unchanged.
                if (view.mStationId != newStationId && view.mStationStateCallbacks != null) {
                    view.mStationStateCallbacks.reset();
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            PlayerControlView view = mWeakView.get();
            if (view != null) {
                // Null metadata ends the callback before any shared value changes.
                if (metadata == null) {
                    return;
                }
                // the station id is carried in the year field
                long newStationID = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                String media_extra;
                if (metadata != null) {
                    mCurrentPlayingStationid = ApiConst.isValidId(newStationID) ? newStationID : mCurrentPlayingStationid;
                    mCurrentPodcastEpisode = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);

                    //TODO: what to do with this info ?
                    media_extra = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
                } else {
                    view.resetStationPlayingData();
                }

                // Only the view for the playing station gets the subtitle; the others have mState
                // set to STATE_NONE without a redraw, so their icons change on the next
                // refreshControls.
                if (mCurrentPlayingStationid == view.mStationId) {
                    if (view.mStationStateCallbacks != null) {
                        view.mStationStateCallbacks.stationMetadataChanged(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
                    }
                } else {
                    view.mState = PlaybackStateCompat.STATE_NONE;
                }
            }
        }
    }

    /**
     * Sets the shared ids to -1, the value used elsewhere for no station and no episode.
     */
    private void resetStationPlayingData() {
        mCurrentPlayingStationid = -1;
        mCurrentPodcastEpisode = -1;
    }

    public int getState() {
        return mState;
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException; the result is
     * null when no controller has been set on that activity.
     */
    private MediaControllerCompat getMediaController() {
        return MediaControllerCompat.getMediaController(((Activity) getContext()));
    }

    /**
     * Returns true only when the given id is the podcast last started through the start listener,
     * start is still pressed, a podcast was playing and isNewControlPressedInSameStation is false,
     * and it clears that flag on every call. Example: after starting podcast 42,
     * shouldPlayNextEpisode(42) is true and shouldPlayNextEpisode(7) is false, and after
     * pauseClicked both are false.
     */
    public static boolean shouldPlayNextEpisode(long stationId) {
        if (podcastId == stationId && isStartPressed && isPlayingPodcast && !isNewControlPressedInSameStation) {
            isNewControlPressedInSameStation = false;
            return true;
        }
        isNewControlPressedInSameStation = false;
        return false;
    }

    public void setStationName(String mStationName) {
        this.mStationName = mStationName;
    }

    protected void init(AttributeSet attrs) {
        // Inflating with attachToRoot true adds the layout as children of this view, and binding
        // has to happen before the attribute loop uses the icon fields.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_player_controls, this, true));
        // Padding in pixels used when the attribute is absent.
        int padding = 4;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerControlView);

        final int N = a.getIndexCount();
        // getIndex returns only the attributes actually set, so icons without one keep the
        // layout's drawables, and indices without a case are ignored.
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // indices into R.styleable.PlayerControlView
            switch (attr) {
                case 5:
                    mIvPlay.setImageDrawable(a.getDrawable(attr));
                    break;
                case 4:
                    mIvPause.setImageDrawable(a.getDrawable(attr));
                    break;
                case 2:
                    mIvError.setImageDrawable(a.getDrawable(attr));
                    break;
                case 1:
                    mIvBlacklisted.setImageDrawable(a.getDrawable(attr));
                    break;
                case 3:
                    mIvLoading.setImageDrawable(a.getDrawable(attr));
                    break;
                case 7:
                    // The dimension is converted to pixels, with 4 as the fallback.
                    padding = a.getDimensionPixelSize(attr, 4);
                    break;
            }

        }
        // The TypedArray is recycled only after every value has been read.
        a.recycle();

        setPadding(padding, padding, padding, padding);

        // Built after binding so the array holds the bound views rather than nulls.
        ivs = new ImageView[]{mIvPlay, mIvPause, mIvLoading, mIvBlacklisted, mIvError};
    }

    /**
     * Shows the icon whose id matches and sets the rest to GONE; an id that is not in ivs hides
     * all five.
     */
    private void setControllersVisibility(int iv_id) {
        for (int i = 0; i < ivs.length; i++) {
            ImageView v = ivs[i];
            if (v.getId() == iv_id) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }
    }

    /**
     * Uses the isCardPlayable argument, not the field set by setCardPlayable. A non-playable card
     * is connected with episode -1 and as a non-series, so only its station id is matched.
     * isPodcast is assigned after connectImpl and later tells the start listener whether to record
     * a podcast start.
     */
    public void connect(long stationId, boolean isCardPlayable, long podcastEpisode, OnStationStateChange callbacks) {
        mStationStateCallbacks = callbacks;
        registerMediaCallbacks();
        if (isCardPlayable) {
            connectImpl(stationId, podcastEpisode, isCardPlayable);
        } else {
            connectImpl(stationId, -1, false);
        }
        this.isPodcast = isCardPlayable;
    }

    /**
     * With no controller on the activity, nothing is registered and the flag stays false.
     */
    public void registerMediaCallbacks() {
        MediaControllerCompat mc = getMediaController();
        if (mc != null) {
            mc.registerCallback(mMediaCallback);
            mMediaCallbacksRegistered = true;
        }
    }

    public void unregisterMediaCallbacks() {
        MediaControllerCompat mc = getMediaController();
        // The flag stops unregister from removing a callback that was never registered.
        if (mc != null && mMediaCallback != null && mMediaCallbacksRegistered) {
            mc.unregisterCallback(mMediaCallback);
            mMediaCallbacksRegistered = false;
        }
    }

    //Methods to set Listener
    private final MediaControllerCompat.Callback mMediaCallback = new PlayerControlView.MediaCallback(this);

    /**
     * Installing a listener resets the control to the play icon with the start handler, whatever
     * state was shown before.
     */
    public void setPlayableActionListener(PlayableActionListener listener) {
        mExternalPlayableListener = listener;
        setControllersVisibility(R.id.ivPlay);
        mIvPlay.setOnClickListener(mStartOnClickListener);
    }

    public void invokePlayableActionListener() {
        // Runs whichever handler the play icon holds at the moment, start or resume.
        mIvPlay.callOnClick();
    }

    public void reset() {
        // 0 is PlaybackStateCompat.STATE_NONE, so refreshControls shows the play icon.
        mState = 0;
        refreshControls();
    }

    public void setBlackListed() {
        mState = STATION_KIND_BLACKLIST;
        refreshControls();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * The play icon resumes when StreamUtils.isActive accepts mState, and otherwise starts
     * playback through the external listener.
     */
    private void connectImpl(long stationId, long podcastEpisode, boolean isPodcastSeries) {
        this.mStationId = stationId;
        setControllersVisibility(R.id.ivPlay);
        if (StreamUtils.isActive(mState)) {
            mIvPlay.setOnClickListener(mResumeOnClickListener);
        } else {
            mIvPlay.setOnClickListener(mStartOnClickListener);
        }
        // Set before the playing check below; for example, with shared station 42 and episode -1 a
        // view for station 42 shows pause for any episode, while shared episode 7 matches only
        // episode 7.
        this.mIsPodcastSeries = isPodcastSeries;
        // Check if the station is the one currently playing
        if (stationId == mCurrentPlayingStationid && (mCurrentPodcastEpisode == -1 || mCurrentPodcastEpisode == podcastEpisode)) {
            // yes - it is the same station! -> show the pause control
            setControllersVisibility(R.id.ivPause);
        }
        // mStartPodcastEpisode has to be set before updatePlayerView, which compares against it;
        // replaying mlastPlaybackState lets a newly connected view show the current playback
        // without waiting for a callback.
        this.mStartPodcastEpisode = podcastEpisode;
        updatePlayerView(mlastPlaybackState, mCurrentPlayingStationid, mCurrentPodcastEpisode);
    }

    /**
     * Called with the old and new states before mState changes. An active new state shows pause. A
     * stream that was active and no longer is gets the resume handler, so play continues the
     * session, and any other state gets the start handler.
     */
    protected void updateInternalOnClickListener(int oldState, int newState) {
        if (StreamUtils.isActive(newState)) {
            setControllersVisibility(R.id.ivPause);
        } else {
            if (StreamUtils.isActive(oldState)) {
                setControllersVisibility(R.id.ivPlay);
                mIvPlay.setOnClickListener(mResumeOnClickListener);
            } else {
                setControllersVisibility(R.id.ivPlay);
                mIvPlay.setOnClickListener(mStartOnClickListener);
            }
        }
    }

    protected void refreshControls() {
        // Each case also sets the spinner, which is visible only while buffering or connecting. On
        // cards marked playable through setCardPlayable, the whole view becomes INVISIBLE for
        // none, stopped and paused, and visible for the other cases. Any other state, such as
        // STATE_SKIPPING_TO_NEXT, throws.
        switch (mState) {
            case STATION_KIND_BLACKLIST:
                setControllersVisibility(R.id.ivBlackListed);
                mLoadingProgressBar.setVisibility(GONE);
                if (isCardPlayable) {
                    changeVisibility(true);
                }
                break;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                setControllersVisibility(R.id.ivPlay);
                mLoadingProgressBar.setVisibility(GONE);
                if (isCardPlayable) {
                    changeVisibility(false);
                }
                break;
            case PlaybackStateCompat.STATE_ERROR:
                setControllersVisibility(R.id.ivError);
                mLoadingProgressBar.setVisibility(GONE);
                if (isCardPlayable) {
                    changeVisibility(true);
                }
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                setControllersVisibility(R.id.ivLoading);
                mLoadingProgressBar.setVisibility(VISIBLE);
                if (isCardPlayable) {
                    changeVisibility(true);
                }
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                setControllersVisibility(R.id.ivPause);
                mLoadingProgressBar.setVisibility(GONE);
                if (isCardPlayable) {
                    changeVisibility(true);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported Player State: " + mState);
        }
        // Requests a redraw after the children have changed.
        invalidate();
    }

    public boolean isPlaying() {
        return mState == PlaybackStateCompat.STATE_PLAYING;
    }

    public long getStationId() {
        return mStationId;
    }

    //Methods to Deal with PLAYBACK actions

    final OnClickListener mResumeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resume tracks a play event but leaves podcastId and isPlayingPodcast as the start
            // listener left them.
            mTracker.trackButton(ButtonEvent.PLAY, mStationName + "_" + mStationId, "", -1);
            isStartPressed = true;
            resume();
        }
    };

    final OnClickListener mStartOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without an external listener a tap does nothing, not even tracking.
            if (mExternalPlayableListener != null) {
                mTracker.trackButton(ButtonEvent.PLAY, mStationName + "_" + mStationId, "", -1);
                isStartPressed = true;
                // isPodcast comes from the playable flag passed to connect; a podcast start
                // records this station id for shouldPlayNextEpisode.
                if (isPodcast) {
                    podcastId = mStationId;
                    isPlayingPodcast = true;
                } else {
                    isPlayingPodcast = false;
                }
                // Passes mStartPodcastEpisode, which is -1 for radio stations and for non-playable
                // cards.
                mExternalPlayableListener.play(mStationId, mStartPodcastEpisode);
            }
        }
    };

    private void stop() {
        // Both stop and resume do nothing when the activity has no controller.
        if (getMediaController() != null) {
            getMediaController().getTransportControls().pause();
        }
    }

    private void resume() {
        if (getMediaController() != null) {
            getMediaController().getTransportControls().play();
        }
    }

    /**
     * Receives the shared playing station and episode on every state change; each implementation
     * decides whether the update belongs to its view.
     */
    abstract void updatePlayerView(int newState, long stationId, long podcastEpisode);

}
