/*
 * Base for fragments that show a pageable list of stations in a RecyclerView with an optional
 * filter card. onActivityCreated injects dependencies and builds the adapter, plus an
 * endless-scroll listener for every subclass except the family and editors-pick lists. Each resume
 * calls fetchContent, which replaces mSubscription with a new one from the subclass's subscribe()
 * and asks for the first page; pause drops that subscription again. StationListObserver adds each
 * emitted page to the adapter and stops paging on an empty page. ApiErrorObserver turns request
 * failures into the not-available container.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.exceptions.SectionIsEmptyException;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

/**
 * Abstract class meant to be extended by any fragment that contains some kind of a list of stations.
 */
public abstract class StationListFragment extends PaginatedListFragment {

    private static final String TAG = StationListFragment.class.getSimpleName();

    /**
     * Set by ButterKnife.bind in onCreateView. Shown at the start of each fetch and hidden when a
     * page, an empty-section error or an API error arrives.
     */
    @BindView(R.id.pb)
    View mLoadingIndicator;

    /**
     * Set by ButterKnife.bind. StationListObserver.onNext makes it visible once a page has
     * arrived.
     */
    @BindView(R.id.radioGroup_filters)
    RadioGroup mRadioGroupFilter;

    @Inject
    NowPlayingByStationsProvider mNowPlayingProvider;

    @Inject
    RecentlyListenedProvider mProvider;

    /**
     * Holds the current subscription from subscribe(). fetchContent replaces it and onPause drops
     * it.
     */
    Subscription mSubscription;

