/*
 * Abstract base for a station or podcast details screen with tabs and a collapsing header. After
 * the first layout pass it requests the station by the subclass's id through a weakly held
 * observer. The result fills the title, tabs and header child fragment, restarts app indexing and
 * may start playback. Media metadata matching the loaded station refreshes now-playing, and app
 * bar scrolling scales the header buttons and fades the toolbar title in. Subclasses supply the
 * id, click handling, tab loading and now-playing loading. The host must implement
 * FragmentContainer and, once a station arrives, be a DetailsActivity.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.RetryToLoadContentInterface;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SectionedMixedAdapter;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.util.DimensionUtils;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StreamUrl;
import de.calteto.player.service.playback.managers.PlaybackManager;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public abstract class DetailsFragment extends TabsFragment implements
        AppIndexingScreen,
        RetryToLoadContentInterface,
        AppBarLayout.OnOffsetChangedListener
{
    @SuppressWarnings("unused")
    private static final String TAG = "DetailsFragment";

    /**
     * Seek position that starts podcasts at their newest episode; stations use -1 instead.
     */
    public static final int NEWEST_PODCAST_EPISODE = 0;
    private static final int MAX_GENRES = 3;
    @NonNull private Handler mHandler = new Handler();

    SectionedMixedAdapter mAdapter;

    /**
     * Toolbar height read in onActivityCreated and used as the fade distance in onOffsetChanged.
     */
    private float mToolbarHeight;
    int scrimTrigger;
    int appBarHeight;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    /**
     * Replaced for each loaded station and dropped in onDestroy; null until a station arrives.
     */
    @Nullable private AppIndexingApiManager mAppIndexingManager;

    FragmentContainer mFragmentContainer;
    @Inject
    DetailsViewModel mViewModel;
    @Inject
    AlarmViewModel mAlarmViewModel;
    /**
     * Last loaded station; while it is null, metadata callbacks do nothing.
     */
    @Nullable private Station mStation;
    @Inject
    BookmarkProvider mBookmarkProvider;

    /**
     * Created in the first layout callback; holds the station request so unsubscribe can cancel
     * it.
     */
    CompositeSubscription mSubscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentContainer; otherwise the cast failure is rethrown with
        // the context named.
        try {
            mFragmentContainer = (FragmentContainer) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment Container");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setMediaCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                // Cleared metadata arrives as null and is ignored.
                if (metadata == null) {
                    return;
                }

                Timber.tag(TAG).d(
                        "Received metadata state change to mediaId=" +
                        metadata.getDescription().getMediaId()+
                        " song=" +
                        metadata.getDescription().getTitle()
                );

                // Now-playing is reloaded only when the metadata's year field equals the loaded
                // station's id.
                long year = metadata.getLong(MediaMetadataCompat.METADATA_KEY_YEAR);
                if ((mStation != null) && (year == mStation.getId())) {
                    loadNowPlaying(mStation);
                }
            }
        });

        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fetch waits for the first layout pass, so the hierarchy is laid out before the
        // station fills it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the station is fetched once
                // per created view; the removal method was renamed in API 16, and older devices
                // need the old name.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // A new composite is created for each layout, since an RxJava composite that was
                // already unsubscribed cancels anything added later.
                mSubscriptions = new CompositeSubscription();
                fetchStation();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before initList, which hands mBookmarkProvider to the adapter, and
        // before unsubscribe, which uses mAlarmViewModel.
        getComponent().inject(this);
        mToolbarHeight = DimensionUtils.getToolbarHeight(getActivity());
        initList();
        // Registers this fragment statically with the header sub-content fragment; onDestroyView
        // clears the registration again.
        StationDetailsHeaderSubContent1Fragment.setPalleteColorExractedInterface(this);
        appBarLayout.addOnOffsetChangedListener(this);

        // Clears earlier subscriptions and the alarm binding before the layout callback starts the
        // station request.
        unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels the station request and unbinds alarms when the fragment leaves the foreground.
        unsubscribe();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host and the adapter so neither is held after detaching.
        mFragmentContainer = null;
        mAdapter = null;
    }

    private void fetchStation() {
        // The observer gets only a weak reference, so a pending request does not keep the fragment
        // reachable.
        mSubscriptions.add(
                mViewModel.getStation(getPlayableId(), new StationObserver(this)));
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscriptions);
        mAlarmViewModel.unbind();
    }

    private void initList() {
        mAdapter = new SectionedMixedAdapter(getActivity(), 2, defineOnItemClickedListener());
        addMediaCallbacksConsumer(mAdapter);
        mAdapter.setPlayableActionListener(
                new PlayableActionListener() {
                    @Override
                    public void play(long id, long seekTo) {
                        Timber.tag(TAG).d("Request to play id: " + id);
                        // An id that ApiConst rejects is still played, but from -1 instead of the
                        // requested seek position.
                        if (ApiConst.isValidId(id)) {
                            playViaSequencer(id, seekTo);
                        } else {
                            playViaSequencer(id, -1L);
                        }
                    }
                }
        );

        mAdapter.setBookmarkProvider(mBookmarkProvider);
    }

    @Override
    public void onDestroy() {
        // Tears down indexing fully here; onStop only stops page indexing.
        if (mAppIndexingManager != null) {
            mAppIndexingManager.disconnect();
        }
        mAppIndexingManager = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (mAppIndexingManager != null) {
            mAppIndexingManager.stopPageIndexing();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        StationDetailsHeaderSubContent1Fragment.setPalleteColorExractedInterface(null);
        super.onDestroyView();
    }

    @Override
    public void pageIndexingDisconnect() {
        if (mAppIndexingManager != null) {
            mAppIndexingManager.disconnect();
        }
        mAppIndexingManager = null;
    }

    @Override
    public void indexPage() {
        // Needs a manager to exist; StationObserver creates one just before calling this.
        mAppIndexingManager.startPageIndexing();
    }


    @Override
    public void retryToLoadContent() {
    }

    public interface FragmentContainer {

        void onPodcastItemClicked(long podcastId);

        void onPodcastEpisodeClicked(PodcastUrl podcastUrl);

        void onStationItemClicked(long stationId);
    }

    abstract String getPlayableStationSubdomain();

    /**
     * Id of the station or podcast requested after layout and compared against the metadata.
     */
    abstract long getPlayableId();

    abstract PlayableActionListener definePlayableActionListener(Station station);
    abstract OnItemClickListener defineOnItemClickedListener();
    /**
     * Receives the header model built from each loaded station before the header fragment is
     * added.
     */
    abstract void loadTabs(StationDetailsHeaderModel station);

    abstract void loadNowPlaying(Station station);

// --------------------------------------------------------------------------------------------
// Inner classes
// --------------------------------------------------------------------------------------------

    private static class StationObserver implements Observer<Station> {

        /**
         * Every callback rechecks this reference and does nothing once the fragment has been
         * collected.
         */
        WeakReference<DetailsFragment> mFragWeak;

        public StationObserver(DetailsFragment frag) {
            mFragWeak = new WeakReference<>(frag);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged; the screen keeps whatever it already shows.
            Timber.tag(TAG).e(e, "Encountered exception");

            final DetailsFragment frag = mFragWeak.get();
            if (null != frag) {
                Timber.tag(TAG).e("onError");
            }
        }

        @Override
        public void onNext(Station station) {
            Timber.tag(TAG).d("getStationById - onNext(): " + station.getId() + ", " +
                                Thread.currentThread());

            final DetailsFragment frag = mFragWeak.get();
            if (null != frag) {
                // Stored first, so later metadata callbacks compare against this station.
                frag.mStation = station;
                frag.mTvTitle.setText(station.getName());

                StationDetailsHeaderModel headerModel = prepareStationHeaderModel(station);

                frag.addSubContentDataEntryToTracking(station.getName());

                final String stationSubdomain = station.getSubdomain();
                final String stationTitle = station.getName();

                frag.loadTabs(headerModel);
                addDetailsHeaderFragment(headerModel);

                // The previous station's indexing is disconnected before a new manager indexes
                // this one under the type "station" with its name and subdomain.
                frag.pageIndexingDisconnect();
                frag.mAppIndexingManager =
                        new AppIndexingApiManager(
                                frag.getActivity(),
                                "station",
                                stationTitle,
                                stationSubdomain
                        );
                frag.indexPage();

                // Throws ClassCastException unless the host is a DetailsActivity.
                final DetailsActivity activity = (DetailsActivity)frag.getActivity();
                final boolean isPodcast = station.isPodcast();
                long seekTo = isPodcast ? NEWEST_PODCAST_EPISODE : -1L;

                // Playback starts only when the activity asked for it and the player is not
                // already on this subdomain; carousel launches go through the sequencer, others
                // through the activity, which is also told whether it is a podcast.
                if (activity.isStartPlaying() &&
                        !PlaybackManager.isSameStation(station.getSubdomain())) {
                    if (activity.isFromCarouselItem()) {
                        frag.playViaSequencer(station.getId(), seekTo);
                    } else {
                        activity.play(station.getId(), seekTo, isPodcast);
                    }
                }
            }
        }

        private StationDetailsHeaderModel prepareStationHeaderModel(@NonNull Station station) {
            // Picks the largest available logo, treating null and empty alike; if all three are
            // missing, image ends up null or empty.
            String image = station.getLogoLarge();
            if (image == null || image.isEmpty()) {
                // Fall back to the smaller logos when the large one is missing
                image = station.getLogoMedium();
            }
            if (image == null || image.isEmpty()) {
                image = station.getLogoSmall();
            }
            final String englishGenresAll = buildContentDescription(station);
            final String location = buildLocation(station.getCountry(), station.getCity());
            // Only the first stream URL's bit rate is shown, for example 128 becomes "128 kbps"; a
            // station without stream URLs gives an empty string.
            final String bitRate = station.getStreamUrls().size() > 0 ?
                    ((StreamUrl) station.getStreamUrls().get(0)).getBitRate() + " kbps" :
                    "";

            // The first family entry is passed, or null when the family list is empty.
            return new StationDetailsHeaderModel(
                    station.getId(),
                    station.isPodcast(),
                    station.getShortDescription(),
                    station.getSubdomain(),
                    image,
                    station.getName(),
                    station.getWebsite(),
                    location,
                    englishGenresAll,
                    station.getDescription(),
                    bitRate,
                    station.getFamily().size() > 0 ? station.getFamily().get(0) : null
            );
        }

        private void addDetailsHeaderFragment (StationDetailsHeaderModel headerModel) {
            final DetailsFragment frag = mFragWeak.get();
            if (null != frag) {
                final FragmentManager fragmentManager = frag.getChildFragmentManager();

                // A header fragment found by its tag is reused unchanged, so the new headerModel
                // only reaches a freshly created one.
                StationDetailsHeaderFragment detailsHeaderFragment =
                        (StationDetailsHeaderFragment)
                                fragmentManager.findFragmentByTag(
                                        StationDetailsHeaderFragment.FRAGMENT_TAG
                                );

                if (detailsHeaderFragment == null) {
                    detailsHeaderFragment = StationDetailsHeaderFragment.newInstance(headerModel);
                }

                // Adding only when it is not yet added prevents a second header in the container.
                if (!detailsHeaderFragment.isAdded()) {
                    fragmentManager
                            .beginTransaction()
                            .add(
                                    R.id.containerHeaderFragment,
                                    detailsHeaderFragment,
                                    StationDetailsHeaderFragment.FRAGMENT_TAG
                            ).commit();
                }
            }
        }
    }

    /**
     * Joins the station's genres into a comma-separated string.
     * @param station Station
     * @return Content description
     */
    private static String buildContentDescription(@NonNull Station station) {
        // Example: genres Rock and Pop build "Rock , Pop , ", and the regex strips the trailing
        // separator to give "Rock , Pop"; no genres give "".
        String contentDescription = "";

        for (String genre : station.getGenres()) {
            contentDescription += genre + " , ";
        }

        contentDescription = contentDescription.replaceAll(" , $", "");
        return contentDescription;
    }

    /**
     * Format station location based on availability of each info field.
     * @param country Country
     * @param city City name
     * @return Location string
     */
    private static String buildLocation(String country, String city) {
        String location;

        // A missing country gives the city unchanged, even if it is empty or null; a missing city
        // gives the country; both present give "country , city".
        if (TextUtils.isEmpty(country)) {
            location = city;
        } else if (TextUtils.isEmpty(city)) {
            location = country;
        } else {
            location = String.format("%s , %s", country, city);
        }

        return location;
    }

    /**
     * Observer that holds a list position and ignores every event.
     */
    class ApiObserver implements Observer {
        final int position;

        ApiObserver(int position) {
            this.position = position;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {

        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets that arrive after the fragment is detached are ignored.
        if (!isAdded()) return;
        // The app bar height and scrim trigger are stored in fields for use outside this method.
        appBarHeight = appBarLayout.getHeight();
        scrimTrigger = collapsing.getScrimVisibleHeightTrigger();
        StationDetailsHeaderFragment fragment = (StationDetailsHeaderFragment)getChildFragmentManager()
                .findFragmentByTag(StationDetailsHeaderFragment.FRAGMENT_TAG);
        if (null != fragment) {
            // The header scales its buttons from the raw offset.
            fragment.setScaleButtons(verticalOffset);
        }

        // verticalOffset is 0 when the bar is expanded and negative while it collapses; the title
        // stays invisible until the bar has scrolled at least one toolbar height.
        if (verticalOffset + mToolbarHeight > 0) {
            if (mTvTitle.getAlpha() != 0) {
                mTvTitle.setAlpha(0);
            }
        }
        else {
            // Past that point alpha grows linearly: with a 56 px toolbar, an offset of -84 gives
            // 28/56 = 0.5 and an offset of -112 gives 1.
            mTvTitle.setAlpha((1 / mToolbarHeight) * ((verticalOffset + mToolbarHeight) * -1));
        }
    }
}
