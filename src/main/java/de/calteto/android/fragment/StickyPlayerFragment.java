/*
 * Shows a compact player bar for the current station with its logo, name, song text, play/stop
 * control, equalizer and a popup menu. onActivityCreated injects the providers, loads a starting
 * station (the given id, the last played one, or the first default) and subscribes to ad events,
 * which disable the control while an ad loads and enable it when it completes. The media callback
 * set in onCreateView turns playback state and metadata into mState, the episode and a station
 * lookup. myStationObserver stores each looked-up station in mStation and calls refresh, which
 * redraws the views. The popup menu is rebuilt on every tap and follows bookmark changes until it
 * is dismissed.
 */
package de.calteto.android.fragment;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.MainActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.StickyPlayerEvent;
import de.calteto.android.util.AppUtils;
import de.calteto.android.view.EquView;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StreamUrl;
import de.calteto.player.content.StationProvider;
import de.calteto.player.event.ads.AdCompleteEvent;
import de.calteto.player.event.ads.AdEvent;
import de.calteto.player.event.ads.AdLoadingEvent;
import de.calteto.player.event.ads.AdPlayingEvent;
import de.calteto.player.player.PlayableStream;
import de.calteto.player.util.DeveloperUtils;
import de.calteto.player.util.ImageUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StreamUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class StickyPlayerFragment extends MediaConsumerFragment
{
    private static final String TAG = "StickyPlayerFragment";

    /**
     * Last playback state code seen by the media callback. refreshControls handles only NONE,
     * PAUSED, STOPPED, ERROR, BUFFERING, CONNECTING and PLAYING, and throws for any other code
     * stored here.
     */
    private int         mState = PlaybackStateCompat.STATE_NONE;

    /**
     * Stays true until the first tap actually starts a stream through playViaSequencer. Later taps
     * resume with play() and the stored episode instead.
     */
    private boolean     isFirstTimePlayed = true;

    /**
     * -1 means no episode is known. The callback and the stop path overwrite it. When it is -1, a
     * STOPPED to CONNECTING change clears the song text.
     */
    private long        mCurrentPodcastEpisode = -1;

    private ImageButton     mPopupImageButton;

    private Station         mStation;

    private PopupMenu       mPopupMenu;
    private CompositeSubscription mPlayerSubscriptions;
    /**
     * Bookmark subscription that lives only while the popup is open. The dismiss listener, onPause
     * and onDestroy all release it.
     */
    private Subscription    mPopupSubscription;

    @Inject
    StationProvider                 mStationProvider;
    @Inject
    DefaultStationListProvider      mDefaultStationListProvider;
    @Inject
    BookmarkProvider                mBookmarkProvider;
    @Inject
    Prefs                           mPrefs;
    /**
     * Observed in onActivityCreated with this fragment as lifecycle owner, so events arrive only
     * while the fragment is started.
     */
    @Inject
    LiveData<AdEvent>               adEventsLiveData;

    private ProgressBar     mLoadingProgressBar;
    private TextView        mStationNameTextView;
    private TextView        mNowPlayingTextView;
    private ImageView       mStationAvatarImageView;

    private MenuItem        mAddStationPopUpButton;
    private MenuItem        mRemoveStationPopUpButton;
    private MenuItem        mLikeSongPopUpButton;
    private MenuItem        mUnlikeSongPopUpButton;

    private ImageView   mPlayerControlImageView;

    private EquView mEquView;

    /**
     * Static, so the song text set by one instance is what every other instance of this fragment
     * shows, likes or unlikes.
     */
    private static String mNowPlaying;

    /**
     * Takes no arguments; the fragment gets its state later from injection and the media callback.
     */
    public static StickyPlayerFragment newInstance()
    {
        StickyPlayerFragment ret = new StickyPlayerFragment();
        return ret;
    }

    /**
     * Loading disables the control and completion enables it. Playing events change nothing, so
     * the control stays disabled from loading until completion.
     */
    private final android.arch.lifecycle.Observer<AdEvent> adEventsObserver = event ->
    {
        if (event instanceof AdLoadingEvent)
        {
            handleAdLoadingEvent();
        }
        else if (event instanceof AdPlayingEvent)
        {
        }
        else if (event instanceof AdCompleteEvent)
        {
            handleAdCompletionEvent();
        }
    };

    private void handleAdCompletionEvent()
    {
        Timber.tag(TAG).i("The AD is complete now, we'll enable user interactions on the fragment");
        enable();
    }

    private void handleAdLoadingEvent()
    {
        Timber.tag(TAG).i("An AD is loading now, we'll disable user interactions on the fragment");
        disable();
    }

    /**
     * Lifecycle
     */

    @Override
    public View onCreateView(
            LayoutInflater  inflater,
            ViewGroup       container,
            Bundle savedInstanceState)
    {

        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_sticky_player, container, false);
        bindViews(rootView);

        setMediaCallback(new MediaControllerCompat.Callback() {

            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                // Guards against callers that pass null despite the @NonNull annotation.
                if (state == null)
                {
                    return;
                }
                Timber.tag(TAG).d("onPlaybackStateChanged :" + state.getState() + " extras: " + state.getExtras());
                // Stays -1 if neither extras nor an error message carry an id.
                // loadStationIntoPlayer(-1) then falls back to the last played station or the
                // first default one.
                long mStationId = -1;
                // Views and resources are touched only while the fragment is added. The instance
                // is retained, so it can outlive its activity.
                if (state != null && isAdded()) {
                    Timber.tag(TAG).d("updateEqu\t%s", DeveloperUtils.debugGenerateStateString(state));
                    mEquView.updateEqulizer(StreamUtils.isPlaying(state.getState()));
                    // Kept before mState is overwritten so the STOPPED to CONNECTING transition
                    // below can be detected.
                    int previousState = mState;
                    mState = state.getState();
                    Bundle bundle = state.getExtras();
                    if (bundle != null)
                    {
                        // Bundle.getLong returns 0 for a missing key, so absent extras give id 0
                        // and episode 0 rather than -1.
                        mStationId = bundle.getLong("playbackStateCompatStationId");
                        mCurrentPodcastEpisode = bundle.getLong("playbackStateCompatPodcastEpisode");
                    }
                    else if (state.getErrorMessage() != null)
                    {
                        // without extras, the error message carries "<stationId>_<episode>"
                        Timber.tag(TAG).w("PlaybackState extras are NULL");
                        // For example "42_7" gives station 42 and episode 7. Text with no
                        // underscore makes tokens[1] throw, and text that is not numeric makes
                        // parseLong throw.
                        String str = state.getErrorMessage().toString();
                        String[] tokens = str.split("_");
                        mStationId = Long.parseLong(tokens[0]);
                        mCurrentPodcastEpisode = Long.parseLong(tokens[1]);
                    }
                    // When no episode is known and playback reconnects after a stop, the old song
                    // text is cleared so it doesn't linger while connecting.
                    if(mCurrentPodcastEpisode == -1 && previousState == PlaybackStateCompat.STATE_STOPPED && state.getState() == PlaybackStateCompat.STATE_CONNECTING)
                    {
                        clearNowPlaying();
                    }
                    // The station is looked up on every CONNECTING state. When it arrives,
                    // myStationObserver calls refresh a second time with the loaded station.
                    if(mState == PlaybackStateCompat.STATE_CONNECTING)
                    {
                        loadStationIntoPlayer(mStationId);
                    }
                    // Does nothing until mStation is set, so early states only update mState and
                    // the equalizer.
                    refresh();
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                if (metadata == null)
                {
                    return;
                }
                Timber.tag(TAG).d("Received metadata state change to mediaId=" + metadata.getDescription().getMediaId()
                    + " song=" + metadata.getDescription().getTitle());

                // The station id travels in the YEAR key and the episode in TRACK_NUMBER. Missing
                // keys read as 0, and the episode is overwritten even when the id turns out
                // invalid.
                long stationId = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                mCurrentPodcastEpisode = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
                if(ApiConst.isValidId(stationId))
                {
                    mStationProvider.getStationById(stationId, myStationObserver);
                    // A null subtitle is ignored by setNowPlaying, which keeps the previous song
                    // text.
                    setNowPlaying(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
                }

            }
        });
        return rootView;
    }

    private void bindViews(View rootView)
    {
        mStationAvatarImageView = rootView.findViewById(R.id.imageView_stationAvatar);
        mStationNameTextView   = rootView.findViewById(R.id.tvStationName);
        mNowPlayingTextView = rootView.findViewById(R.id.textView_nowPlaying);
        mPlayerControlImageView = rootView.findViewById(R.id.imageView_playerControl);
        mEquView = rootView.findViewById(R.id.ivEqu);

        // A tap does nothing until a station with a valid id is loaded. In an active state it
        // stops playback; in any other state it starts or resumes.
        mPlayerControlImageView.setOnClickListener(v ->
        {
            if (mStation == null || !ApiConst.isValidId(mStation.getId()))
            {
                return;
            }
            if (StreamUtils.isActive(mState))
            {
                mTracker.trackStickyPlayerButton(StickyPlayerEvent.PAUSE);

                Bundle bundle = new Bundle();
                bundle.putString("eventSource", "stickyPlayer");

                MediaControllerCompat mediaController = getMediaController();
                if (mediaController != null)
                {
                    // The episode is re-read from the controller before stopping, so a later
                    // resume plays the same episode through play().
                    MediaMetadataCompat metadataCompat = mediaController.getMetadata();
                    if (metadataCompat != null)
                    {
                        mCurrentPodcastEpisode = metadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
                    }
                }
                getAudioPlayerCommandExecutor().stop();
            }
            else
            {
                // ERROR is tracked as RELOAD, the first start as PLAY and every later start as
                // RESUME.
                mTracker.trackStickyPlayerButton(mState == PlaybackStateCompat.STATE_ERROR ?
                    StickyPlayerEvent.RELOAD : (isFirstTimePlayed ? StickyPlayerEvent.PLAY : StickyPlayerEvent.RESUME));
                if (ApiConst.isValidId(mStation.getId()))
                {
                    if(isFirstTimePlayed)
                    {
                        // The episode number of the first podcast URL is passed to the sequencer,
                        // and that first URL is the one checked below.
                        long currentEpisode = mStation.getPodcastUrls().isEmpty() ? 0 : mStation.getPodcastUrls().get(0).getEpisode();
                        // Used only to check that the station has a first URL of its kind, podcast
                        // or stream. Without one nothing plays and isFirstTimePlayed stays true,
                        // so the next tap tries again.
                        PlayableStream playableStream = null;
                        if(mStation.isPodcast())
                        {
                            List<PodcastUrl> podcastUrls = mStation.getPodcastUrls();
                            if (!podcastUrls.isEmpty())
                            {
                                playableStream = PlayableStream.from(podcastUrls.get(0));
                            }
                        }
                        else
                        {
                            List<StreamUrl> urls = mStation.getStreamUrls();
                            if (!urls.isEmpty())
                            {
                                playableStream = PlayableStream.from(urls.get(0));
                            }
                        }
                        if(playableStream != null)
                        {
                            // The first start goes through playViaSequencer. The episode is
                            // recorded and the flag cleared only after that call, so later taps
                            // call play() directly.
                            playViaSequencer(mStation.getId(), currentEpisode);
                            mCurrentPodcastEpisode = currentEpisode;
                            isFirstTimePlayed = false;
                        }
                    }
                    else
                    {
                        Timber.tag(TAG).d("mCurrentPodcastEpisode:%s", mCurrentPodcastEpisode);
                        // Resumes with the last recorded episode, which the stop path or the media
                        // callback updated.
                        getAudioPlayerCommandExecutor().play(mStation.getId(), mCurrentPodcastEpisode, mStation.isPodcast());
                    }
                }
            }
        });

        mPopupImageButton = rootView.findViewById(R.id.imageButton_playerMenu);
        // The menu is rebuilt on each tap so that its items match the current station and song
        // text.
        mPopupImageButton.setOnClickListener(v ->
        {
            setUpPopUpMenu(v);
            mPopupMenu.show();
            mTracker.trackStickyPlayerButton(StickyPlayerEvent.MENU);
        });

        mLoadingProgressBar = rootView.findViewById(R.id.pbLoading);
        // Tapping anywhere else on the bar opens the details of the loaded station, and does
        // nothing before a station is loaded.
        rootView.setOnClickListener(v ->
        {
            if (getActivity() != null && mStation != null)
            {
                DetailsActivity.show(getActivity(), mStation.getId(), mStation.isPodcast());
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();

        Timber.tag(TAG).i("Creating subscriptions");
        // Each resume sets the control's enabled state again from PlayerAdSequencer.isAdPlaying().
        if (PlayerAdSequencer.isAdPlaying())
        {
            disable();
        }
        else
        {
            enable();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        Timber.tag(TAG).i("Unsubscribing");
        // Pausing also ends the popup's bookmark subscription, even if the menu is still on
        // screen.
        unsubscribe();
    }

    private void unsubscribe()
    {
        // The fields are nulled after unsubscribing so that the dismiss listener's null check
        // skips a second release.
        RxUtils.safeUnsubscribe(mPlayerSubscriptions);
        mPlayerSubscriptions = null;

        RxUtils.safeUnsubscribe(mPopupSubscription);
        mPopupSubscription = null;
    }

    /**
     * MediaController Callback
     */

    private void setNowPlaying(String song)
    {
        // null leaves the stored text unchanged, while an empty string is stored.
        if(song != null)
        {
            StickyPlayerFragment.mNowPlaying = song;
            mNowPlayingTextView.setText(mNowPlaying);
        }
    }

    private void clearNowPlaying()
    {
        // An empty string makes makePopUpButtonsVisible hide both song items through
        // TextUtils.isEmpty.
        StickyPlayerFragment.mNowPlaying = "";
        mNowPlayingTextView.setText(mNowPlaying);
    }

    private void refresh()
    {
        Timber.tag(TAG).i("Refresh for station: %s", mStation);
        // populateViews, refreshControls and makePopUpButtonsVisible all dereference mStation, so
        // redrawing waits until a station is loaded.
        if(mStation != null)
        {
            populateViews();
            refreshControls();
            refreshViewWithActiveState(mState);
        }
    }

    private void populateViews()
    {
        Timber.tag(TAG).i("populateViews: %s", mStation);
        // Passes the default station logo resource along with the logo URL.
        ImageUtils.glideLoadImageUrlInto(getActivity(), mStationAvatarImageView, mStation.getLogoMedium(), R.drawable.default_station_logo_100);

        mStationNameTextView.setText(mStation.getName());
        // A TextView runs marquee scrolling only while it is selected, so this is set once and
        // left on.
        if(!mNowPlayingTextView.isSelected())
        {
            mNowPlayingTextView.setSelected(true);
        }
    }

    private void refreshControls()
    {
        Timber.tag(TAG).i("refreshControls: %s", mState);
        switch (mState)
        {
            case PlaybackStateCompat.STATE_ERROR:
                mPlayerControlImageView.setImageResource(R.drawable.ic_reload_fail_white);
                mLoadingProgressBar.setVisibility(View.GONE);
                break;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
                mPlayerControlImageView.setImageResource(R.drawable.selector_sticky_play_button);
                mPlayerControlImageView.setContentDescription(getString(R.string.play));
                mLoadingProgressBar.setVisibility(View.GONE);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                mPlayerControlImageView.setImageResource(R.drawable.sticky_loading);
                mLoadingProgressBar.setVisibility(View.VISIBLE);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                mPlayerControlImageView.setImageResource(R.drawable.selector_sticky_pause_button);
                mLoadingProgressBar.setVisibility(View.GONE);
                // Reaching PLAYING inside MainActivity resets the activity's alarm flag.
                if (getActivity() instanceof MainActivity)
                {
                    ((BaseMediaActivity) getActivity()).resetIsFromAlarm();
                }
                mPlayerControlImageView.setContentDescription(getString(R.string.pause));
                break;
            default:
                throw new IllegalArgumentException("Unsupported Player State: " + mState);
        }
    }

    private void refreshViewWithActiveState(int pState)
    {
        Timber.tag(TAG).i("refreshViewWithActiveState: " + mStation + "\t" + DeveloperUtils.debugGenerateState(pState));

        // Active states get white text and all other states light gray. disable passes STATE_NONE
        // to grey the text without touching mState.
        int textColorId = StreamUtils.isActive(pState) ? R.color.white : R.color.gray_light;
        int textColor = getResources().getColor(textColorId);
        mStationNameTextView.setTextColor(textColor);
        mNowPlayingTextView.setTextColor(textColor);

        // Hides the menu button while no station is loaded. disable can call this before mStation
        // is set.
        mPopupImageButton.setVisibility(mStation == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Popup menu
     */

    private void setUpPopUpMenu(View v)
    {
        inflatePopUpMenu(v);
        makePopUpButtonsVisible();
        // Each bookmark emission is delivered on the main thread and recomputes which items show.
        // Errors are swallowed, so a failure only stops the updates.
        mPopupSubscription = mBookmarkProvider.getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(bookmarks ->
                {
                    makePopUpButtonsVisible();
                }, throwable -> {});

        // Dismissing the menu ends the bookmark subscription created above.
        mPopupMenu.setOnDismissListener(menu -> {
            if (mPopupSubscription != null)
            {
                RxUtils.safeUnsubscribe(mPopupSubscription);
                mPopupSubscription = null;
            }
        });
    }

    private void inflatePopUpMenu(View v)
    {
        // A new menu replaces the previous one, and the item fields below are repointed at its
        // items.
        mPopupMenu = new PopupMenu(getActivity(), v);
        mPopupMenu.inflate(R.menu.menu_sticky);
        mAddStationPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_add_station);
        mRemoveStationPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_remove_station);
        mLikeSongPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_like_song);
        mUnlikeSongPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_unlike_song);
        MenuItem detailsPopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_details);
        MenuItem sharePopUpButton = mPopupMenu.getMenu().findItem(R.id.menuItem_share);

        if (mAddStationPopUpButton != null)
        {
            mAddStationPopUpButton.setOnMenuItemClickListener(item ->
            {
                Timber.tag(TAG).d("Adding station bookmark %s", mStation.getName());
                mBookmarkProvider.addStationBookmark(mStation.getId());
                // Also stores the station name as the last saved favorite.
                mPrefs.storeLastSavedFavoriteStation(mStation.getName());
                return true;
            });
        }

        if (mRemoveStationPopUpButton != null)
        {
            mRemoveStationPopUpButton.setOnMenuItemClickListener(item ->
            {
                Timber.tag(TAG).d("Removing station bookmark %s", mStation.getName());
                mBookmarkProvider.removeStationBookmark(mStation.getId());
                return true;
            });
        }

        if (mLikeSongPopUpButton != null)
        {
            mLikeSongPopUpButton.setOnMenuItemClickListener(item ->
            {
                Timber.tag(TAG).d("Adding song bookmark %s", mNowPlaying);
                mBookmarkProvider.addSongBookmark(mNowPlaying);
                return true;
            });
        }

        if (mUnlikeSongPopUpButton != null)
        {
            mUnlikeSongPopUpButton.setOnMenuItemClickListener(item ->
            {
                Timber.tag(TAG).d("Removing song bookmark %s", mNowPlaying);
                mBookmarkProvider.removeSongBookmark(mNowPlaying);
                return true;
            });
        }
        if (detailsPopUpButton != null)
        {
            // Hides the details item when the current screen already shows this station's details.
            if (getActivity() instanceof DetailsActivity)
            {
                DetailsActivity detailsActivity = (DetailsActivity) getActivity();
                if (mStation.getId() == detailsActivity.getStationId())
                {
                    detailsPopUpButton.setVisible(false);
                }
            }

            detailsPopUpButton.setOnMenuItemClickListener(item ->
            {
                if (mStation == null)
                {
                    return true;
                }

                mTracker.trackButton(ButtonEvent.STATION, mStation.getName() + "_" + mStation.getId(), "", -1);
                DetailsActivity.show(getActivity(), mStation.getId(), mStation.isPodcast());
                return true;
            });
        }

        if (sharePopUpButton != null)
        {
            sharePopUpButton.setOnMenuItemClickListener(item -> {
                mTracker.trackButton(ButtonEvent.SHARE);
                String shortDescription = mStation.getShortDescription();
                String subdomain = mStation.getSubdomain();
                getResources().getString(R.string.rde_btn_shareStation);
                FragmentActivity activity = getActivity();
                if (activity != null)
                {
                    // The sharing intent gets the station's short description and subdomain along
                    // with the avatar view.
                    AppUtils.launchSharingIntent(shortDescription, subdomain, mStationAvatarImageView, activity);
                }
                return true;
            });
        }
    }

    private void makePopUpButtonsVisible()
    {
        Timber.tag(TAG).d("Bookmarks - Show/hide options in the sticky player menu: %s", Thread.currentThread().getName());

        // Ids of -1 or below hide both station bookmark items.
        if (mStation.getId() <= -1)
        {
            mAddStationPopUpButton.setVisible(false);
            mRemoveStationPopUpButton.setVisible(false);
        }
        else if (mBookmarkProvider.isBookmarkedStation(mStation.getId()))
        {
            mAddStationPopUpButton.setVisible(false);
            mRemoveStationPopUpButton.setVisible(true);
        }
        else
        {
            mAddStationPopUpButton.setVisible(true);
            mRemoveStationPopUpButton.setVisible(false);
        }
        // Song items show only when song text exists and the station is not a podcast. Which of
        // the two shows depends on whether that text is already bookmarked.
        if (!TextUtils.isEmpty(mNowPlaying) && !mStation.isPodcast())
        {
            if (mBookmarkProvider.isBookmarkedSong(mNowPlaying))
            {
                mLikeSongPopUpButton.setVisible(false);
                mUnlikeSongPopUpButton.setVisible(true);
            }
            else
            {
                mLikeSongPopUpButton.setVisible(true);
                mUnlikeSongPopUpButton.setVisible(false);
            }
        }
        else
        {
            // no song name available
            mLikeSongPopUpButton.setVisible(false);
            mUnlikeSongPopUpButton.setVisible(false);
        }
    }

    /**
     * Enabling and lifecycle
     */

    private void disable() {
        // Shows the play image at half alpha and makes the control unclickable. mState is not
        // changed, so the next refreshControls restores the matching image.
        mPlayerControlImageView.setImageResource(R.drawable.selector_sticky_play_button);
        mPlayerControlImageView.setAlpha(.5f);
        refreshViewWithActiveState(PlaybackStateCompat.STATE_NONE);
        mPlayerControlImageView.setClickable(false);
        mPlayerControlImageView.setEnabled(false);
    }

    private void enable() {
        // Restores alpha and clicks only; the image stays as disable left it until the next
        // refreshControls.
        mPlayerControlImageView.setAlpha(1.f);
        mPlayerControlImageView.setClickable(true);
        mPlayerControlImageView.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The retained instance keeps mStation, mState and isFirstTimePlayed across configuration
        // changes, while onCreateView rebuilds the views.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Releases the subscriptions again in case onDestroy comes without a matching pause.
        unsubscribe();
    }

    /**
     * Errors and completion are ignored, so a failed lookup leaves the previous station and views
     * as they were.
     */
    private Observer<Station> myStationObserver = new Observer<Station>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Station station) {
            mStation = station;
            refresh();
        }
    };

    /**
     * Tries the given id first, then the last played station from prefs, then the first default
     * station. For example, -1 with a stored last id of 42 loads station 42.
     */
    public void loadStationIntoPlayer(long pStationId)
    {
        SimplePlayable lastPlayedStation = mPrefs.getLastPlayedStation();
        if(ApiConst.isValidId(pStationId))
        {
            mStationProvider.getStationById(pStationId, myStationObserver);
        }
        else if(ApiConst.isValidId(lastPlayedStation.getStationId()))
        {
            mStationProvider.getStationById(lastPlayedStation.getStationId(), myStationObserver);
        }
        else
        {
            loadFirstTimeStation();
        }
    }

    /**
     * Starts a fetch and takes only the first full list that is emitted. An empty list maps to
     * null and is ignored, so the player stays blank.
     */
    private void loadFirstTimeStation()
    {
        mDefaultStationListProvider.fetchFullStation(new IgnoreApiErrorObserver<>());

        mDefaultStationListProvider.getStationsFull()
                .first()
                .map(stations -> stations.isEmpty() ? null : stations.get(0))
                .onBackpressureBuffer()
                .subscribe(station ->
                {
                    if (station != null)
                    {
                        mStation = station;
                        refresh();
                    }
                });
    }

    /**
     * Lifecycle
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before loadStationIntoPlayer, which reads mPrefs and the providers.
        getComponent().inject(this);

        // Passing -1 always skips the first branch, so the start falls back to the last played or
        // default station.
        loadStationIntoPlayer(-1);

        // The activity is handed this fragment as a consumer of media callbacks when it is a
        // BaseMediaActivity.
        if (getActivity() instanceof BaseMediaActivity)
        {
            ((BaseMediaActivity) getActivity()).addMediaCallbacksConsumer(this);
        }
        // LiveData removes this observer on its own when the fragment is destroyed.
        adEventsLiveData.observe(this, adEventsObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Logs the result and then defers to the default handling.
        Timber.tag(TAG).d("onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
    }
}
