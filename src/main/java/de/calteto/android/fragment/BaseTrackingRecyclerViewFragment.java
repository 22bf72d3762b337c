/*
 * Base for list screens backed by a RecyclerView. It injects its Tracker after the activity is
 * created, keeps its instance across configuration changes and sends a screen event on each
 * resume. Segmented screens report the selected segment through trackScreenAtSwitch(), using the
 * index stored by setCurrentSegment(). Subclasses call setupRecyclerView() and then setAdapter().
 * onDestroy disconnects the view holders still laid out. A media controller callback is registered
 * in onStart (through onConnected) and removed in onStop, so registration follows the visible
 * lifetime.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.content.RetryToLoadContentInterface;
import de.calteto.android.recyclerview.ItemAdapter;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.Tracker;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseTrackingRecyclerViewFragment extends MediaConsumerFragment implements RetryToLoadContentInterface {
    private static final String TAG = "BaseTrackingRecyclerViewFragment";

    /**
     * Created in setupRecyclerView(); while it or mRecyclerView is null,
     * unsubscribeRXAllViewHolders() does nothing.
     */
    protected LinearLayoutManager mLinearLayoutManager;
    protected ItemAdapter mAdapter;
    RecyclerView mRecyclerView;

    @Inject
    Tracker mTracker;

    /**
     * Index of the selected tab or sort segment, read by trackScreenAtSwitch(). Volatile so a
     * write from one thread is seen by reads on another. Retained with the instance across
     * configuration changes.
     */
    private volatile int mCurrentSegment = 0;

    public void setCurrentSegment(int mCurrentSegment) {
        Timber.tag(TAG).d("setCurrentSegment() called with: mCurrentSegment = [" + mCurrentSegment + "]");
        this.mCurrentSegment = mCurrentSegment;
    }

    public int getCurrentSegment() {
        Timber.tag(TAG).d("getCurrentSegment() called with: " + mCurrentSegment);
        return mCurrentSegment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mTracker is null until injection, which is why trackScreen() checks it before use.
        getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as the segment, adapter and layout manager,
        // when the activity is recreated, and the framework does not call onDestroy for that
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }

    abstract protected void onResumeProc();

    /**
     * Maps the subclass and the current segment index to a segment event. Example:
     * RecentlyListenedStationsFragment with segment 2 gives RECENTLY_LISTENED_PODCASTS, and
     * MyFavoriteStationsFragment in podcast mode with segment 1 gives FAVORITES_PODCASTS_AZ. An
     * index without a case, or a class not listed, leaves the event null and nothing is sent. The
     * event goes through trackScreenSegment rather than trackScreen.
     */
    protected void trackScreenAtSwitch() {
        ScreenEvent screenEvent = new ScreenEvent();

        if (this instanceof MyFavoriteStationsFragment) {
            if (((MyFavoriteStationsFragment) this).isPodcast()) {
                switch (mCurrentSegment) {
                    case 0://DATE
                        screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FAVORITES_PODCASTS_DATE);
                        break;
                    case 1://AZ
                        screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FAVORITES_PODCASTS_AZ);
                        break;

                }
            } else {
                switch (mCurrentSegment) {
                    case 0://DATE
                        screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FAVORITES_STATIONS_DATE);
                        break;
                    case 1://AZ
                        screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FAVORITES_STATIONS_AZ);
                        break;
                }
            }
        } else if (this instanceof RecentlyListenedStationsFragment) {
            switch (mCurrentSegment) {
                case 0://ALL
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_ALL);
                    break;
                case 1://STATIONS
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_STATIONS);
                    break;
                case 2://PODCASTS
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.RECENTLY_LISTENED_PODCASTS);
                    break;

            }
        } else if (this instanceof MySongsFragment) {
            switch (mCurrentSegment) {
                case 0://DATE
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FAVORITES_SONGS_DATE);
                    break;
                case 1://AZ
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FAVORITES_SONGS_AZ);
                    break;
            }
        } else if (this instanceof CitiesList) {
            switch (mCurrentSegment) {
                case 0://AZ
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CITIES_AZ);
                    break;
                case 1://BYCOUNTRY
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CITIES_BY_COUNTRY);
                    break;
            }
        } else if (this instanceof PodcastsFragment) {
            switch (mCurrentSegment) {
                case 0://MOST_HEARD
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.PODCASTS_MOST_HEARD);
                    break;
                case 1://AZ
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.PODCASTS_AZ);
                    break;
            }
        } else if (this instanceof SearchResultFragment) {
            switch (mCurrentSegment) {
                case 0://STATIONS
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_STATIONS);
                    break;
                case 1://PODCASTS
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_PODCASTS);
                    break;
                case 2://SONGS
                    screenEvent.setEvent(ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_SONGS);
                    break;
            }
        }

        if (screenEvent.getEvent() != null) {
            mTracker.trackScreenSegment(screenEvent);
        }
    }

    /**
     * Called from onResume and overridable by subclasses. The first matching type wins. The screen
     * type is fixed per class, independent of the current segment: CitiesList always reports
     * CITIES_AZ and SearchResultFragment always reports SEARCH_RESULTS_STATIONS here.
     */
    protected void trackScreen() {
        ScreenEvent screenEvent = new ScreenEvent();

        if (this instanceof EditorsPickFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.EDITORS_PICK);
        } else if (this instanceof LocalStationsFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.STATIONS_NEAR_YOU);
        } else if (this instanceof TopStationsFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.TOP_STATIONS);
        } else if (this instanceof FamilyStationsFragment) {
            // not tracked
        } else if (this instanceof PodcastsFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.PODCASTS_MOST_HEARD);
        } else if (this instanceof StationsByGenreFragment) {
            // The by-genre, topic, country, language and city lists send the collected custom
            // tracking data along with the event.
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CONTENT_OF_GENRE_AZ);
            screenEvent.setData(mCustomTrackingData);
        } else if (this instanceof StationsByTopicFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CONTENT_OF_TOPIC_AZ);
            screenEvent.setData(mCustomTrackingData);
        } else if (this instanceof StationsByCountryFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CONTENT_OF_COUNTRY_AZ);
            screenEvent.setData(mCustomTrackingData);
        } else if (this instanceof StationsByLanguageFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CONTENT_OF_LANGUAGE_AZ);
            screenEvent.setData(mCustomTrackingData);
        } else if (this instanceof StationsByCityFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CONTENT_OF_CITY_AZ);
            screenEvent.setData(mCustomTrackingData);
        } else if (this instanceof RecommendedStationsFragment) {
            // SimilarStationsFragment below sets no event, so it is not tracked by this method.
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.RECOMMENDED);
        } else if (this instanceof SimilarStationsFragment) {
            ((SimilarStationsFragment) this).isPodcast();
        } else if (this instanceof LanguagesList) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.LANGUAGES);
        } else if (this instanceof CountriesList) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.COUNTRIES);
        } else if (this instanceof TopicsList) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.TOPICS);
        } else if (this instanceof CitiesList) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CITIES_AZ);
        } else if (this instanceof CitiesFromCountryList) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CITIES_OF_A_COUNTRY);
        } else if (this instanceof GenresList) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.GENRES);
        } else if (this instanceof SearchResultFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_STATIONS);
        }

        // mTracker can still be null if this runs before injection, so the call is guarded rather
        // than left to throw.
        if (screenEvent != null && screenEvent.getEvent() != null && mTracker != null) {
            mTracker.trackScreen(screenEvent, true);
        }
    }

    @Override
    public void trackButton(ButtonEvent buttonEvent) {
        mTracker.trackButton(buttonEvent);
    }

    @Override
    public void trackLink(LinkEvent linkEvent) {
        mTracker.trackLink(linkEvent);
    }

    /**
     * Must run after the view exists. It returns without effect while the view or activity is
     * missing. The layout must contain a RecyclerView with the id recycler_view, or the cast and
     * the calls below fail.
     */
    protected void setupRecyclerView() {

        if (getView() == null || getActivity() == null) {
            return;
        }

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * The adapter is always stored, but it is attached only when the RecyclerView already exists,
     * so call this after setupRecyclerView().
     */
    protected void setAdapter(ItemAdapter adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroy() {
        // Holders are disconnected before the superclass tears the fragment down, while the
        // RecyclerView can still be queried.
        unsubscribeRXAllViewHolders();
        super.onDestroy();
    }

    public void unsubscribeRXAllViewHolders() {
        // Without a set-up list there are no holders to disconnect, so it simply returns.
        if (getActivity() == null || mLinearLayoutManager == null || mRecyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();

        if (adapter != null) {
            int holdersCount = adapter.getItemCount();

            for (int i = 0; i <= holdersCount; i++) {
                // findViewHolderForLayoutPosition returns null for positions not currently laid
                // out, so only the holders in the layout are disconnected. The cast assumes every
                // holder in this list extends BaseViewHolder.
                BaseViewHolder baseViewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(i);
                if (baseViewHolder != null) {
                    Timber.tag(TAG).d("unsubscribeRXAllViewHolders: " + baseViewHolder.getClass().getSimpleName());

                    baseViewHolder.disconnect();
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // If the media controller is already available, the current state is pushed and the
        // callback registered right away.
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            onConnected();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaControllerCompat controller = getMediaController();
        if (controller != null) {
            // Pairs with the registration in onConnected, so the callback receives no updates
            // while the fragment is stopped.
            controller.unregisterCallback(mCallback);
        }
    }

    /**
     * Final so the exact instance registered in onConnected is the one removed in onStop.
     */
    protected final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) {
                return;
            }
        }

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            if (state == null) {
                return;
            }
        }
    };

    /**
     * Feeds the callback the controller's current metadata and playback state before registering
     * it, so the initial state is handled even if no change arrives. It does nothing while there
     * is no controller.
     */
    public void onConnected() {
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null) {
            mCallback.onMetadataChanged(mediaController.getMetadata());
            mCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            mediaController.registerCallback(mCallback);
        }
    }

    @Override
    protected void playViaSequencer(long intervalMillis, long timeOutMillis) {
        // Uses the inherited ad sequencer, passing interval and timeout in milliseconds unchanged.
        playerAdSequencer.playRequestEvent(intervalMillis, timeOutMillis);
    }

}