    /**
     * Created in setUpListAdapter, so it is null before onActivityCreated. onDestroy and
     * onResumeProc assume it exists.
     */
    SimplePlayableAdapter mAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_long_list_with_filter, container, false);
        // Binding must happen before anything reads mLoadingIndicator or mRadioGroupFilter.
        ButterKnife.bind(this, rootView);

        // This callback only logs playback state changes.
        setMediaCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                if (state == null) {
                    return;
                }

                Timber.tag(TAG).d("Received playback state change to state %s", state.getState());
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. setUpListAdapter assigns mRecyclerView, which setContinuousScrolling
        // then reads, and injection runs before both.
        getComponent().inject(this);
        setUpListAdapter();
        setContinuousScrolling();
        // Subclasses that implement FilteredList get their filter buttons and filter logic set up,
        // and the filter card made visible.
        if (this instanceof FilteredList) {
            FilteredList filteredList = (FilteredList) this;
            filteredList.makeFilterButtonsVisible();
            filteredList.initializeFiltersLogic();
            getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);
        }
        // Keeps this fragment instance, including mAdapter, across configuration changes.
        setRetainInstance(true);
    }

    private void setContinuousScrolling() {
        // EditorsPick and Family lists get no onScrollListener, so they are not paged
        if (!(this instanceof FamilyStationsFragment || this instanceof EditorsPickFragment)) {
            // Existing listeners are removed first, so repeated calls, for example from resetList,
            // do not stack two endless listeners.
            mRecyclerView.clearOnScrollListeners();
            // The cast requires a LinearLayoutManager, which setUpListAdapter installs.
            mEndlessScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView
                    .getLayoutManager()) {
                @Override
                public void onLoadMore(final int page, final int totalItemsCount) {
                    Timber.tag(TAG).d("onLoadMore page:%d totalItemsCount:%d", page, totalItemsCount);
                    // A total of 0 requests no further page. For example, page 2 with 20 items
                    // calls onLoadNewPage(2, 20).
                    if (totalItemsCount > 0) {
                        onLoadNewPage(page, totalItemsCount);
                    } else {
                        Timber.tag(TAG).d("No more results from API");
                    }
                }
            };
            mRecyclerView.addOnScrollListener(mEndlessScrollListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page through onResumeProc.
        onResumeProc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the subscription on pause stops delivery while paused; onResume subscribes
        // again.
        unsubscribe();
    }

    @Override
    public void onDetach() {
        Timber.tag(TAG).d("onDetach() called");
        // Clears the media callback set in onCreateView before the fragment detaches.
        setMediaCallback(null);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.clear();
    }

    private void setUpListAdapter() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Keeps up to 10 recycled views of view type 1 in the pool.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 10);
        mAdapter = new SimplePlayableAdapter(getActivity(), new PlayableActionListener() {
            @Override
            public void play(final long stationId, final long positionInQueue) {
                Timber.tag(TAG).d("Request to play id: %s", stationId);

                // Requests with an invalid id are only logged, not played.
                if (ApiConst.isValidId(stationId)) {
                    // start playing the clicked station
                    playViaSequencer(stationId, positionInQueue);
                }
            }
        }, new OnItemClickListener() {
            @Override
            public void onClick(final Item item, final int position, long id) {
                if (item instanceof PlayableItem) {
                    StrippedStation station = ((PlayableItem) item).getStation();
                    Timber.tag(TAG).v("onItemClick() position: %d id: %d", position, id);
                    // Clicks with an invalid id do nothing. Valid ones are tracked with a label
                    // made of name and id, for example "Foo_7" for station Foo with id 7.
                    if (ApiConst.isValidId(id)) {
                        mTracker.trackButton(ButtonEvent.STATION, station.getName() + "_" + station.getId(), "", -1);
                        Timber.tag(TAG).d("onPlayableItemClicked() - %s", id);
                        // A station that is not playable shows the blacklist error dialog instead
                        // of opening its details.
                        if (!station.isStationPlayable()) {
                            DialogUtils.showErrorDialogBlackListedStation(getActivity());
                        } else {
                            if (item instanceof PlayableItem) {
                                // Show stream details view
                                DetailsActivity.show(getActivity(), id, station.isPodcast());
                            }
                        }
                    }
                }
            }
        });

        // Registers the adapter to receive media callbacks.
        addMediaCallbacksConsumer(mAdapter);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Called on pause, and again before each new subscription in fetchContent.
     */
    void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscription);
    }

    @Override
    public void retryToLoadContent() {
        onResumeProc();
    }

    @Override
    protected void onResumeProc() {
        fetchContent();
        // Redraws the rows already held by the adapter, which is kept while the fragment is
        // paused.
        mAdapter.notifyDataSetChanged();
    }

    public void fetchContent() {
       // Unsubscribing first means mSubscription only holds the latest subscription.
       unsubscribe();
       // subscribe() runs before fetchFirstPage(), so the subclass's subscription exists before
       // the first page is requested.
       mSubscription = subscribe();
       mLoadingIndicator.setVisibility(View.VISIBLE);
       fetchFirstPage();
    }

    protected void resetList() {
        // Clears listeners and items, then reinstalls the endless listener so paging starts over
        // for the new list.
        mRecyclerView.clearOnScrollListeners();
        mAdapter.clear();
        setContinuousScrolling();
    }

    protected void setNestedScrollingEnabled(boolean enabled) {
        mRecyclerView.setNestedScrollingEnabled(enabled);
    }

    /**
     * Subclasses return the subscription whose results reach the list; fetchContent stores it in
     * mSubscription.
     */
    abstract Subscription subscribe();

    /**
     * Subclasses request the first page here. fetchContent calls this after subscribe().
     */
    abstract void fetchFirstPage();

    /**
     * Observer for one page of stations; mType is passed to the adapter along with each page.
     */
    public class StationListObserver extends ModelObserver<List<StrippedStation>> {
        StationSectionType mType;

        StationListObserver(StationSectionType type) {
            mType = type;
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).d("onError() called with: e = [" + e + "]");
            super.onError(e);
            // Only an empty-section error hides the loading indicator here; other errors leave it
            // as it was.
            if (e instanceof SectionIsEmptyException) {
                mLoadingIndicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNext(List<StrippedStation> stations) {
            super.onNext(stations);
            // An empty page ends paging by removing the endless scroll listener.
            if (stations.isEmpty()) {
                // no more results: stop requesting further pages
                mRecyclerView.clearOnScrollListeners();
            }
            Timber.tag(TAG).d("onNext() called with: stations = [" + stations + "]");
            mLoadingIndicator.setVisibility(View.GONE);
            // When the activity is a StationListActivity showing the RECENT type, each emission
            // replaces the list instead of being appended.
            if (getActivity() instanceof StationListActivity && (((StationListActivity)getActivity()).getStationType().compareTo(StationSectionType.RECENT) == 0)) {
                mAdapter.clear();
            }
            if (stations != null && !stations.isEmpty()) {
                // Pages are otherwise appended. For example, a second page of 20 after a first
                // page of 20 gives 40 rows.
                mAdapter.addStations(stations, mType, null, true);
            }

            if (stations.isEmpty()) {
                // no more results: stop requesting further pages
                mRecyclerView.clearOnScrollListeners();
            }
            // Once a page arrives, the filter group is shown and the not-available view is hidden.
            mRadioGroupFilter.setVisibility(View.VISIBLE);
            ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
        }
    }

    /**
     * Error observer passed with fetch requests. On failure it hides the loading indicator and
     * shows the not-available container, passing this fragment and the tracker.
     */
    class ApiErrorObserver extends ApiObserver {
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            mLoadingIndicator.setVisibility(View.GONE);
            ContentIsNotAvailableHelper.showContainer(getActivity(), throwable, getView(), StationListFragment.this, mTracker);
        }

        @Override
        public void onNext(Object o) {
            Timber.tag(TAG).d("ApiErrorObserver.onNext() called with: o = [" + o + "]");
            super.onNext(o);
        }
    }

}
